/*
 * Supplies ICompleteProfileAnalytics. get() resolves a Context and hands it, with the stored
 * IdentityModule, to provideCompleteProfileAnalytics, where the module wraps it in a
 * CompleteProfileAnalytics.
 */
package app.di3;

import android.content.Context;

import com.teldatec.identity.ui.profile.ICompleteProfileAnalytics;

import javax.inject.Provider;

public final class CompleteProfileFactory implements dagger.internal.Factory<ICompleteProfileAnalytics> {
    private final IdentityModule module;

    private final Provider<Context> contextProvider;

    public CompleteProfileFactory(IdentityModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static CompleteProfileFactory create(IdentityModule module,
            Provider<Context> contextProvider) {
        return new CompleteProfileFactory(module, contextProvider);
    }

    public static ICompleteProfileAnalytics provideCompleteProfileAnalytics(IdentityModule instance,
            Context context) {
        // Callers see only the ICompleteProfileAnalytics interface, although IdentityModule
        // creates a new CompleteProfileAnalytics on each call; a null would throw
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCompleteProfileAnalytics(context));
    }

    @Override
    public ICompleteProfileAnalytics get() {
        return provideCompleteProfileAnalytics(module, contextProvider.get());
    }
}
