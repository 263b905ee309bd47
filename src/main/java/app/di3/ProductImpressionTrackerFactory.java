package app.di3;

import android.content.Context;

import app.cart3.ProductImpressionTracker;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

public final class ProductImpressionTrackerFactory implements tk0.d_2<ProductImpressionTracker> {

    /**
     * Static route through IdentityModule with a Context. ComponentsLocalStoreFactory gives the
     * same type through ProductListModule.
     */
    public static ProductImpressionTracker provideProductImpressionTracker(IdentityModule instance,
            SchedulerProvider schedulerProvider3, Context context,
            BaseSharedPreferences baseSharedPreferences) {
        return tk0.g_2.f(instance.provideProductImpressionTracker(schedulerProvider3, context, baseSharedPreferences));
    }
}
