/*
 * Supplies the Retrofit bound to SERVICE_BASE_URL. get() resolves a client, the Rx call adapter
 * factory and the Gson converter factory, in that order, and NetworkModule.createRetrofitService
 * assembles them. The client comes from whichever OkHttpClient binding feeds clientProvider, so
 * its interceptors, timeouts and authenticator apply to every call made through this Retrofit.
 */
package app.di4;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitRxGsonFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<RxJava3CallAdapterFactory> callAdapterProvider;

  private final Provider<GsonConverterFactory> gsonProvider;

  public RetrofitRxGsonFactory(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<RxJava3CallAdapterFactory> callAdapterProvider,
      Provider<GsonConverterFactory> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.callAdapterProvider = callAdapterProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Each call resolves all three providers again and builds a new Retrofit; nothing is kept
    // between calls.
    return provideRetrofit(module, clientProvider.get(), callAdapterProvider.get(), gsonProvider.get());
  }

  /**
   * Does the same as the constructor; the component may use either.
   */
  public static RetrofitRxGsonFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<RxJava3CallAdapterFactory> callAdapterProvider,
      Provider<GsonConverterFactory> gsonProvider) {
    return new RetrofitRxGsonFactory(module, clientProvider, callAdapterProvider, gsonProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client,
      RxJava3CallAdapterFactory callAdapterFactory, GsonConverterFactory converterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.createRetrofitService(client, callAdapterFactory, converterFactory));
  }
}
