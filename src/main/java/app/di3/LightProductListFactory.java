package app.di3;

import android.app.Application;

import catalog.CategoryProductListViewModel;
import com.cysanex.base.utils.SchedulerProvider;
import cart.CartStore;

public final class LightProductListFactory implements tk0.d_2<CategoryProductListViewModel> {

    /**
     * Delegates to PlpLightModule.provideLightProductListRepository. Unlike the sponsor variant,
     * it needs no filter, PLP manager or API inputs.
     */
    public static CategoryProductListViewModel provideLightProductList(PlpLightModule instance,
            Application application, SchedulerProvider schedulerProvider3, CartStore cartStore) {
        return tk0.g_2.f(instance.provideLightProductListRepository(application, schedulerProvider3, cartStore));
    }
}
