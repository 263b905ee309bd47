package app.di3;

import android.content.Context;

import app.cart3.ProductImpressionTracker;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

public final class ProductImpressionTrackerFactory implements dagger.internal.Factory<ProductImpressionTracker> {

    /**
     * Static route through IdentityModule with a Context. ComponentsLocalStoreFactory gives the
     * same type through ProductListModule.
     */
    public static ProductImpressionTracker provideProductImpressionTracker(IdentityModule instance,
            SchedulerProvider schedulerProvider3, Context context,
            BaseSharedPreferences baseSharedPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProductImpressionTracker(schedulerProvider3, context, baseSharedPreferences));
    }
}
