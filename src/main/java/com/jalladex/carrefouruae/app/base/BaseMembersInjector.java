package com.jalladex.carrefouruae.app.base;

import com.cysanex.base.feature.criteo.AdtechViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import app.search.SearchViewModel;

import address.AddressViewModel2;

import dagger.MembersInjector;

/**
 * Static field setters for BaseSearchActivity; the target fields must stay visible from this
 * package.
 */
public final class BaseMembersInjector implements MembersInjector<BaseSearchActivity> {
  public static void injectAddressViewModel(BaseSearchActivity instance,
      AddressViewModel2 addressViewModel) {
    instance.addressViewModel = addressViewModel;
  }

  public static void injectAdtechViewModel(BaseSearchActivity instance,
      AdtechViewModel adtechViewModel) {
    instance.adsViewModel = adtechViewModel;
  }

  public static void injectDataHelper(BaseSearchActivity instance,
      BaseSharedPreferences sharedPreferenceData) {
    instance.sharedPreferenceData = sharedPreferenceData;
  }

  /**
   * Go by the field set, not the method name: this sets viewModel, and injectPreferenceHelper sets
   * schedulerProvider.
   */
  public static void injectTrackingHelper(BaseSearchActivity instance, SearchViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectPreferenceHelper(BaseSearchActivity instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
