/*
 * Fills the injected fields of a RedemptionFragment from two providers, one for the
 * shared-preferences session and one for the price-limit view model. injectMembers asks each
 * provider for a value at call time, and the static inject methods assign the fields directly,
 * which needs them to be visible within the package.
 */
package app.loyalty;

import coupon.state.PriceLimitViewModel;

import dagger.MembersInjector;

import com.cysanex.base.utils.BaseSharedPreferences;
import javax.inject.Provider;

public final class RedemptionFragment_MembersInjector implements MembersInjector<RedemptionFragment> {
    private final Provider<BaseSharedPreferences> utilsProvider;
    private final Provider<PriceLimitViewModel> viewModelProvider;

    public RedemptionFragment_MembersInjector(Provider<BaseSharedPreferences> utilsProvider, Provider<PriceLimitViewModel> viewModelProvider) {
        this.utilsProvider = utilsProvider;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(RedemptionFragment instance) {
        // Session first, then view model; get() runs on every injection, so the provider decides
        // whether instances are shared.
        injectUtils(instance, utilsProvider.get());
        injectViewModel(instance, viewModelProvider.get());
    }

    public static MembersInjector<RedemptionFragment> create(Provider<BaseSharedPreferences> utilsProvider, Provider<PriceLimitViewModel> viewModelProvider) {
        return new RedemptionFragment_MembersInjector(utilsProvider, viewModelProvider);
    }

    public static void injectUtils(RedemptionFragment instance, BaseSharedPreferences utils) {
        instance.userSession = utils;
    }

    public static void injectViewModel(RedemptionFragment instance, PriceLimitViewModel viewModel) {
        instance.redemptionViewModel = viewModel;
    }
}
