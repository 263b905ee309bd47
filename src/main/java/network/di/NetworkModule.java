/*
 * Holds the network provision methods that the factories in this package call. API interfaces come
 * from Retrofit.create, and the data sources are built from an API, a scheduler and a Context.
 * provideRetrofit fixes the base URL, the HTTP client, RxJava 3 call adapting on the io scheduler,
 * and Jackson JSON conversion.
 */
package network.di;

import android.content.Context;

import app.config.env.FlutterConstants;
import app.promotions.api.CPayApi;
import app.promotions.api.PromotionsApi;
import app.promotions.api.PromotionsPdfApi;

import com.cysanex.base.utils.SchedulerProvider;

import promotions.AboutBarcodeViewModel;
import promotions.PdfDataSource;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class NetworkModule {

    public CPayApi provideAccountService(Retrofit retrofit) {
        return retrofit.create(CPayApi.class);
    }

    public CPayApi provideSessionService(Retrofit retrofit) {
        // Builds a second CPayApi proxy from the same interface as provideAccountService, and each
        // call returns a new proxy.
        return retrofit.create(CPayApi.class);
    }

    public PromotionsPdfApi provideStoreService(Retrofit retrofit) {
        return retrofit.create(PromotionsPdfApi.class);
    }

    public AboutBarcodeViewModel provideOfflineStore(Context context, Retrofit retrofit, SchedulerProvider schedulerProvider) {
        return new AboutBarcodeViewModel(context, retrofit.create(PromotionsApi.class), schedulerProvider);
    }

    public PdfDataSource provideCartStore(PromotionsPdfApi api, SchedulerProvider schedulerProvider, Context context) {
        return new PdfDataSource(api, schedulerProvider, context);
    }

    public Retrofit provideRetrofit(OkHttpClient httpClient, SchedulerProvider schedulerProvider) {
        // createWithScheduler makes calls subscribe on the io scheduler by default, so callers
        // need not add subscribeOn themselves.
        return new Retrofit.Builder()
                .baseUrl(FlutterConstants.BASE_URL)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(schedulerProvider.io()))
                .client(httpClient)
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
    }
}
