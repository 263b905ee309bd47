package app.di3;

import android.app.Application;

import listing.CategoryProductListViewModel;
import com.cysanex.base.utils.SchedulerProvider;
import mapper.FlagshipDataMapper;
import javax.inject.Provider;

public final class LightProductListFactory implements dagger.internal.Factory<CategoryProductListViewModel> {
    private final PlpLightModule instance;
    private final Provider<Application> applicationProvider;
    private final Provider<SchedulerProvider> schedulerProvider3Provider;
    private final Provider<FlagshipDataMapper> cartStoreProvider;

    public LightProductListFactory(PlpLightModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProvider3Provider, Provider<FlagshipDataMapper> cartStoreProvider) {
        this.instance = instance;
        this.applicationProvider = applicationProvider;
        this.schedulerProvider3Provider = schedulerProvider3Provider;
        this.cartStoreProvider = cartStoreProvider;
    }

    @Override
    public CategoryProductListViewModel get() {
        return provideLightProductList(instance, applicationProvider.get(), schedulerProvider3Provider.get(), cartStoreProvider.get());
    }

    public static LightProductListFactory create(PlpLightModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProvider3Provider, Provider<FlagshipDataMapper> cartStoreProvider) {
        return new LightProductListFactory(instance, applicationProvider, schedulerProvider3Provider, cartStoreProvider);
    }


    /**
     * Delegates to PlpLightModule.provideLightProductListRepository. Unlike the sponsor variant,
     * it needs no filter, PLP manager or API inputs.
     */
    public static CategoryProductListViewModel provideLightProductList(PlpLightModule instance,
            Application application, SchedulerProvider schedulerProvider3, FlagshipDataMapper cartStore) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLightProductListRepository(application, schedulerProvider3, cartStore));
    }
}
