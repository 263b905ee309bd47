/*
 * Supplies CollectFromStoreTracker. get() resolves a Context and passes it, with the stored
 * IdentityModule, to provideCollectFromStoreTracker, which returns what IdentityModule builds: a
 * CollectFromStoreAnalytics over that Context.
 */
package app.di3;

import android.content.Context;

import app.checkout.store.CollectFromStoreTracker;

import javax.inject.Provider;

public final class CollectFromStoreTrackerFactory implements dagger.internal.Factory<CollectFromStoreTracker> {
    private final IdentityModule module;

    private final Provider<Context> contextProvider;

    public CollectFromStoreTrackerFactory(IdentityModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static CollectFromStoreTrackerFactory create(IdentityModule module,
            Provider<Context> contextProvider) {
        return new CollectFromStoreTrackerFactory(module, contextProvider);
    }

    public static CollectFromStoreTracker provideCollectFromStoreTracker(IdentityModule instance,
            Context context) {
        // Each call reaches IdentityModule's new CollectFromStoreAnalytics, so every get() yields
        // a separate tracker; a null result would throw NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCollectFromStoreTracker(context));
    }

    @Override
    public CollectFromStoreTracker get() {
        return provideCollectFromStoreTracker(module, contextProvider.get());
    }
}
