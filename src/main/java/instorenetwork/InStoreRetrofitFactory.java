/*
 * Dagger factory for the in-store Retrofit. get() takes an OkHttpClient from its provider and
 * hands it to the module. The static provide lets generated code call the module without a factory
 * instance.
 */
package instorenetwork;

import app.analytics.di.AnalyticsModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the in-store Retrofit through AnalyticsModule.provideInStoreRetrofit; each get() builds a new one.
 */
public final class InStoreRetrofitFactory implements Factory<Retrofit> {
  private final AnalyticsModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public InStoreRetrofitFactory(AnalyticsModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client provider is queried on every get(), before Retrofit is built.
    return provide(module, okHttpClientProvider.get());
  }

  public static InStoreRetrofitFactory create(AnalyticsModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new InStoreRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit provide(AnalyticsModule instance, OkHttpClient okHttpClient) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideInStoreRetrofit(okHttpClient));
  }
}
