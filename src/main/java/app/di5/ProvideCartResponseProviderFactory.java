/*
 * Supplies the ConcurrencyHelper over Retrofit responses of CartServiceAddUpdateResponse straight
 * from ApiModule.provideConcurrencyHelper. It needs no injected inputs, so get() depends only on
 * the held module.
 */
package app.di5;

import app.cart.ConcurrencyHelper;

import com.jalladex.persistence.data.checkout.cart.CartServiceAddUpdateResponse;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Response;

public final class ProvideCartResponseProviderFactory implements Factory<ConcurrencyHelper<Response<CartServiceAddUpdateResponse>>> {
  private final ApiModule instance;

  public ProvideCartResponseProviderFactory(ApiModule instance) {
    this.instance = instance;
  }

  @Override
  public ConcurrencyHelper<Response<CartServiceAddUpdateResponse>> get() {
    return provide(instance);
  }

  public static ProvideCartResponseProviderFactory create(ApiModule instance) {
    return new ProvideCartResponseProviderFactory(instance);
  }

  /**
   * Only the module is needed, and a null return becomes a NullPointerException. The helper type
   * matches the one ProvideCartPresenterFactory requests.
   */
  public static ConcurrencyHelper<Response<CartServiceAddUpdateResponse>> provide(
      ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConcurrencyHelper());
  }
}
