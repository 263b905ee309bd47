/*
 * Gives the receipts repository its api and SchedulerProvider through
 * ReceiptsListModule.provideReceiptsRepository, and the module adds the context it stored at
 * construction. In the receipts component the api provider is memoized, while the scheduler is
 * fetched from AppComponent2. That component also memoizes this factory, so in that wiring the
 * repository is built once.
 */
package receiptslist.di;

import app.receipts.api.ReceiptsApi;

import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsRepository;
import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

/**
 * Produces ReceiptsRepository from ReceiptsApi and SchedulerProvider.
 */
public final class ReceiptsRepositoryFactory implements dagger.internal.Factory<ReceiptsRepository> {
  private final ReceiptsListModule module;

  private final Provider<ReceiptsApi> apiProvider;

  private final Provider<SchedulerProvider> utilsProvider;

  public ReceiptsRepositoryFactory(ReceiptsListModule module, Provider<ReceiptsApi> apiProvider,
      Provider<SchedulerProvider> utilsProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.utilsProvider = utilsProvider;
  }

  public static ReceiptsRepositoryFactory create(ReceiptsListModule module,
      Provider<ReceiptsApi> apiProvider, Provider<SchedulerProvider> utilsProvider) {
    return new ReceiptsRepositoryFactory(module, apiProvider, utilsProvider);
  }

  public static ReceiptsRepository provideReceiptsRepository(ReceiptsListModule instance,
      ReceiptsApi receiptsApi, SchedulerProvider schedulerProvider) {
    // A null repository from the module fails with NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideReceiptsRepository(receiptsApi, schedulerProvider));
  }

  @Override
  public ReceiptsRepository get() {
    return provideReceiptsRepository(module, apiProvider.get(), utilsProvider.get());
  }
}
