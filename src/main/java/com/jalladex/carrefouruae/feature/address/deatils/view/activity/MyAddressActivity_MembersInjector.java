/*
 * Dagger members injector for MyAddressActivity. It holds one provider for the address view model.
 * injectMembers takes a value from that provider and writes it into the activity's
 * addressViewModel field.
 */
package com.jalladex.carrefouruae.feature.address.deatils.view.activity;

import javax.inject.Provider;

import dagger.MembersInjector;

import address.AddressViewModel2;

public final class MyAddressActivity_MembersInjector implements MembersInjector<MyAddressActivity> {
  private final Provider<AddressViewModel2> viewModelProvider;

  public MyAddressActivity_MembersInjector(Provider<AddressViewModel2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MyAddressActivity> create(Provider<AddressViewModel2> viewModelProvider) {
    return new MyAddressActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MyAddressActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the field directly, so that field must stay visible within the package; a private field
   * could not be set from here.
   */
  public static void injectViewModel(MyAddressActivity instance, AddressViewModel2 viewModel) {
    instance.addressViewModel = viewModel;
  }
}
