package app.di;

import com.cysanex.base.viewmodel.PermissionViewModel;

import android.app.Application;

import app.di13.AppModule;

import com.cysanex.base.feature.address.viewmodel.AddressViewModel;
import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.jalladex.carrefouruae.app.CarrefourApplication;
import com.jalladex.persistence.AppDatabase;
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel;
import com.teldatec.identity.ui.location.viewmodel.SwitchCountryViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import di.component.AppComponent;

import javax.inject.Provider;

import retrofit2.Retrofit;

import splashdomain.SplashVideoUseCase;
import splashui.SplashVideoViewModel;

/**
 * Obtain the component through builder(): the base component is required, the AppModule gets a
 * default instance when none is set. Everything the base graph holds (application, context,
 * scheduler, preferences, Retrofit instances, database, address view model) is read from it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent2 {
  private DaggerAppComponent2() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppModule appModule;

    private AppComponent baseComponent;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder baseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when baseComponent was never set.
     */
    public AppComponent2 build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(baseComponent, AppComponent.class);
      return new AppComponent2Impl(appModule, baseComponent);
    }
  }

  private static final class AppComponent2Impl implements AppComponent2 {
    private final AppModule appModule;

    private final AppComponent baseComponent;

    private final AppComponent2Impl appComponent2Impl = this;

    /**
     * One each for the component: the splash detects the country and switches to it with these,
     * and the home shell reads the results from the same instances.
     */
    private Provider<SwitchCountryViewModel> switchCountryViewModelProvider;

    private Provider<CountryLanguageSelectorViewModel> countryLanguageSelectorViewModelProvider;

    private AppComponent2Impl(AppModule appModuleParam, AppComponent baseComponentParam) {
      this.appModule = appModuleParam;
      this.baseComponent = baseComponentParam;
      initialize();
    }

    private void initialize() {
      this.switchCountryViewModelProvider = DoubleCheck.provider(new SwitchingProvider<SwitchCountryViewModel>(appComponent2Impl, 0));
      this.countryLanguageSelectorViewModelProvider = DoubleCheck.provider(new SwitchingProvider<CountryLanguageSelectorViewModel>(appComponent2Impl, 1));
    }

    /**
     * The switch-country and splash services stand on the base graph's main Retrofit, the language
     * service on its Gson one.
     */
    private SwitchCountryViewModel createSwitchCountryViewModel() {
      return appModule.provideSwitchCountryViewModel(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          appModule.provideSwitchCountryServices(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain())),
          appModule.provideCountrySelectorAnalytics(Preconditions.checkNotNullFromComponent(baseComponent.context())),
          Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences()));
    }

    private CountryLanguageSelectorViewModel createCountryLanguageSelectorViewModel() {
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      return appModule.provideCountryLanguageSelectorViewModel(
          application,
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences()),
          appModule.provideBrazeCountrySelectRepo(),
          appModule.provideLanguageService(Preconditions.checkNotNullFromComponent(baseComponent.retrofitRxGson())),
          appModule.provideFetchLatLngAddress(application));
    }

    @Override
    public void inject(CarrefourApplication application) {
    }

    /**
     * Not cached: each call builds a view model; all of them read the one set of toggles that
     * FeatureToggleDataManager holds.
     */
    @Override
    public FeatureToggleViewModel featureToggleViewModel() {
      return new FeatureToggleViewModel();
    }

    @Override
    public CountryLanguageSelectorViewModel countryLanguageSelectorViewModel() {
      return countryLanguageSelectorViewModelProvider.get();
    }

    @Override
    public SwitchCountryViewModel switchCountryViewModel() {
      return switchCountryViewModelProvider.get();
    }

    /**
     * Not cached: each call builds the service, repository, use case and view model anew.
     */
    @Override
    public SplashVideoViewModel splashVideoViewModel() {
      return appModule.provideSplashVideoInteractor(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          new SplashVideoUseCase(appModule.provideSplashVideoRepository(
              appModule.provideSplashVideoService(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain())),
              Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences()))));
    }

    @Override
    public BaseSharedPreferences userPreferences() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
    }

    @Override
    public Application provideApplication() {
      return Preconditions.checkNotNullFromComponent(baseComponent.application());
    }

    @Override
    public SchedulerProvider provideSchedulerProvider() {
      return Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider());
    }

    @Override
    public BaseSharedPreferences provideBaseSharedPreferences() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
    }

    @Override
    public BaseSharedPreferences provideSharedPreferences() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
    }

    @Override
    public AppDatabase provideAppDatabase() {
      return Preconditions.checkNotNullFromComponent(baseComponent.appDatabase());
    }

    @Override
    public AddressViewModel provideAddressViewModel() {
      return Preconditions.checkNotNullFromComponent(baseComponent.addressViewModel());
    }

    /** The same view model as provideAddressViewModel(): the base graph holds one. */
    @Override
    public AddressViewModel getAddressViewModel() {
      return Preconditions.checkNotNullFromComponent(baseComponent.addressViewModel());
    }

    /** The delivery-slot services' Retrofit. */
    @Override
    public Retrofit provideRetrofit() {
      return Preconditions.checkNotNullFromComponent(baseComponent.rxRetrofitFactoryThird());
    }

    /** The product-list services' Retrofit. */
    @Override
    public Retrofit provideRetrofitB() {
      return Preconditions.checkNotNullFromComponent(baseComponent.retrofitRxGson());
    }

    /** The CMS page and receipt services' Retrofit. */
    @Override
    public Retrofit provideRetrofitD() {
      return Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
    }

    /**
     * The form's view models are built anew for each form: validation on the country's phone
     * repository, the address book on the main Rx Retrofit and the user-address table, the OTP
     * view model on the password and OTP services with the identity analytics.
     */
    @Override
    public void inject(app.address.view.AddAddressView view) {
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      SchedulerProvider scheduler = Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider());
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      com.cysanex.base.utils.PhoneNumberRepo phoneNumberRepo = new com.cysanex.base.utils.CountryCodeProvider();
      app.di3.IdentityModule identityModule = new app.di3.IdentityModule();
      view.setPhoneNumberRepo(phoneNumberRepo);
      view.setBaseSharedPreferences(preferences);
      view.setAddAddressValidationViewModel(new address.AddressFormViewModel(application, scheduler, phoneNumberRepo));
      view.setAddressViewModel(new address.AddressViewModel2(application, scheduler,
          retrofit.create(api.AddressApi2.class),
          retrofit.create(app.deliveryslot.api.DeliverySlotApi.class),
          preferences,
          new com.jalladex.persistence.data.address.useraddress.UserAddressImpl(
              Preconditions.checkNotNullFromComponent(baseComponent.appDatabase()).getUserAddressDao()),
          retrofit.create(com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI.class)));
      view.setOtpViewModel(new com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel(application, scheduler,
          retrofit.create(app.services.PasswordOtpService.class),
          retrofit.create(app.services.OtpService2.class),
          app.di3.LoginAnalyticsFactory.provideLoginAnalytics(identityModule, application, preferences),
          app.di3.RegisterAnalyticsFactory.provideRegisterAnalytics(identityModule, application, preferences)));
    }

    /** The base graph's city and area view model. */
    @Override
    public com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel getCityAreaViewModel() {
      return Preconditions.checkNotNullFromComponent(baseComponent.cityAreaViewModel());
    }

    /** A new slot-info view model from the base graph on each call. */
    @Override
    public app.deliveryslot.viewmodel.DeliverySlotInfoViewModel getDeliverySlotInfoViewModel() {
      return Preconditions.checkNotNullFromComponent(baseComponent.deliverySlotInfoViewModel());
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponent2Impl appComponent2Impl;

      private final int id;

      SwitchingProvider(AppComponent2Impl appComponent2Impl, int id) {
        this.appComponent2Impl = appComponent2Impl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.teldatec.identity.ui.location.viewmodel.SwitchCountryViewModel
          return (T) appComponent2Impl.createSwitchCountryViewModel();

          case 1: // com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel
          return (T) appComponent2Impl.createCountryLanguageSelectorViewModel();

          default: throw new AssertionError(id);
        }
      }
    }
  
    @Override
    public PermissionViewModel permissionViewModel() {
      return Preconditions.checkNotNullFromComponent(baseComponent.permissionViewModel());
    }
  
    /**
     * The profile screen's objects are built anew for each screen: the profile view model on the
     * user-profile services (V1 on the main Retrofit, V2 and V3 on the Gson one), the OTP view
     * model as for the address form, the guest countries on the phone-code list service.
     */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.more.profile.view.activity.MyProfileActivity activity) {
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      SchedulerProvider scheduler = Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider());
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      Retrofit retrofitV2 = Preconditions.checkNotNullFromComponent(baseComponent.retrofitRxGson());
      app.identity.di.IdentityModule profileModule = new app.identity.di.IdentityModule();
      com.teldatec.identity.data.repository.profile.IUserProfileRepository profileRepository =
          profileModule.provideUserProfileRepository(profileModule.provideUserProfileService(retrofit),
              profileModule.provideUserProfileServiceV2(retrofitV2), profileModule.provideUserProfileServiceV3(retrofitV2));
      app.di3.IdentityModule identityModule = new app.di3.IdentityModule();
      activity.setBrazeRepo(app.di3.AnalyticsTrackerFactory.provideAnalyticsTracker(new app.di3.IdentityModule2()));
      activity.setUserProfileViewModel(profileModule.provideProfileViewModelFactory(
          profileModule.provideGetProfileUseCase(profileRepository, preferences),
          profileModule.provideUpdateProfileUseCase(profileRepository, preferences),
          profileModule.provideUpdatePhoneUseCase(profileRepository, preferences),
          preferences));
      activity.setSharedPreferences(preferences);
      activity.setOtpViewModel(new com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel(application, scheduler,
          retrofit.create(app.services.PasswordOtpService.class),
          retrofit.create(app.services.OtpService2.class),
          app.di3.LoginAnalyticsFactory.provideLoginAnalytics(identityModule, application, preferences),
          app.di3.RegisterAnalyticsFactory.provideRegisterAnalytics(identityModule, application, preferences)));
      activity.setGuestRegistrationViewModel(new guestregistration.GuestRegistrationViewModel(application, scheduler,
          retrofit.create(com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI.class)));
      activity.setPhoneNumberRepo(new com.cysanex.base.utils.CountryCodeProvider());
    }

    /** The help center's view-model factory: its service on the main Retrofit; a new one for each screen. */
    private app.helpcenter3.HelpCenterViewModelFactory helpCenterViewModelFactory() {
      app.di14.HelpCenterModule module = new app.di14.HelpCenterModule();
      return module.provideHelpCenterInteractor(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          module.createHelpCenterService(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain())));
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.customercare.fragment.ArticleDetailFragment fragment) {
      fragment.setFactory(helpCenterViewModelFactory());
    }

    @Override
    public void inject(app.helpcenter2.ArticleListFragment fragment) {
      fragment.setFactory(helpCenterViewModelFactory());
    }

    @Override
    public void inject(app.helpcenter2.CustomerCareFragment fragment) {
      fragment.setFactory(helpCenterViewModelFactory());
      fragment.setBaseSharedPreferences(Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences()));
    }

    @Override
    public void inject(app.helpcenter2.ViewAllArticlesFragment fragment) {
      fragment.setFactory(helpCenterViewModelFactory());
    }

    @Override
    public void injectArticleDetailActivity(com.jalladex.carrefouruae.feature.customercare.ArticleDetailActivity activity) {
      activity.setFactory(helpCenterViewModelFactory());
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.digitalleaflet.DigitalLeafletActivity activity) {
      app.leaflet.di.LeafletModule module = new app.leaflet.di.LeafletModule();
      activity.setMLeafletViewModel(module.provideLeafletInteractor(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          module.createLeafletService(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain()))));
      activity.setViewModelFactory(Preconditions.checkNotNullFromComponent(baseComponent.permissionViewModel()));
    }

    /** The redirect screen has no injected members. */
    @Override
    public void injectAirtleDetailRedirectActivity(com.jalladex.carrefouruae.feature.customercare.AirtleDetailRedirectActivity activity) {
    }

    /** The help-center search: the search view model and the home's view-model factory on the same service. */
    @Override
    public void inject(app.helpcenter2.SearchHelpCenterFragment fragment) {
      app.di14.HelpCenterModule module = new app.di14.HelpCenterModule();
      fragment.setSearchViewModel(module.provideHelpCenterUseCase(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          module.createHelpCenterService(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain()))));
      fragment.setFactory(helpCenterViewModelFactory());
    }
  }
}
