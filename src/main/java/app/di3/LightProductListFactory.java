package app.di3;

import android.app.Application;

import listing.CategoryProductListViewModel;
import com.cysanex.base.utils.SchedulerProvider;
import mapper.FlagshipDataMapper;

public final class LightProductListFactory implements dagger.internal.Factory<CategoryProductListViewModel> {

    /**
     * Delegates to PlpLightModule.provideLightProductListRepository. Unlike the sponsor variant,
     * it needs no filter, PLP manager or API inputs.
     */
    public static CategoryProductListViewModel provideLightProductList(PlpLightModule instance,
            Application application, SchedulerProvider schedulerProvider3, FlagshipDataMapper cartStore) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLightProductListRepository(application, schedulerProvider3, cartStore));
    }
}
