package app.loyalty;

import coupon.state.TransferPointsViewModel;

import qk0.b_2;

import app.rewards.TransferPointsFlow;

import com.cysanex.base.utils.BaseSharedPreferences;

public final class TransferPointsFragment_MembersInjector implements b_2<TransferPointsFragment> {
    public static void injectUtils(TransferPointsFragment instance, BaseSharedPreferences utils) {
        instance.userSession = utils;
    }

    public static void injectAnalytics(TransferPointsFragment instance, TransferPointsFlow analytics) {
        instance.analytics = analytics;
    }

    public static void injectViewModel(TransferPointsFragment instance, TransferPointsViewModel viewModel) {
        instance.transferViewModel = viewModel;
    }
}
