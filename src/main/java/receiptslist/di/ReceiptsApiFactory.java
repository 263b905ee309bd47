/*
 * Supplies the ReceiptsApi for the receipts list by taking Retrofit from its provider and calling
 * ReceiptsListModule.provideReceiptsApi. The receipts component memoizes this factory, so the api
 * is created once per component.
 */
package receiptslist.di;

import app.receipts.api.ReceiptsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReceiptsApiFactory implements dagger.internal.Factory<ReceiptsApi> {
  private final ReceiptsListModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ReceiptsApiFactory(ReceiptsListModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ReceiptsApiFactory create(ReceiptsListModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ReceiptsApiFactory(module, retrofitProvider);
  }

  public static ReceiptsApi provideApi(ReceiptsListModule instance, Retrofit retrofit) {
    // A null from the module raises NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideReceiptsApi(retrofit));
  }

  @Override
  public ReceiptsApi get() {
    return provideApi(module, retrofitProvider.get());
  }
}
