/*
 * Dagger factory that builds a ScanProductViewModel by delegating to the module's provideService
 * method. Each get() call pulls a fresh Application and SchedulerProvider from the two providers
 * and passes them, with the stored module, to the static provideApi, which callers can also use
 * without a factory object.
 */
package api.di;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import app.scanning.ui.ScanProductViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiServiceFactory implements Factory<ScanProductViewModel> {
    private final AppModule instance;
    private final Provider<Application> contextProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public ApiServiceFactory(AppModule instance, Provider<Application> contextProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.instance = instance;
        this.contextProvider = contextProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override
    public ScanProductViewModel get() {
        return provideApi(instance, contextProvider.get(), schedulerProviderProvider.get());
    }

    public static ApiServiceFactory create(AppModule instance, Provider<Application> contextProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        return new ApiServiceFactory(instance, contextProvider, schedulerProviderProvider);
    }

    public static ScanProductViewModel provideApi( AppModule instance,Application context,SchedulerProvider schedulerProvider) {
        // checkNotNull makes a null return from the module fail here, when the object is provided,
        // rather than later where the view model is used.
        return Preconditions.checkNotNull(instance.provideService(context,schedulerProvider));
    }
}
