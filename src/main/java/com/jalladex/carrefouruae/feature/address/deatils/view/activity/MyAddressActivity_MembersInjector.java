package com.jalladex.carrefouruae.feature.address.deatils.view.activity;

import dagger.MembersInjector;

import address.AddressViewModel2;

/**
 * Sets addressViewModel from outside; the field must stay non-private.
 */
public final class MyAddressActivity_MembersInjector implements MembersInjector<MyAddressActivity> {
  public static void injectViewModel(MyAddressActivity instance, AddressViewModel2 viewModel) {
    instance.addressViewModel = viewModel;
  }
}
