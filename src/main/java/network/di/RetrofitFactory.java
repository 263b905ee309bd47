package network.di;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import http.HttpClient;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

/**
 * Builds a new Retrofit on every get() from the current HttpClient and scheduler. This class
 * caches nothing, so each call repeats the setup.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<HttpClient> httpClientProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  public RetrofitFactory(final NetworkModule module, final Provider<HttpClient> httpClientProvider,
                         final Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.schedulerProvider = schedulerProvider;
  }
  public static RetrofitFactory create(final NetworkModule module, final Provider<HttpClient> httpClientProvider,
                                       final Provider<SchedulerProvider> schedulerProvider) {
    return new RetrofitFactory(module, httpClientProvider, schedulerProvider);
  }
  /**
   * Lets a caller pass the client and scheduler directly, without a factory instance.
   */
  public static Retrofit provideRetrofit(final NetworkModule module, final HttpClient httpClient,
                                         final SchedulerProvider schedulerProvider) {
    return checkNotNull(module.provideRetrofit(httpClient, schedulerProvider));
  }
  @Override public Retrofit get() {
    return provideRetrofit(module, httpClientProvider.get(), schedulerProvider.get());
  }
}
