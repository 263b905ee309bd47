/*
 * Supplies the points-reserve pieces: a PointsReserveApi proxy from Retrofit.create, and a new
 * PriceLimitViewModel built from the Application, a SchedulerProvider, that API and
 * BaseSharedPreferences. The methods are package-private and are called by the factories in this
 * package.
 */
package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import app.loyalty.api3.PointsReserveApi;
import coupon.state.PriceLimitViewModel;

import retrofit2.Retrofit;

public class OffersUseCaseModule {
    PointsReserveApi provideService(Retrofit retrofit) {
        return retrofit.create(PointsReserveApi.class);
    }

    PriceLimitViewModel provideRepository(Application application, SchedulerProvider schedulerProvider, PointsReserveApi pointsReserveApi, BaseSharedPreferences sessionManager) {
        return new PriceLimitViewModel(application, schedulerProvider, pointsReserveApi, sessionManager);
    }


}
