/*
 * Supplies CategoryProductListViewModel through PlpLightModule. get() resolves an Application, a
 * SchedulerProvider and a FlagshipDataMapper, in that order, and passes them with the stored
 * module to the static provideLightProductList. That method calls
 * PlpLightModule.provideLightProductListRepository and throws NullPointerException on a null
 * result. SponsorCartServiceFactory binds the same result type through AppModule with more inputs.
 */
package app.di3;

import android.app.Application;

import listing.CategoryProductListViewModel;
import com.cysanex.base.utils.SchedulerProvider;
import mapper.FlagshipDataMapper;
import javax.inject.Provider;

public final class LightProductListFactory implements dagger.internal.Factory<CategoryProductListViewModel> {
    private final PlpLightModule instance;
    private final Provider<Application> applicationProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    /**
     * Supplies the FlagshipDataMapper that goes to the module as its third argument.
     */
    private final Provider<FlagshipDataMapper> dataMapperProvider;

    public LightProductListFactory(PlpLightModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<FlagshipDataMapper> dataMapperProvider) {
        this.instance = instance;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.dataMapperProvider = dataMapperProvider;
    }

    @Override
    public CategoryProductListViewModel get() {
        return provideLightProductList(instance, applicationProvider.get(), schedulerProviderProvider.get(), dataMapperProvider.get());
    }

    public static LightProductListFactory create(PlpLightModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<FlagshipDataMapper> dataMapperProvider) {
        return new LightProductListFactory(instance, applicationProvider, schedulerProviderProvider, dataMapperProvider);
    }


    public static CategoryProductListViewModel provideLightProductList(PlpLightModule instance,
            Application application, SchedulerProvider schedulerProvider, FlagshipDataMapper dataMapper) {
        // The module method has a different name from this one, and the three values reach it
        // unchanged, in parameter order.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLightProductListRepository(application, schedulerProvider, dataMapper));
    }
}
