/*
 * Fills the viewModel field of a VouchersDetailsActivity in the same way. Each injectMembers call
 * pulls a fresh VoucherViewModel from the provider and passes it to injectViewModel. That method
 * assigns the field directly, so the field cannot be private.
 */
package com.jalladex.carrefouruae.feature.loyalty.ui.activity;

import coupon.state.VoucherViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VouchersDetailsActivity_MembersInjector implements MembersInjector<VouchersDetailsActivity> {
    private final Provider<VoucherViewModel> viewModelProvider;

    public VouchersDetailsActivity_MembersInjector(Provider<VoucherViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(VouchersDetailsActivity instance) {
        // The provider decides whether repeated calls return the same object.
        injectViewModel(instance, viewModelProvider.get());
    }

    public static MembersInjector<VouchersDetailsActivity> create(Provider<VoucherViewModel> viewModelProvider) {
        return new VouchersDetailsActivity_MembersInjector(viewModelProvider);
    }

    public static void injectViewModel(VouchersDetailsActivity instance, VoucherViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
