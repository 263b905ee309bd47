/*
 * Supplies BarcodeUseCase objects by forwarding provider values to
 * ProvidersModule.provideBarcodeUseCase. It holds the module plus four providers: scan remote
 * source, scan local source, scheduler and barcode repository. Each get() resolves all four in
 * that order and passes them to the static provideBarcodeUseCase, which calls the module and
 * null-checks the result. The module itself reorders the arguments when it builds the use case, so
 * the parameter order here does not match the BarcodeUseCase constructor.
 */
package app.di6;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.jalladex.persistence.data.barcode.BarCodeRepository;
import com.cysanex.base.utils.SchedulerProvider;

import cpay.BarcodeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import paysource.ScanLocalSource;
import paysource.ScanRemoteSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BarcodeUseCaseFactory implements Factory<BarcodeUseCase> {
  private final ProvidersModule module;

  // The remote and local scan sources come from separate providers, though in DaggerAppComponent
  // both are built on the same CPayApi and scheduler.
  private final Provider<ScanRemoteSource> scanRemoteSourceProvider;

  private final Provider<ScanLocalSource> scanLocalSourceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<BarCodeRepository> barCodeRepositoryProvider;

  public BarcodeUseCaseFactory(ProvidersModule module,
      Provider<ScanRemoteSource> scanRemoteSourceProvider,
      Provider<ScanLocalSource> scanLocalSourceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<BarCodeRepository> barCodeRepositoryProvider) {
    this.module = module;
    this.scanRemoteSourceProvider = scanRemoteSourceProvider;
    this.scanLocalSourceProvider = scanLocalSourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.barCodeRepositoryProvider = barCodeRepositoryProvider;
  }

  @Override
  public BarcodeUseCase get() {
    // Providers are resolved left to right, so the remote source, with its HTTP chain, is built
    // before the repository and its database when neither is cached yet.
    return provideBarcodeUseCase(module, scanRemoteSourceProvider.get(), scanLocalSourceProvider.get(), schedulerProvider.get(), barCodeRepositoryProvider.get());
  }

  // Called once from DaggerAppComponent.initialize, where the result is wrapped in DoubleCheck so
  // the use case is shared.
  public static BarcodeUseCaseFactory create(ProvidersModule module,
      Provider<ScanRemoteSource> scanRemoteSourceProvider,
      Provider<ScanLocalSource> scanLocalSourceProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<BarCodeRepository> barCodeRepositoryProvider) {
    return new BarcodeUseCaseFactory(module, scanRemoteSourceProvider, scanLocalSourceProvider, schedulerProvider, barCodeRepositoryProvider);
  }

  public static BarcodeUseCase provideBarcodeUseCase(ProvidersModule instance,
      ScanRemoteSource remoteSource, ScanLocalSource localSource, SchedulerProvider schedulerProvider,
      BarCodeRepository barCodeRepository) {
    // The module receives (remote, local, scheduler, repository) but constructs
    // BarcodeUseCase(remote, local, repository, scheduler); keep both orders in step when changing
    // either signature.
    return checkNotNullFromProvides(instance.provideBarcodeUseCase(remoteSource, localSource, schedulerProvider, barCodeRepository));
  }
}
