/*
 * Dagger members injector for BaseSearchActivity. It holds one Provider per dependency, and
 * injectMembers takes a value from each provider and writes it into the matching activity field
 * through the static inject methods. Each static method can also be called alone to set a single
 * field. The create factory only wraps the five providers.
 */
package com.jalladex.carrefouruae.app.base;

import com.cysanex.base.feature.criteo.AdtechViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import app.search.SearchViewModel;

import address.AddressViewModel2;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseMembersInjector implements MembersInjector<BaseSearchActivity> {
  private final Provider<AddressViewModel2> addressViewModelProvider;
  private final Provider<AdtechViewModel> adtechViewModelProvider;
  /**
   * Supplies the value that injectDataHelper stores in basedSharedPreferenceData.
   */
  private final Provider<BaseSharedPreferences> sharedPreferenceDataProvider;
  private final Provider<SearchViewModel> viewModelProvider;
  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public BaseMembersInjector(Provider<AddressViewModel2> addressViewModelProvider, Provider<AdtechViewModel> adtechViewModelProvider, Provider<BaseSharedPreferences> sharedPreferenceDataProvider, Provider<SearchViewModel> viewModelProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    this.addressViewModelProvider = addressViewModelProvider;
    this.adtechViewModelProvider = adtechViewModelProvider;
    this.sharedPreferenceDataProvider = sharedPreferenceDataProvider;
    this.viewModelProvider = viewModelProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public void injectMembers(BaseSearchActivity instance) {
    injectAddressViewModel(instance, addressViewModelProvider.get());
    injectAdtechViewModel(instance, adtechViewModelProvider.get());
    injectDataHelper(instance, sharedPreferenceDataProvider.get());
    injectTrackingHelper(instance, viewModelProvider.get());
    injectPreferenceHelper(instance, schedulerProviderProvider.get());
  }

  /**
   * Keeps the providers as given; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<BaseSearchActivity> create(Provider<AddressViewModel2> addressViewModelProvider, Provider<AdtechViewModel> adtechViewModelProvider, Provider<BaseSharedPreferences> sharedPreferenceDataProvider, Provider<SearchViewModel> viewModelProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    return new BaseMembersInjector(addressViewModelProvider, adtechViewModelProvider, sharedPreferenceDataProvider, viewModelProvider, schedulerProviderProvider);
  }

  public static void injectAddressViewModel(BaseSearchActivity instance,
      AddressViewModel2 addressViewModel) {
    instance.addressViewModel = addressViewModel;
  }

  public static void injectAdtechViewModel(BaseSearchActivity instance,
      AdtechViewModel adtechViewModel) {
    // The adtech model lands in the field named adsViewModel.
    instance.adsViewModel = adtechViewModel;
  }

  public static void injectDataHelper(BaseSearchActivity instance,
      BaseSharedPreferences sharedPreferenceData) {
    instance.basedSharedPreferenceData = sharedPreferenceData;
  }

  /**
   * Go by the field set, not the method name: this sets mViewModel, and injectPreferenceHelper sets
   * schedulersProvider.
   */
  public static void injectTrackingHelper(BaseSearchActivity instance, SearchViewModel viewModel) {
    instance.mViewModel = viewModel;
  }

  public static void injectPreferenceHelper(BaseSearchActivity instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulersProvider = schedulerProvider;
  }
}
