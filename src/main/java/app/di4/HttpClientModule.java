package app.di4;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import app.network.ConsentApi;
import network.NetworkUtils;
import app.network5.AuthInterceptor;
import com.cysanex.base.utils.DefaultScheduler;
import com.cysanex.base.utils.LegacyTlsUtils;
import okhttp3.OkHttpClient;

public class HttpClientModule {
    private DefaultScheduler utilsHolder;

    public HttpClientModule() {
        utilsHolder = new DefaultScheduler();
    }

    /**
     * Wraps the given ConsentApi in a new AuthInterceptor.
     */
    public AuthInterceptor createInterceptorChain(ConsentApi nc) {
        return new AuthInterceptor(nc);
    }

    /**
     * Package-private; returns a ConsentApi that asks NetworkUtils about the given context on each
     * check.
     */
    ConsentApi createLocalization(Context context) {
        return () -> NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * Unlike NetworkModule's clients, only the read (30 seconds) and connect (15 seconds) timeouts
     * are set, and chain is added as an interceptor before them.
     */
    public OkHttpClient createClient(AuthInterceptor chain, Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder = LegacyTlsUtils.enableTls12(builder);
        builder.addInterceptor(chain);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(15, TimeUnit.SECONDS);

        return builder.build();
    }

}
