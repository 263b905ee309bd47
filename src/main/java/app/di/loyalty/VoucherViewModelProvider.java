package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Factory;
import app.loyalty.api3.VoucherApi;
import coupon.state.VoucherViewModel;

import static dagger.internal.Preconditions.checkNotNull;

public final class VoucherViewModelProvider implements Factory<VoucherViewModel> {
    /**
     * Builds the voucher view model through VoucherModule.provideRepository and passes it through
     * checkNotNull.
     */
    public static VoucherViewModel provideViewModel(VoucherModule module, Application application, SchedulerProvider schedulerProvider, VoucherApi voucherapi) {
        return checkNotNull(module.provideRepository(application, schedulerProvider, voucherapi));
    }
}
