package app.loyalty;

import coupon.state.TransferPointsViewModel;

import dagger.MembersInjector;

import app.rewards.TransferPointsFlow;

import com.cysanex.base.utils.BaseSharedPreferences;

public final class TransferPointsFragment_MembersInjector implements MembersInjector<TransferPointsFragment> {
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
