/*
 * Adapts ProvidersModule.provideBarcodeStore to Dagger's Factory interface. It keeps the module
 * and three providers, and on each get() it pulls one value from every provider and forwards them
 * to the static provideBarcodeStore. That method calls the module and rejects a null result
 * through checkNotNullFromProvides. DaggerAppComponent obtains an instance through create and
 * wraps it in DoubleCheck, so in that graph get() runs once per component.
 */
package app.di6;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.jalladex.persistence.data.barcode.BarCodeRepository;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import paysource.BarcodeLocalSource;

import paystore.BarcodeStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BarcodeStoreFactory implements Factory<BarcodeStore> {
  // The module does the actual construction; this factory only supplies its arguments.
  private final ProvidersModule module;

  private final Provider<BarcodeLocalSource> barcodeLocalSourceProvider;

  private final Provider<BarCodeRepository> barCodeRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public BarcodeStoreFactory(ProvidersModule module,
      Provider<BarcodeLocalSource> barcodeLocalSourceProvider,
      Provider<BarCodeRepository> barCodeRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.barcodeLocalSourceProvider = barcodeLocalSourceProvider;
    this.barCodeRepositoryProvider = barCodeRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BarcodeStore get() {
    // Each call reads every provider again, so any caching comes from the providers passed in
    // (DoubleCheck-wrapped in DaggerAppComponent), not from this factory.
    return provideBarcodeStore(module, barcodeLocalSourceProvider.get(), barCodeRepositoryProvider.get(), schedulerProvider.get());
  }

  // Static entry point used by the component; it only stores the arguments and resolves nothing
  // until get().
  public static BarcodeStoreFactory create(ProvidersModule module,
      Provider<BarcodeLocalSource> barcodeLocalSourceProvider,
      Provider<BarCodeRepository> barCodeRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new BarcodeStoreFactory(module, barcodeLocalSourceProvider, barCodeRepositoryProvider, schedulerProvider);
  }

  public static BarcodeStore provideBarcodeStore(ProvidersModule instance,
      BarcodeLocalSource source, BarCodeRepository barCodeRepository,
      SchedulerProvider schedulerProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // store reaching callers is never null.
    return checkNotNullFromProvides(instance.provideBarcodeStore(source, barCodeRepository, schedulerProvider));
  }
}
