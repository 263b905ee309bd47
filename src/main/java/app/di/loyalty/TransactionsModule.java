/*
 * Supplies the transactions pieces: a TransactionApi proxy from Retrofit.create, and a new
 * TransactionsViewModel built from an Application, a SchedulerProvider, that API and a
 * LoyaltyInfoApi. CardServiceProvider2 produces the LoyaltyInfoApi type from CardUseCaseModule.
 */
package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import app.loyalty.api3.LoyaltyInfoApi;
import app.loyalty.api3.TransactionApi;
import coupon.state.TransactionsViewModel;

import retrofit2.Retrofit;

public class TransactionsModule {
    TransactionApi provideService(Retrofit retrofit) {
        return retrofit.create(TransactionApi.class);
    }

    TransactionsViewModel provideRepository(Application application, SchedulerProvider schedulerProvider, TransactionApi tansactionApi, LoyaltyInfoApi loyaltyInfoApi) {
        return new TransactionsViewModel(application, schedulerProvider, tansactionApi, loyaltyInfoApi);
    }


}
