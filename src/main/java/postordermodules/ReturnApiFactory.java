/*
 * Dagger factory for ReturnsApi: get() resolves a Retrofit and calls the static provideReturnsApi,
 * which delegates to the stored PostOrderModule's provideReturnApi and rejects a null result
 * through checkNotNullFromProvides. Each call asks the module again, so any single shared instance
 * must come from the module or the provider.
 */
package postordermodules;

import app.postorder.api2.ReturnsApi;
import app.rewards.modules.PostOrderModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies the returns API, created on the Retrofit it is given.
 */
public final class ReturnApiFactory implements Factory<ReturnsApi> {
  private final PostOrderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ReturnApiFactory(PostOrderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReturnsApi get() {
    return provideReturnsApi(module, retrofitProvider.get());
  }

  public static ReturnsApi provideReturnsApi(PostOrderModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideReturnApi(retrofit));
  }

  public static ReturnApiFactory create(PostOrderModule module, Provider<Retrofit> retrofitProvider) {
    return new ReturnApiFactory(module, retrofitProvider);
  }
}
