/*
 * Builds a ProductDetailViewModel from eight inputs: the Application, a SchedulerProvider, the
 * token service, the two loyalty APIs, ProductServiceApi, NotifyMeApi and shared preferences. Four
 * of these types are the ones supplied by AuthServiceFactory, LoyaltyServiceFactory,
 * OrderServiceFactory and CardServiceFactory, which all call into RepositoryModule. get() resolves
 * every provider and calls the static provide. That method hands the values to
 * RepositoryModule.createRepository, which is a plain constructor call.
 */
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
import javax.inject.Provider;

public final class RepositoryFactory implements dagger.internal.Factory<ProductDetailViewModel> {
    private final RepositoryModule repositoryModule;
    private final Provider<Application> applicationProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    /**
     * Holds the TokenService under the name authApi, the same name createRepository uses for that
     * parameter.
     */
    private final Provider<TokenService> authApiProvider;
    private final Provider<LoyaltyApi> loyaltyApiProvider;
    private final Provider<ProductServiceApi> productServiceApiProvider;
    private final Provider<NotifyMeApi> notifyMeApiProvider;
    /**
     * Here preferences come after NotifyMeApi and before LoyaltyShareApi. Every signature in this
     * class passes arguments by position, so this order must stay the same in all of them.
     */
    private final Provider<BaseSharedPreferences> preferencesProvider;
    private final Provider<LoyaltyShareApi> loyaltyShareApiProvider;

    /**
     * Only assigns fields; no dependency is created until get().
     */
    public RepositoryFactory(RepositoryModule repositoryModule, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<TokenService> authApiProvider, Provider<LoyaltyApi> loyaltyApiProvider, Provider<ProductServiceApi> productServiceApiProvider, Provider<NotifyMeApi> notifyMeApiProvider, Provider<BaseSharedPreferences> preferencesProvider, Provider<LoyaltyShareApi> loyaltyShareApiProvider) {
        this.repositoryModule = repositoryModule;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.authApiProvider = authApiProvider;
        this.loyaltyApiProvider = loyaltyApiProvider;
        this.productServiceApiProvider = productServiceApiProvider;
        this.notifyMeApiProvider = notifyMeApiProvider;
        this.preferencesProvider = preferencesProvider;
        this.loyaltyShareApiProvider = loyaltyShareApiProvider;
    }

    @Override
    public ProductDetailViewModel get() {
        // Resolves all eight providers on every call and passes them by position. The order must
        // stay aligned with provide and with createRepository.
        return provide(repositoryModule, applicationProvider.get(), schedulerProviderProvider.get(), authApiProvider.get(), loyaltyApiProvider.get(), productServiceApiProvider.get(), notifyMeApiProvider.get(), preferencesProvider.get(), loyaltyShareApiProvider.get());
    }

    /**
     * Same as calling the constructor.
     */
    public static RepositoryFactory create(RepositoryModule repositoryModule, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<TokenService> authApiProvider, Provider<LoyaltyApi> loyaltyApiProvider, Provider<ProductServiceApi> productServiceApiProvider, Provider<NotifyMeApi> notifyMeApiProvider, Provider<BaseSharedPreferences> preferencesProvider, Provider<LoyaltyShareApi> loyaltyShareApiProvider) {
        return new RepositoryFactory(repositoryModule, applicationProvider, schedulerProviderProvider, authApiProvider, loyaltyApiProvider, productServiceApiProvider, notifyMeApiProvider, preferencesProvider, loyaltyShareApiProvider);
    }

    /**
     * Usable without a factory instance when the caller already has every dependency. The
     * createRepository method shown here always returns a new object, so checkNotNull only matters
     * if that public method is overridden in a subclass.
     */
    public static ProductDetailViewModel provide(RepositoryModule repositoryModule,
                                                 Application application,
                                                 SchedulerProvider schedulerProvider,
                                                 TokenService authApi,
                                                 LoyaltyApi loyaltyApi,
                                                 ProductServiceApi productServiceApi,
                                                 NotifyMeApi notifyMeApi,
                                                 BaseSharedPreferences preferences,
                                                 LoyaltyShareApi loyaltyShareApi) {
        return Preconditions.checkNotNull(repositoryModule.createRepository(application, schedulerProvider, authApi, loyaltyApi, productServiceApi, notifyMeApi, preferences, loyaltyShareApi));
    }
}
