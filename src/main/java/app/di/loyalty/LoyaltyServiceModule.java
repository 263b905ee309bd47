/*
 * Supplies the coupon feature: a CouponApi proxy from Retrofit.create, and a new CouponViewModel
 * built from an Application, a SchedulerProvider and that API. Both methods are package-private.
 */
package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import app.loyalty.api3.CouponApi;
import coupon.state.CouponViewModel;

import retrofit2.Retrofit;

public class LoyaltyServiceModule {
    CouponApi provideService(Retrofit retrofit) {
        return retrofit.create(CouponApi.class);
    }

    CouponViewModel provideRepository(Application application, SchedulerProvider schedulerProvider, CouponApi couponApi) {
        return new CouponViewModel(application, schedulerProvider, couponApi);
    }


}
