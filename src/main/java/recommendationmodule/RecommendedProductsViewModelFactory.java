/*
 * A Dagger Factory for RecommendedProductsViewModel. create or the constructor stores the
 * ScngMiscModule and the providers of the Application and the RecommendationApi. get reads both
 * providers on each call and passes the results to the static provide, which builds the view model
 * through the module.
 */
package recommendationmodule;

import android.app.Application;
import app.fendemex.api.RecommendationApi;
import app.misc.di.ScngMiscModule;
import app.recommendations.RecommendedProductsViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the recommended products view model through ScngMiscModule.provideRecommendedProductsViewModel; each get() builds a new one.
 */
public final class RecommendedProductsViewModelFactory implements Factory<RecommendedProductsViewModel> {
  private final ScngMiscModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<RecommendationApi> apiProvider;

  public RecommendedProductsViewModelFactory(ScngMiscModule module, Provider<Application> applicationProvider, Provider<RecommendationApi> apiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public RecommendedProductsViewModel get() {
    // The Application and the API are both fetched at call time, so the API instance is whatever
    // its provider supplies at that moment.
    return provide(module, applicationProvider.get(), apiProvider.get());
  }

  public static RecommendedProductsViewModelFactory create(ScngMiscModule module, Provider<Application> applicationProvider, Provider<RecommendationApi> apiProvider) {
    return new RecommendedProductsViewModelFactory(module, applicationProvider, apiProvider);
  }

  /**
   * Static, so the module method can be called with values already in hand. A null result from
   * provideRecommendedProductsViewModel throws instead of being returned.
   */
  public static RecommendedProductsViewModel provide(ScngMiscModule instance, Application application, RecommendationApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecommendedProductsViewModel(application, api));
  }
}
