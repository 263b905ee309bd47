package app.loyalty;

import coupon.state.PriceLimitViewModel;

import qk0.b_2;

import com.cysanex.base.utils.BaseSharedPreferences;

public final class RedemptionFragment_MembersInjector implements b_2<RedemptionFragment> {
    public static void injectUtils(RedemptionFragment instance, BaseSharedPreferences utils) {
        instance.userSession = utils;
    }

    public static void injectViewModel(RedemptionFragment instance, PriceLimitViewModel viewModel) {
        instance.redemptionViewModel = viewModel;
    }
}
