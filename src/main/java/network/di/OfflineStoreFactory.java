/*
 * Dagger factory for AboutBarcodeViewModel, obtained through NetworkModule.provideOfflineStore.
 * get() resolves the Context, Retrofit and SchedulerProvider providers in that order and passes
 * the values on. The module creates a PromotionsApi from the Retrofit and constructs a new view
 * model with it. The static provideOfflineStore does the same for callers that already hold the
 * three values.
 */
package network.di;

import android.content.Context;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import retrofit2.Retrofit;

import promotions.AboutBarcodeViewModel;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

public final class OfflineStoreFactory implements Factory<AboutBarcodeViewModel> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  public OfflineStoreFactory(final NetworkModule module, final Provider<Context> contextProvider,
                             final Provider<Retrofit> retrofitProvider,
                             final Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.schedulerProvider = schedulerProvider;
  }
  public static OfflineStoreFactory create(final NetworkModule module,
                                           final Provider<Context> contextProvider,
                                           final Provider<Retrofit> retrofitProvider,
                                           final Provider<SchedulerProvider> schedulerProvider) {
    return new OfflineStoreFactory(module, contextProvider, retrofitProvider, schedulerProvider);
  }
  public static AboutBarcodeViewModel provideOfflineStore(final NetworkModule module, final Context context,
                                                          final Retrofit retrofit,
                                                          final SchedulerProvider schedulerProvider) {
    // checkNotNull rejects a null from the module with NullPointerException rather than injecting
    // it.
    return checkNotNull(module.provideOfflineStore(context, retrofit, schedulerProvider));
  }
  @Override public AboutBarcodeViewModel get() {
    // If the Retrofit provider builds a new instance per call, as RetrofitFactory does, each get()
    // also gets a new Retrofit and a new API proxy.
    return provideOfflineStore(module, contextProvider.get(), retrofitProvider.get(), schedulerProvider.get());
  }
}
