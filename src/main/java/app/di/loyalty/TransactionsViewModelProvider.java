package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Factory;
import app.loyalty.api3.LoyaltyInfoApi;
import app.loyalty.api3.TransactionApi;
import coupon.state.TransactionsViewModel;

import static dagger.internal.Preconditions.checkNotNull;

public final class TransactionsViewModelProvider implements Factory<TransactionsViewModel> {
    /**
     * Arguments must follow the module's order: application, schedulers, transaction API, loyalty
     * info API. The result passes through checkNotNull.
     */
    public static TransactionsViewModel provideViewModel(TransactionsModule module, Application application, SchedulerProvider schedulerProvider, TransactionApi transactionapi, LoyaltyInfoApi loyaltyInfoApi) {
        return checkNotNull(module.provideRepository(application, schedulerProvider, transactionapi, loyaltyInfoApi));
    }
}
