/*
 * Supplies a ReplacementAnalytics by passing a resolved Context to ServiceModule.provideAuth,
 * which wraps it in a new ReplacementAnalyticsTracker, so each get() yields a fresh tracker.
 */
package app.di5;

import android.content.Context;

import app.analytics.replacement.ReplacementAnalytics;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideAuthFactory implements Factory<ReplacementAnalytics> {
    private final ServiceModule module;

    /**
     * Needs a Context, not an Application, unlike the view model factories in this package.
     */
    private final Provider<Context> contextProvider;

    public ProvideAuthFactory(ServiceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProvideAuthFactory create(ServiceModule module, Provider<Context> contextProvider) {
        return new ProvideAuthFactory(module, contextProvider);
    }

    /**
     * A null from provideAuth raises a NullPointerException.
     */
    public static ReplacementAnalytics provide(ServiceModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideAuth(context));
    }

    @Override
    public ReplacementAnalytics get() {
        return provide(module, contextProvider.get());
    }
}
