/*
 * Supplies a ProductImpressionTracker from AppModule. get() resolves an Application, a
 * SchedulerProvider and a BaseSharedPreferences, in that order, and passes them with the stored
 * AppModule to the static provideComponentsLocalStore. That method calls
 * AppModule.provideComponentsLocalStore and throws NullPointerException if it gets null back. The
 * factory holds only providers, so each get() goes through the module again.
 */
package app.di3;

import android.app.Application;

import app.cart3.ProductImpressionTracker;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import javax.inject.Provider;

public final class ComponentsLocalStoreFactory implements dagger.internal.Factory<ProductImpressionTracker> {
    /**
     * The AppModule used by every get(), fixed at construction.
     */
    private final AppModule instance;
    private final Provider<Application> applicationProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public ComponentsLocalStoreFactory(AppModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.instance = instance;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public ProductImpressionTracker get() {
        // Argument order matches the static method's parameters: Application, SchedulerProvider,
        // then preferences. Each has its own type, so a reorder would not compile.
        return provideComponentsLocalStore(instance, applicationProvider.get(), schedulerProviderProvider.get(), baseSharedPreferencesProvider.get());
    }

    /**
     * Takes the same four arguments as the constructor, in the same order.
     */
    public static ComponentsLocalStoreFactory create(AppModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new ComponentsLocalStoreFactory(instance, applicationProvider, schedulerProviderProvider, baseSharedPreferencesProvider);
    }


    /**
     * Second route to ProductImpressionTracker, through AppModule with an Application.
     * ProductImpressionTrackerFactory uses IdentityModule and a Context instead.
     */
    public static ProductImpressionTracker provideComponentsLocalStore(AppModule instance,
            Application application, SchedulerProvider schedulerProvider,
            BaseSharedPreferences baseSharedPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideComponentsLocalStore(application, schedulerProvider, baseSharedPreferences));
    }
}
