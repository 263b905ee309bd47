/*
 * Supplies ProductImpressionTracker through IdentityModule. get() resolves a SchedulerProvider, a
 * Context and a BaseSharedPreferences, in that order, and passes them to the static
 * provideProductImpressionTracker. IdentityModule constructs a new ProductImpressionTracker from
 * the three values each time. ComponentsLocalStoreFactory binds the same type through AppModule,
 * from an Application instead of a Context.
 */
package app.di3;

import android.content.Context;

import app.cart3.ProductImpressionTracker;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import javax.inject.Provider;

public final class ProductImpressionTrackerFactory implements dagger.internal.Factory<ProductImpressionTracker> {
    private final IdentityModule instance;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<Context> contextProvider;
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public ProductImpressionTrackerFactory(IdentityModule instance, Provider<SchedulerProvider> schedulerProviderProvider, Provider<Context> contextProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.instance = instance;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.contextProvider = contextProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public ProductImpressionTracker get() {
        // The scheduler comes first here, unlike the AppModule route where the Application leads;
        // the order follows IdentityModule's parameter list.
        return provideProductImpressionTracker(instance, schedulerProviderProvider.get(), contextProvider.get(), baseSharedPreferencesProvider.get());
    }

    public static ProductImpressionTrackerFactory create(IdentityModule instance, Provider<SchedulerProvider> schedulerProviderProvider, Provider<Context> contextProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new ProductImpressionTrackerFactory(instance, schedulerProviderProvider, contextProvider, baseSharedPreferencesProvider);
    }


    public static ProductImpressionTracker provideProductImpressionTracker(IdentityModule instance,
            SchedulerProvider schedulerProvider, Context context,
            BaseSharedPreferences baseSharedPreferences) {
        // A null result would throw NullPointerException; because IdentityModule calls a
        // constructor, a fresh tracker is returned on each invocation.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProductImpressionTracker(schedulerProvider, context, baseSharedPreferences));
    }
}
