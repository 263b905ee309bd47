package app.customercare.injection;

import app.helpcenter3.HelpCenterViewModelFactory;

import com.jalladex.carrefouruae.feature.customercare.CustomerCareActivity;

import dagger.MembersInjector;

public final class CustomerCareActivityMembersInjector
    implements MembersInjector<CustomerCareActivity> {

  /**
   * Stores the factory in the activity's viewModelFactory field. A null argument is stored as
   * given, unchecked.
   */
  public static void injectCustomerCareHandler(
      CustomerCareActivity instance,
      HelpCenterViewModelFactory customerCareHandler) {
    instance.viewModelFactory = customerCareHandler;
  }
}
