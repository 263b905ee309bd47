/*
 * Supplies the voucher pieces: a VoucherApi proxy from Retrofit.create, and a new VoucherViewModel
 * built from an Application, a SchedulerProvider and that API.
 */
package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import app.loyalty.api3.VoucherApi;
import coupon.state.VoucherViewModel;

import retrofit2.Retrofit;

public class VoucherModule {
    VoucherApi provideService(Retrofit retrofit) {
        return retrofit.create(VoucherApi.class);
    }

    VoucherViewModel provideRepository(Application application, SchedulerProvider schedulerProvider, VoucherApi voucherApi) {
        return new VoucherViewModel(application, schedulerProvider, voucherApi);
    }


}
