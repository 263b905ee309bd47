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

/**
 * Static-only entry point with no stored providers; the caller must supply the ApiModule and every
 * dependency already resolved.
 */
public final class ProvideCartPresenterFactory implements Factory<AddUpdateCoRoutineViewModel> {
  public static AddUpdateCoRoutineViewModel provide(ApiModule instance,
      BaseSharedPreferences sharedPreferences, AddUpdateApi apiService, CartTrackingApi trackingService,
      Application application, ConcurrencyHelper<Response<CartServiceAddUpdateResponse>> cartResponseProvider) {
    // Arguments are forwarded in their declared order, and the ApiModule result passes through
    // Preconditions before being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideCartRepository(sharedPreferences, apiService, trackingService, application, cartResponseProvider));
  }
}
