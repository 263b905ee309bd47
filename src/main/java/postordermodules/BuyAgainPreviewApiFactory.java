/*
 * Dagger factory for BuyAgainPreviewApi: get() resolves a Retrofit from its provider and passes
 * it, with the stored PostOrderModule, to provideBuyAgainPreviewApi. That method returns the
 * module's provideRefundApi result for that Retrofit, and a null result fails fast through
 * checkNotNullFromProvides. create builds the factory without touching the provider.
 */
package postordermodules;

import app.postorder.api2.BuyAgainPreviewApi;
import app.rewards.modules.PostOrderModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies the buy-again preview API, created on the Retrofit it is given.
 */
public final class BuyAgainPreviewApiFactory implements Factory<BuyAgainPreviewApi> {
  private final PostOrderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BuyAgainPreviewApiFactory(PostOrderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BuyAgainPreviewApi get() {
    return provideBuyAgainPreviewApi(module, retrofitProvider.get());
  }

  /**
   * Because it is static, it can be called directly with a module and a Retrofit, skipping the
   * providers.
   */
  public static BuyAgainPreviewApi provideBuyAgainPreviewApi(PostOrderModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRefundApi(retrofit));
  }

  public static BuyAgainPreviewApiFactory create(PostOrderModule module, Provider<Retrofit> retrofitProvider) {
    return new BuyAgainPreviewApiFactory(module, retrofitProvider);
  }
}
