/*
 * Injects the address screens' dependencies from the base graph and a location module. builder()
 * collects the AppComponent, build() wraps it in a provider, and the provider's createComponent
 * pairs it with a LocationModule; each inject method then calls one screen's setters. Every value
 * read from the base graph passes a not-null check that throws when the graph returns null.
 * Injection order across screens does not matter, since the component keeps no state beyond the
 * two objects it was given.
 */
package app.address.di;

import android.app.Application;

import address.location.AddEditAddrFormFragment;
import address.location.AddressPhoneNumberBottomSheet;
import address.location.ChooseLocationFragment;
import address.location.SelectAddressBottomSheetFragment;

import app.di.location.LocationModule;

import com.cysanex.base.utils.CountryCodeProvider;
import com.cysanex.base.utils.SchedulerProvider;
import com.jalladex.carrefouruae.address.ui.AddressActivity;
import com.jalladex.carrefouruae.address.ui.MyAddressesActivity;

import dagger.internal.Preconditions;

import di.component.AppComponent;

/**
 * The address screens' component, built on the base graph (di.component.AppComponent): builder()
 * takes that graph, build() gives the provider, and createComponent adds the location module.
 * The address, OTP, city-area and permission view models and the preferences come from the base
 * graph; the location view model is built anew for each screen from the location module.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAddressFeatureComponent {
  // Not instantiable; instances come only through builder().
  private DaggerAddressFeatureComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null graph is rejected here with a NullPointerException, so build only has the never-set
      // case left to catch.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when appComponent was never set.
     */
    public AddressComponentProvider build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new AddressComponentProviderImpl(appComponent);
    }
  }

  // Keeps only the base graph; every createComponent call returns a new component, so components
  // built with different location modules still share the same base graph.
  private static final class AddressComponentProviderImpl implements AddressComponentProvider {
    private final AppComponent appComponent;

    private AddressComponentProviderImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AddressComponent createComponent(LocationModule locationModule) {
      // A null module is rejected at creation, before any screen asks for injection.
      Preconditions.checkNotNull(locationModule);
      return new AddressComponentImpl(appComponent, locationModule);
    }
  }

  private static final class AddressComponentImpl implements AddressComponent {
    private final AppComponent appComponent;

    private final LocationModule locationModule;

    private AddressComponentImpl(AppComponent appComponent, LocationModule locationModule) {
      this.appComponent = appComponent;
      this.locationModule = locationModule;
    }

    /**
     * Read from the base graph on each call rather than cached.
     */
    private Application application() {
      return Preconditions.checkNotNullFromComponent(appComponent.application());
    }

    /**
     * Also looked up anew on each call, so two screens injected by one component may receive
     * different instances if the base graph returns new ones.
     */
    private SchedulerProvider schedulerProvider() {
      return Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider());
    }

    @Override
    public void injectAddressActivity(AddressActivity activity) {
      activity.setBaseSharedPreferences(Preconditions.checkNotNullFromComponent(appComponent.getBaseSharedPreferences()));
    }

    @Override
    public void injectAddressSelector(AddressPhoneNumberBottomSheet fragment) {
      fragment.setAddressOtpViewModel(Preconditions.checkNotNullFromComponent(appComponent.addressOtpViewModel()));
    }

    /**
     * Fills the form fragment's six setters; five values come from the base graph, while the phone
     * number repo is a CountryCodeProvider created new on each injection.
     */
    @Override
    public void injectAddressList(AddEditAddrFormFragment fragment) {
      fragment.setAddressOtpViewModel(Preconditions.checkNotNullFromComponent(appComponent.addressOtpViewModel()));
      fragment.setDeliveryAreaViewModel(Preconditions.checkNotNullFromComponent(appComponent.cityAreaViewModel()));
      fragment.setAddressViewModel(Preconditions.checkNotNullFromComponent(appComponent.addressViewModel()));
      fragment.setDataHelper(schedulerProvider());
      fragment.setBasedSharedPreferences(Preconditions.checkNotNullFromComponent(appComponent.getBaseSharedPreferences()));
      fragment.setPhoneNumberRepo(new CountryCodeProvider());
    }

    @Override
    public void injectMyAddresses(MyAddressesActivity activity) {
      activity.setAddressViewModel(Preconditions.checkNotNullFromComponent(appComponent.addressViewModel()));
      activity.setSchedulerProvider(schedulerProvider());
      activity.setBaseSharedPreferences(Preconditions.checkNotNullFromComponent(appComponent.getBaseSharedPreferences()));
    }

    @Override
    public void injectAddressForm(ChooseLocationFragment fragment) {
      // Fetched once so the lat-lng fetcher and the location service receive the same Application.
      Application application = application();
      fragment.setAddressViewModel(Preconditions.checkNotNullFromComponent(appComponent.addressViewModel()));
      // The module's fetcher is passed into its location service, and both are built fresh on
      // every injection, so each screen gets its own instance; unlike the base-graph values they
      // are not null-checked.
      fragment.setAddressLocationViewModel(locationModule.provideLocationService(application,
          schedulerProvider(), locationModule.provideFetchLatLngAddress(application)));
      fragment.setPermissionViewModel(Preconditions.checkNotNullFromComponent(appComponent.permissionViewModel()));
      fragment.setBaseSharedPreferences(Preconditions.checkNotNullFromComponent(appComponent.getBaseSharedPreferences()));
    }

    @Override
    public void injectAddressEditor(SelectAddressBottomSheetFragment fragment) {
      fragment.setAddressViewModel(Preconditions.checkNotNullFromComponent(appComponent.addressViewModel()));
      fragment.setBaseSharedPreferences(Preconditions.checkNotNullFromComponent(appComponent.getBaseSharedPreferences()));
    }
  }
}
