/*
 * Produces an AddUpdateCoRoutineViewModel through ApiModule.provideCartRepository. Its inputs are
 * shared preferences, the AddUpdateApi, the CartTrackingApi, the application, and a
 * ConcurrencyHelper over Retrofit responses carrying CartServiceAddUpdateResponse. Three of these
 * inputs have the types supplied by ProvideCartRepositoryFactory, ProvideCartApiFactory and
 * ProvideCartResponseProviderFactory. get() resolves all five providers on each call before
 * delegating to the static provide.
 */
package app.di5;

import android.app.Application;

import viewmodel.AddUpdateCoRoutineViewModel;
import app.cart.ConcurrencyHelper;
import api.AddUpdateApi;

import cart.tracking.CartTrackingApi;

import com.jalladex.persistence.data.checkout.cart.CartServiceAddUpdateResponse;
import com.cysanex.base.utils.BaseSharedPreferences;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Response;
import javax.inject.Provider;

public final class ProvideCartPresenterFactory implements Factory<AddUpdateCoRoutineViewModel> {
  /**
   * The module is held directly and reused for every get(), while the dependencies are resolved on
   * each call.
   */
  private final ApiModule instance;
  private final Provider<BaseSharedPreferences> sharedPreferencesProvider;
  private final Provider<AddUpdateApi> apiServiceProvider;
  private final Provider<CartTrackingApi> trackingServiceProvider;
  private final Provider<Application> applicationProvider;
  /**
   * Its generic type, a ConcurrencyHelper of Response of CartServiceAddUpdateResponse, must equal
   * the one ProvideCartResponseProviderFactory returns; a different type argument would be a
   * different dependency.
   */
  private final Provider<ConcurrencyHelper<Response<CartServiceAddUpdateResponse>>> cartResponseProviderProvider;

  public ProvideCartPresenterFactory(ApiModule instance, Provider<BaseSharedPreferences> sharedPreferencesProvider, Provider<AddUpdateApi> apiServiceProvider, Provider<CartTrackingApi> trackingServiceProvider, Provider<Application> applicationProvider, Provider<ConcurrencyHelper<Response<CartServiceAddUpdateResponse>>> cartResponseProviderProvider) {
    this.instance = instance;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.applicationProvider = applicationProvider;
    this.cartResponseProviderProvider = cartResponseProviderProvider;
  }

  @Override
  public AddUpdateCoRoutineViewModel get() {
    // The providers resolve in declaration order: preferences, AddUpdateApi, tracking api,
    // application, concurrency helper.
    return provide(instance, sharedPreferencesProvider.get(), apiServiceProvider.get(), trackingServiceProvider.get(), applicationProvider.get(), cartResponseProviderProvider.get());
  }

  public static ProvideCartPresenterFactory create(ApiModule instance, Provider<BaseSharedPreferences> sharedPreferencesProvider, Provider<AddUpdateApi> apiServiceProvider, Provider<CartTrackingApi> trackingServiceProvider, Provider<Application> applicationProvider, Provider<ConcurrencyHelper<Response<CartServiceAddUpdateResponse>>> cartResponseProviderProvider) {
    return new ProvideCartPresenterFactory(instance, sharedPreferencesProvider, apiServiceProvider, trackingServiceProvider, applicationProvider, cartResponseProviderProvider);
  }

  public static AddUpdateCoRoutineViewModel provide(ApiModule instance,
      BaseSharedPreferences sharedPreferences, AddUpdateApi apiService, CartTrackingApi trackingService,
      Application application, ConcurrencyHelper<Response<CartServiceAddUpdateResponse>> cartResponseProvider) {
    // Arguments are forwarded in their declared order, and the ApiModule result passes through
    // Preconditions before being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideCartRepository(sharedPreferences, apiService, trackingService, application, cartResponseProvider));
  }
}
