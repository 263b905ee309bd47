/*
 * Supplies ILoginAnalytics. get() resolves a Context and a BaseSharedPreferences and passes them,
 * with the stored IdentityModule, to provideLoginAnalytics. IdentityModule uses the Context only
 * to look up AnalyticsTracker.getInstance, then builds LoginAnalytics from that tracker and the
 * preferences.
 */
package app.di3;

import android.content.Context;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.ui.login.analytics.ILoginAnalytics;

import javax.inject.Provider;

public final class LoginAnalyticsFactory implements dagger.internal.Factory<ILoginAnalytics> {
    private final IdentityModule module;

    private final Provider<Context> contextProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public LoginAnalyticsFactory(IdentityModule module, Provider<Context> contextProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    public static LoginAnalyticsFactory create(IdentityModule module,
            Provider<Context> contextProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new LoginAnalyticsFactory(module, contextProvider, baseSharedPreferencesProvider);
    }

    public static ILoginAnalytics provideLoginAnalytics(IdentityModule instance, Context context,
            BaseSharedPreferences baseSharedPreferences) {
        // A new LoginAnalytics comes back on each call, bound under its interface; a null from the
        // module would raise NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLoginAnalytics(context, baseSharedPreferences));
    }

    @Override
    public ILoginAnalytics get() {
        // The Context is resolved before the preferences, matching the module's parameter order.
        return provideLoginAnalytics(module, contextProvider.get(), baseSharedPreferencesProvider.get());
    }
}
