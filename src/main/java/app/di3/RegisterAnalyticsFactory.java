/*
 * Supplies IRegisterAnalytics. get() resolves a Context and a BaseSharedPreferences, then passes
 * both, with the stored IdentityModule, to provideRegisterAnalytics. IdentityModule does not hand
 * the Context to RegisterAnalytics: it uses it to fetch AnalyticsTracker.getInstance and builds
 * RegisterAnalytics from that tracker and the preferences.
 */
package app.di3;

import android.content.Context;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics;

import javax.inject.Provider;

public final class RegisterAnalyticsFactory implements dagger.internal.Factory<IRegisterAnalytics> {
    private final IdentityModule module;

    /**
     * The Context is the module's first argument and is used only for the AnalyticsTracker lookup.
     */
    private final Provider<Context> contextProvider;

    /**
     * Supplies the BaseSharedPreferences that is passed to the module as the second
     * argument.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public RegisterAnalyticsFactory(IdentityModule module, Provider<Context> contextProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    public static RegisterAnalyticsFactory create(IdentityModule module,
            Provider<Context> contextProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new RegisterAnalyticsFactory(module, contextProvider, baseSharedPreferencesProvider);
    }

    public static IRegisterAnalytics provideRegisterAnalytics(IdentityModule instance,
            Context context, BaseSharedPreferences baseSharedPreferences) {
        // Each call returns a new RegisterAnalytics under its interface; a null module result
        // would throw NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRegisterAnalytics(context, baseSharedPreferences));
    }

    @Override
    public IRegisterAnalytics get() {
        return provideRegisterAnalytics(module, contextProvider.get(), baseSharedPreferencesProvider.get());
    }
}
