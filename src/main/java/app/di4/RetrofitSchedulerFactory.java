/*
 * Supplies the Retrofit whose RxJava calls subscribe on the IO scheduler. get() resolves a client,
 * a SchedulerProvider and a GsonConverterFactory, and NetworkModule.createRetrofitWithScheduler
 * reads schedulerProvider.io() while building. A Retrofit already built therefore keeps the
 * scheduler it got at that moment. Its base URL is the fixed literal in that method, not a
 * FlutterConstants value.
 */
package app.di4;

import javax.inject.Provider;

import com.cysanex.base.utils.SchedulerProvider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitSchedulerFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Only the io() scheduler of this provider is used, and only when a Retrofit is built.
   */
  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<GsonConverterFactory> gsonProvider;

  public RetrofitSchedulerFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<GsonConverterFactory> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Resolves the client, the scheduler provider and the converter in that order on each call,
    // and caches no result.
    return provideRetrofit(module, clientProvider.get(), schedulerProviderProvider.get(), gsonProvider.get());
  }

  public static RetrofitSchedulerFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<GsonConverterFactory> gsonProvider) {
    return new RetrofitSchedulerFactory(module, clientProvider, schedulerProviderProvider, gsonProvider);
  }

  /**
   * Static so the same wiring works without a factory instance. The module's result is passed
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client,
      SchedulerProvider scheduler, GsonConverterFactory converterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.createRetrofitWithScheduler(client, scheduler, converterFactory));
  }
}
