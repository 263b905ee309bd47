package app.di.modules;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import api.TokenService;
import api.NotifyMeApi;
import api.ProductServiceApi;
import com.cysanex.base.feature.address.remote.LoyaltyApi;
import app.network.api.LoyaltyShareApi;

import dagger.internal.Preconditions;

import sponsor.ProductDetailViewModel;

/**
 * Builds ProductDetailViewModel through RepositoryModule and null-checks the result. There is no
 * provider-based get() here, so callers pass dependencies already resolved.
 */
public final class RepositoryFactory implements dagger.internal.Factory<ProductDetailViewModel> {
    public static ProductDetailViewModel provide(RepositoryModule repositoryModule,
                                                 Application application,
                                                 SchedulerProvider schedulerProvider,
                                                 TokenService authApi,
                                                 LoyaltyApi loyaltyApi,
                                                 ProductServiceApi productServiceApi,
                                                 NotifyMeApi notifyMeApi,
                                                 BaseSharedPreferences preferences,
                                                 LoyaltyShareApi loyaltyShareApi) {
        // Arguments are forwarded in the module's parameter order, with preferences before
        // loyaltyShareApi.
        return Preconditions.checkNotNull(repositoryModule.createRepository(application, schedulerProvider, authApi, loyaltyApi, productServiceApi, notifyMeApi, preferences, loyaltyShareApi));
    }
}
