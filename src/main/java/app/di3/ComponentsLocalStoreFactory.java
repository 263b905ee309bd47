package app.di3;

import android.app.Application;

import app.cart3.ProductImpressionTracker;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

public final class ComponentsLocalStoreFactory implements tk0.d_2<ProductImpressionTracker> {

    /**
     * Second route to ProductImpressionTracker, through ProductListModule with an Application.
     * ProductImpressionTrackerFactory uses IdentityModule and a Context instead.
     */
    public static ProductImpressionTracker provideComponentsLocalStore(ProductListModule instance,
            Application application, SchedulerProvider schedulerProvider3,
            BaseSharedPreferences baseSharedPreferences) {
        return tk0.g_2.f(instance.provideComponentsLocalStore(application, schedulerProvider3, baseSharedPreferences));
    }
}
