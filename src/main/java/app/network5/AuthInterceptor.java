/*
 * Runs inside an OkHttp interceptor chain. It checks connectivity through the ConsentApi first,
 * then passes on a copy of the request that carries the shared static token. Changing zionToken
 * affects every later request on every instance.
 */
package app.network5;

import com.cysanex.base.network.NoNetworkException;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import app.network.ConsentApi;
import okhttp3.Interceptor;
import logging.Logger;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that fails without a network connection and adds the token header to API requests.
 */
@Instrumented
public class AuthInterceptor implements Interceptor {

  /**
   * Static and mutable, so one value is shared by all AuthInterceptor instances. It starts empty
   * and is read again on every request.
   */
  public static String zionToken = "";

  private ConsentApi connectivity;

  public AuthInterceptor(ConsentApi connectivity) {
    this.connectivity = connectivity;
  }

  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    if (connectivity.isConnected()) {
      Logger.info("Internet connection is ON");
    } else {
      Logger.info("No internet connection");
      // Thrown before the request is read, so nothing is sent while offline.
      throw new NoNetworkException();
    }
    Request request = chain.request();
    Logger.debug("Requesting: :" + chain.request().url().toString());
    Logger.debug("zionToken set: " + (zionToken != null && !zionToken.isEmpty()));
    // header replaces any existing token header. An empty zionToken still adds the header, with an
    // empty value.
    Request.Builder builder = request.newBuilder().header("token", zionToken);
    // A non-null Request.Builder always passes the instanceof test, so the request is built
    // through OkHttp3Instrumentation.build.
    return chain.proceed(!(builder instanceof Request.Builder) ? builder.build() : OkHttp3Instrumentation.build(builder));
  }
}
