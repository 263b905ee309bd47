package app.di3;

import android.content.Context;

import analytics.CheckoutEventListener;
import com.cysanex.base.utils.BaseSharedPreferences;

import javax.inject.Provider;

/**
 * Supplies CheckoutEventListener as a new CheckoutAnalyticsTracker, which IdentityModule builds
 * from the context and the shared preferences.
 */
public final class CheckoutEventListenerFactory implements dagger.internal.Factory<CheckoutEventListener> {
    private final IdentityModule module;

    private final Provider<Context> contextProvider;

    /**
     * utilsProvider supplies the BaseSharedPreferences that is passed to the module as the second
     * argument.
     */
    private final Provider<BaseSharedPreferences> utilsProvider;

    public CheckoutEventListenerFactory(IdentityModule module, Provider<Context> contextProvider,
            Provider<BaseSharedPreferences> utilsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.utilsProvider = utilsProvider;
    }

    public static CheckoutEventListenerFactory create(IdentityModule module,
            Provider<Context> contextProvider, Provider<BaseSharedPreferences> utilsProvider) {
        return new CheckoutEventListenerFactory(module, contextProvider, utilsProvider);
    }

    public static CheckoutEventListener provideCheckoutEventListener(IdentityModule instance, Context context,
            BaseSharedPreferences baseSharedPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCheckoutEventListener(context, baseSharedPreferences));
    }

    @Override
    public CheckoutEventListener get() {
        return provideCheckoutEventListener(module, contextProvider.get(), utilsProvider.get());
    }
}
