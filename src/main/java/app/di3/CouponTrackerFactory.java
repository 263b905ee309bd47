/*
 * Supplies CouponTracker. get() resolves a Context and passes it, with the stored IdentityModule,
 * to provideCouponTracker, which IdentityModule answers with a new CouponTrackerImpl over that
 * Context.
 */
package app.di3;

import android.content.Context;

import app.rewards.CouponTracker;

import javax.inject.Provider;

public final class CouponTrackerFactory implements dagger.internal.Factory<CouponTracker> {
    private final IdentityModule module;

    private final Provider<Context> contextProvider;

    public CouponTrackerFactory(IdentityModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static CouponTrackerFactory create(IdentityModule module,
            Provider<Context> contextProvider) {
        return new CouponTrackerFactory(module, contextProvider);
    }

    public static CouponTracker provideCouponTracker(IdentityModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCouponTracker(context));
    }

    @Override
    public CouponTracker get() {
        // The Context provider is asked on every call, and each call produces a separate
        // CouponTrackerImpl, because nothing is cached here or in IdentityModule.
        return provideCouponTracker(module, contextProvider.get());
    }
}
