/*
 * Supplies a CheckoutEventListener. get() resolves a Context and a BaseSharedPreferences and
 * passes them to IdentityModule.provideCheckoutEventListener through the static
 * provideCheckoutEventListener. In IdentityModule that method returns a CheckoutAnalyticsTracker
 * built from the same two values.
 */
package app.di3;

import android.content.Context;

import analytics.CheckoutEventListener;
import com.cysanex.base.utils.BaseSharedPreferences;

import javax.inject.Provider;

public final class CheckoutEventListenerFactory implements dagger.internal.Factory<CheckoutEventListener> {
    private final IdentityModule module;

    /**
     * The Context is the module's first argument, and IdentityModule hands it unchanged to the
     * CheckoutAnalyticsTracker constructor.
     */
    private final Provider<Context> contextProvider;

    /**
     * Supplies the BaseSharedPreferences that is passed to the module as the second
     * argument.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public CheckoutEventListenerFactory(IdentityModule module, Provider<Context> contextProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    public static CheckoutEventListenerFactory create(IdentityModule module,
            Provider<Context> contextProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new CheckoutEventListenerFactory(module, contextProvider, baseSharedPreferencesProvider);
    }

    public static CheckoutEventListener provideCheckoutEventListener(IdentityModule instance, Context context,
            BaseSharedPreferences baseSharedPreferences) {
        // IdentityModule constructs a new CheckoutAnalyticsTracker on each call, so repeated get()
        // calls give distinct objects unless a caller keeps one.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCheckoutEventListener(context, baseSharedPreferences));
    }

    @Override
    public CheckoutEventListener get() {
        return provideCheckoutEventListener(module, contextProvider.get(), baseSharedPreferencesProvider.get());
    }
}
