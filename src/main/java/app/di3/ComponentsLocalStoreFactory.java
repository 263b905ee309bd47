package app.di3;

import android.app.Application;

import app.cart3.ProductImpressionTracker;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import javax.inject.Provider;

public final class ComponentsLocalStoreFactory implements dagger.internal.Factory<ProductImpressionTracker> {
    private final AppModule instance;
    private final Provider<Application> applicationProvider;
    private final Provider<SchedulerProvider> schedulerProvider3Provider;
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public ComponentsLocalStoreFactory(AppModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProvider3Provider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.instance = instance;
        this.applicationProvider = applicationProvider;
        this.schedulerProvider3Provider = schedulerProvider3Provider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public ProductImpressionTracker get() {
        return provideComponentsLocalStore(instance, applicationProvider.get(), schedulerProvider3Provider.get(), baseSharedPreferencesProvider.get());
    }

    public static ComponentsLocalStoreFactory create(AppModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProvider3Provider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new ComponentsLocalStoreFactory(instance, applicationProvider, schedulerProvider3Provider, baseSharedPreferencesProvider);
    }


    /**
     * Second route to ProductImpressionTracker, through AppModule with an Application.
     * ProductImpressionTrackerFactory uses IdentityModule and a Context instead.
     */
    public static ProductImpressionTracker provideComponentsLocalStore(AppModule instance,
            Application application, SchedulerProvider schedulerProvider3,
            BaseSharedPreferences baseSharedPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideComponentsLocalStore(application, schedulerProvider3, baseSharedPreferences));
    }
}
