/*
 * Supplies Dagger with an AggregatorViewModel by gathering five dependencies from providers and
 * handing them to AggregatorModule.provideAggregatorManager. The constructor and create only store
 * the providers, and nothing is fetched until get(). get() calls each provider once and builds a
 * new view model through the module; this class caches nothing. The static
 * provideAggregatorViewModel holds the same step for callers that already have the dependencies.
 */
package app.aggregator;

import android.app.Application;

import app.service.CmsCategoryService;

import cms.viewmodel.AggregatorViewModel;

import com.jalladex.persistence.data.cms.categories.AggregatorRepository;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class AggregatorViewModelFactory implements Factory<AggregatorViewModel> {
  // Each provider field matches one parameter of provideAggregatorViewModel. Adding a dependency
  // means adding a field, a constructor parameter, a create parameter and an argument in get(),
  // all in the same position.
  private final AggregatorModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CmsCategoryService> cmsCategoryServiceProvider;

  private final Provider<AggregatorRepository> aggregatorRepositoryProvider;

  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  public AggregatorViewModelFactory(AggregatorModule module,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CmsCategoryService> cmsCategoryServiceProvider,
      Provider<AggregatorRepository> aggregatorRepositoryProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.cmsCategoryServiceProvider = cmsCategoryServiceProvider;
    this.aggregatorRepositoryProvider = aggregatorRepositoryProvider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
  }

  public static AggregatorViewModelFactory create(AggregatorModule module,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CmsCategoryService> cmsCategoryServiceProvider,
      Provider<AggregatorRepository> aggregatorRepositoryProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
    return new AggregatorViewModelFactory(module, applicationProvider, schedulerProvider, cmsCategoryServiceProvider, aggregatorRepositoryProvider, baseSharedPreferencesProvider);
  }

  public static AggregatorViewModel provideAggregatorViewModel(AggregatorModule module,
      Application application, SchedulerProvider schedulerProvider,
      CmsCategoryService cmsCategoryService, AggregatorRepository aggregatorRepository,
      BaseSharedPreferences baseSharedPreferences) {
    // The module method's name differs from this one, but its result is the AggregatorViewModel; a
    // null return throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideAggregatorManager(application, schedulerProvider, cmsCategoryService, aggregatorRepository, baseSharedPreferences));
  }

  @Override
  public AggregatorViewModel get() {
    // Java evaluates the providers left to right in parameter order, so any side effects of one
    // get() happen before the next.
    return provideAggregatorViewModel(module, applicationProvider.get(), schedulerProvider.get(), cmsCategoryServiceProvider.get(), aggregatorRepositoryProvider.get(), baseSharedPreferencesProvider.get());
  }
}
