/*
 * Each get() takes a Retrofit from its provider at that moment and passes it, with the module, to
 * the static provide. The same path can also be used directly, without a provider.
 */
package storemodule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import di.ApiModule;
import fendemex.remote.StoreKeyApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies the store API through ApiModule.provideApi; each get() builds a new one.
 */
public final class StoreKeyApiFactory implements Factory<StoreKeyApi> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public StoreKeyApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreKeyApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static StoreKeyApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new StoreKeyApiFactory(module, retrofitProvider);
  }

  public static StoreKeyApi provide(ApiModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if provideApi returns null, so get()
    // never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideApi(retrofit));
  }
}
