package app.di3;

import android.content.Context;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics;

import javax.inject.Provider;

/**
 * Supplies IRegisterAnalytics. IdentityModule gives RegisterAnalytics the
 * tracking.AnalyticsTracker from getInstance(context), not the context itself.
 */
public final class RegisterAnalyticsFactory implements dagger.internal.Factory<IRegisterAnalytics> {
    private final IdentityModule module;

    private final Provider<Context> contextProvider;

    /**
     * utilsProvider supplies the BaseSharedPreferences that is passed to the module as the second
     * argument.
     */
    private final Provider<BaseSharedPreferences> utilsProvider;

    public RegisterAnalyticsFactory(IdentityModule module, Provider<Context> contextProvider,
            Provider<BaseSharedPreferences> utilsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.utilsProvider = utilsProvider;
    }

    public static RegisterAnalyticsFactory create(IdentityModule module,
            Provider<Context> contextProvider, Provider<BaseSharedPreferences> utilsProvider) {
        return new RegisterAnalyticsFactory(module, contextProvider, utilsProvider);
    }

    public static IRegisterAnalytics provideRegisterAnalytics(IdentityModule instance,
            Context context, BaseSharedPreferences baseSharedPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRegisterAnalytics(context, baseSharedPreferences));
    }

    @Override
    public IRegisterAnalytics get() {
        return provideRegisterAnalytics(module, contextProvider.get(), utilsProvider.get());
    }
}
