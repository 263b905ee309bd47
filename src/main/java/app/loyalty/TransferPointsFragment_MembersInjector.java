/*
 * Sets the three injected fields of a TransferPointsFragment: the session preferences, the
 * transfer flow analytics and the transfer view model. Providers are held from construction.
 * injectMembers pulls one value from each on every call and assigns it through the static inject
 * methods, which need the fields to be package-visible.
 */
package app.loyalty;

import coupon.state.TransferPointsViewModel;

import dagger.MembersInjector;

import app.rewards.TransferPointsFlow;

import com.cysanex.base.utils.BaseSharedPreferences;
import javax.inject.Provider;

public final class TransferPointsFragment_MembersInjector implements MembersInjector<TransferPointsFragment> {
    private final Provider<BaseSharedPreferences> utilsProvider;
    private final Provider<TransferPointsFlow> analyticsProvider;
    private final Provider<TransferPointsViewModel> viewModelProvider;

    public TransferPointsFragment_MembersInjector(Provider<BaseSharedPreferences> utilsProvider, Provider<TransferPointsFlow> analyticsProvider, Provider<TransferPointsViewModel> viewModelProvider) {
        this.utilsProvider = utilsProvider;
        this.analyticsProvider = analyticsProvider;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(TransferPointsFragment instance) {
        // Order is session, analytics, then view model; a provider that throws stops injection
        // before the later fields are set.
        injectUtils(instance, utilsProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectViewModel(instance, viewModelProvider.get());
    }

    public static MembersInjector<TransferPointsFragment> create(Provider<BaseSharedPreferences> utilsProvider, Provider<TransferPointsFlow> analyticsProvider, Provider<TransferPointsViewModel> viewModelProvider) {
        return new TransferPointsFragment_MembersInjector(utilsProvider, analyticsProvider, viewModelProvider);
    }

    /**
     * Static setters let a single field be assigned without going through injectMembers.
     */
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
