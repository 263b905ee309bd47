/*
 * Supplies Retrofit for injection by pulling an OkHttpClient and a SchedulerProvider from their
 * providers and passing them to NetworkModule.provideRetrofit. checkNotNull rejects a null result.
 */
package network.di;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

/**
 * Builds a new Retrofit on every get() from the current OkHttpClient and scheduler. This class
 * caches nothing, so each call repeats the setup.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  public RetrofitFactory(final NetworkModule module, final Provider<OkHttpClient> httpClientProvider,
                         final Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.schedulerProvider = schedulerProvider;
  }
  public static RetrofitFactory create(final NetworkModule module, final Provider<OkHttpClient> httpClientProvider,
                                       final Provider<SchedulerProvider> schedulerProvider) {
    return new RetrofitFactory(module, httpClientProvider, schedulerProvider);
  }
  /**
   * The static form lets callers run the provision directly with values they have already
   * resolved, without a factory instance.
   */
  public static Retrofit provideRetrofit(final NetworkModule module, final OkHttpClient httpClient,
                                         final SchedulerProvider schedulerProvider) {
    // The module sets the base URL, the client, the RxJava 3 adapter on the io scheduler and the
    // Jackson converter. Every Retrofit from here shares that setup and differs only in the client
    // and scheduler passed in.
    return checkNotNull(module.provideRetrofit(httpClient, schedulerProvider));
  }
  @Override public Retrofit get() {
    return provideRetrofit(module, httpClientProvider.get(), schedulerProvider.get());
  }
}
