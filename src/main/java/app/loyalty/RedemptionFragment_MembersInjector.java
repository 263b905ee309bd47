package app.loyalty;

import coupon.state.PriceLimitViewModel;

import dagger.MembersInjector;

import com.cysanex.base.utils.BaseSharedPreferences;

public final class RedemptionFragment_MembersInjector implements MembersInjector<RedemptionFragment> {
    public static void injectUtils(RedemptionFragment instance, BaseSharedPreferences utils) {
        instance.userSession = utils;
    }

    public static void injectViewModel(RedemptionFragment instance, PriceLimitViewModel viewModel) {
        instance.redemptionViewModel = viewModel;
    }
}
