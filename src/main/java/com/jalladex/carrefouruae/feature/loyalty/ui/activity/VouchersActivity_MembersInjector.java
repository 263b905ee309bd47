/*
 * Fills the viewModel field of a VouchersActivity. injectMembers takes one VoucherViewModel from
 * the provider on every call and passes it to injectViewModel, which writes the field directly.
 * Because of that direct write, the field must be reachable from this package.
 */
package com.jalladex.carrefouruae.feature.loyalty.ui.activity;

import coupon.state.VoucherViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VouchersActivity_MembersInjector implements MembersInjector<VouchersActivity> {
    private final Provider<VoucherViewModel> viewModelProvider;

    public VouchersActivity_MembersInjector(Provider<VoucherViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(VouchersActivity instance) {
        // get() is called once per injection, for each activity instance.
        injectViewModel(instance, viewModelProvider.get());
    }

    public static MembersInjector<VouchersActivity> create(Provider<VoucherViewModel> viewModelProvider) {
        return new VouchersActivity_MembersInjector(viewModelProvider);
    }

    public static void injectViewModel(VouchersActivity instance, VoucherViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
