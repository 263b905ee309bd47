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

  private final Provider<RequestHeaderInterceptor> headerInterceptorProvider;

  private final Provider<UrlDecodeInterceptor> interceptorProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<RequestHeaderInterceptor> headerInterceptorProvider,
      Provider<UrlDecodeInterceptor> interceptorProvider) {
    this.module = module;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // headerInterceptorProvider supplies the RequestHeaderInterceptor and interceptorProvider the
    // UrlDecodeInterceptor; the types differ, so swapping them will not compile.
    return provideOkHttpClient(module, headerInterceptorProvider.get(), interceptorProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<RequestHeaderInterceptor> headerInterceptorProvider,
      Provider<UrlDecodeInterceptor> interceptorProvider) {
    return new OkHttpClientFactory(module, headerInterceptorProvider, interceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      RequestHeaderInterceptor headerInterceptor, UrlDecodeInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(instance.createClientWithAllInterceptors(headerInterceptor, interceptor));
  }
}
