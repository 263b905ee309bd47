package app.di4;

import javax.inject.Provider;

import app.network5.RequestHeaderInterceptor;
import app.network5.UrlDecodeInterceptor;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the OkHttpClient client from createClientWithAllInterceptors. It adds AppSession's interceptor,
 * then the header interceptor, then the URL-decode interceptor.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<RequestHeaderInterceptor> configProvider;

  private final Provider<UrlDecodeInterceptor> interceptorProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<RequestHeaderInterceptor> configProvider,
      Provider<UrlDecodeInterceptor> interceptorProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // configProvider supplies the RequestHeaderInterceptor and interceptorProvider the
    // UrlDecodeInterceptor; the types differ, so swapping them will not compile.
    return provideOkHttpClient(module, configProvider.get(), interceptorProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<RequestHeaderInterceptor> configProvider,
      Provider<UrlDecodeInterceptor> interceptorProvider) {
    return new OkHttpClientFactory(module, configProvider, interceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      RequestHeaderInterceptor config, UrlDecodeInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(instance.createClientWithAllInterceptors(config, interceptor));
  }
}
