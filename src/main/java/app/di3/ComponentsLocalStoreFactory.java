package app.di3;

import android.app.Application;

import app.cart3.ProductImpressionTracker;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

public final class ComponentsLocalStoreFactory implements dagger.internal.Factory<ProductImpressionTracker> {

    /**
     * Second route to ProductImpressionTracker, through ProductListModule with an Application.
     * ProductImpressionTrackerFactory uses IdentityModule and a Context instead.
     */
    public static ProductImpressionTracker provideComponentsLocalStore(ProductListModule instance,
            Application application, SchedulerProvider schedulerProvider3,
            BaseSharedPreferences baseSharedPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideComponentsLocalStore(application, schedulerProvider3, baseSharedPreferences));
    }
}
