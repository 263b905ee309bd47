/*
 * Dagger factory for CartAddItemsApi: get() resolves a Retrofit and passes it, with the stored
 * PostOrderModule, to provideCartAddItemsApi. That method returns the module's
 * provideReturnRequestApi result for that Retrofit. checkNotNullFromProvides throws a
 * NullPointerException if the module returns null, so injection never receives a null API.
 */
package postordermodules;

import app.postorder.api2.CartAddItemsApi;
import app.rewards.modules.PostOrderModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies the API that adds buy-again items to the cart, created on the Retrofit it is given.
 */
public final class CartAddItemsApiFactory implements Factory<CartAddItemsApi> {
  private final PostOrderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CartAddItemsApiFactory(PostOrderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CartAddItemsApi get() {
    return provideCartAddItemsApi(module, retrofitProvider.get());
  }

  public static CartAddItemsApi provideCartAddItemsApi(PostOrderModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideReturnRequestApi(retrofit));
  }

  public static CartAddItemsApiFactory create(PostOrderModule module, Provider<Retrofit> retrofitProvider) {
    return new CartAddItemsApiFactory(module, retrofitProvider);
  }
}
