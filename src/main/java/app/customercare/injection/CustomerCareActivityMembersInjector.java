/*
 * Writes a HelpCenterViewModelFactory into CustomerCareActivity's viewModelFactory field: each
 * injectMembers call asks the wrapped provider once and hands the result to the static setter.
 */
package app.customercare.injection;

import app.helpcenter3.HelpCenterViewModelFactory;

import com.jalladex.carrefouruae.feature.customercare.CustomerCareActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CustomerCareActivityMembersInjector
    implements MembersInjector<CustomerCareActivity> {
  private final Provider<HelpCenterViewModelFactory> customerCareHandlerProvider;

  public CustomerCareActivityMembersInjector(Provider<HelpCenterViewModelFactory> customerCareHandlerProvider) {
    this.customerCareHandlerProvider = customerCareHandlerProvider;
  }

  @Override
  public void injectMembers(CustomerCareActivity instance) {
    // A new provider call each time, so injecting twice may store a different factory.
    injectCustomerCareHandler(instance, customerCareHandlerProvider.get());
  }

  public static MembersInjector<CustomerCareActivity> create(Provider<HelpCenterViewModelFactory> customerCareHandlerProvider) {
    return new CustomerCareActivityMembersInjector(customerCareHandlerProvider);
  }


  public static void injectCustomerCareHandler(
      CustomerCareActivity instance,
      HelpCenterViewModelFactory customerCareHandler) {
    // Stored without a check; a null from the provider leaves the field null.
    instance.viewModelFactory = customerCareHandler;
  }
}
