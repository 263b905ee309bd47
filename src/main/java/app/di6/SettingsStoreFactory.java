/*
 * Supplies SettingsStore objects: get() resolves the barcode local source and passes it to the
 * static provideSettingsStore, which calls ProvidersModule and null-checks the result. The
 * component creates it through create and caches it with DoubleCheck.
 */
package app.di6;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import javax.inject.Provider;

import paysettings.SettingsStore;

import paysource.BarcodeLocalSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsStoreFactory implements Factory<SettingsStore> {
  private final ProvidersModule module;

  private final Provider<BarcodeLocalSource> barcodeLocalSourceProvider;

  public SettingsStoreFactory(ProvidersModule module,
      Provider<BarcodeLocalSource> barcodeLocalSourceProvider) {
    this.module = module;
    this.barcodeLocalSourceProvider = barcodeLocalSourceProvider;
  }

  @Override
  public SettingsStore get() {
    return provideSettingsStore(module, barcodeLocalSourceProvider.get());
  }

  public static SettingsStoreFactory create(ProvidersModule module,
      Provider<BarcodeLocalSource> barcodeLocalSourceProvider) {
    return new SettingsStoreFactory(module, barcodeLocalSourceProvider);
  }

  public static SettingsStore provideSettingsStore(ProvidersModule instance,
      BarcodeLocalSource source) {
    // Throws a NullPointerException if the module returns null, so no caller receives a null
    // store.
    return checkNotNullFromProvides(instance.provideSettingsStore(source));
  }
}
