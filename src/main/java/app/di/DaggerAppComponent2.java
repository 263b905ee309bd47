/*
 * Builds an object graph on top of a base AppComponent. The builder checks its inputs.
 * AppComponent2Impl answers each accessor and inject call by reading shared objects (application,
 * schedulers, preferences, Retrofit instances, database) from the base component and wiring view
 * models on top of them. Most accessors build a new instance per call; DoubleCheck memoizes the
 * two country view models, and four more are kept in lazily filled synchronized fields. Others are
 * scoped to an activity through its ViewModelStore or a weak map of sign-in view models. Fragment
 * injects reuse what their host activity was given, so the activity must be injected first.
 */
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
  // No instances: the class only holds builder() and the nested types.
  private DaggerAppComponent2() {
  }

  // Each call returns a new Builder with both fields unset, so separate builds never share builder
  // state.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Left null until appModule() is called; build() puts a default AppModule in its place.
     */
    private AppModule appModule;

    /**
     * Source of every base-graph object this component hands out; the accessors below ask it again
     * on each call instead of keeping what it returned.
     */
    private AppComponent baseComponent;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so passing null fails here
      // rather than falling back to the default module in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder baseComponent(AppComponent baseComponent) {
      // A null argument fails here at once with NullPointerException instead of surfacing later as
      // the missing-requirement error from build().
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when baseComponent was never set.
     */
    public AppComponent2 build() {
      // The default is made only when appModule() was never called, and it is stored on the
      // builder, so a second build() from the same builder reuses that module.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Runs after the default module is in place, so a missing base component is the only way
      // build() can fail.
      Preconditions.checkBuilderRequirement(baseComponent, AppComponent.class);
      // Each build() returns a separate component with its own memoized providers, lazy fields and
      // login map; two components from one builder share only the module and the base component.
      return new AppComponent2Impl(appModule, baseComponent);
    }
  }

  // Delegates base-graph objects to baseComponent; it caches only through the DoubleCheck
  // providers, the synchronized lazy fields and the per-activity login map.
  private static final class AppComponent2Impl implements AppComponent2 {
    /**
     * The one module for this component; the country-selector and splash providers below all come
     * from it.
     */
    private final AppModule appModule;

    /**
     * Every Preconditions.checkNotNullFromComponent(baseComponent.x()) below throws
     * NullPointerException when the base component returns null for x.
     */
    private final AppComponent baseComponent;

    /**
     * Field initializers run before the constructor body, so this reference is set by the time
     * initialize() passes it to the SwitchingProviders. The nested classes use it to call back
     * into this component.
     */
    private final AppComponent2Impl appComponent2Impl = this;

    /** The sign-in view model of each activity's phone check (activityLoginViewModel), kept while the activity lives. */
    private final java.util.Map<android.app.Activity, com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel> activityLoginViewModels = new java.util.WeakHashMap<>();

    /**
     * One each for the component: the splash detects the country and switches to it with these,
     * and the home shell reads the results from the same instances.
     */
    private Provider<SwitchCountryViewModel> switchCountryViewModelProvider;

    /**
     * Filled in initialize(); like the switch-country provider, its view model is only created on
     * the first get().
     */
    private Provider<CountryLanguageSelectorViewModel> countryLanguageSelectorViewModelProvider;

    private AppComponent2Impl(AppModule appModuleParam, AppComponent baseComponentParam) {
      this.appModule = appModuleParam;
      this.baseComponent = baseComponentParam;
      // Only wraps the providers: no view model is built until switchCountryViewModel() or
      // countryLanguageSelectorViewModel() is first called, and by then appModule and
      // baseComponent are assigned.
      initialize();
    }

    /**
     * DoubleCheck creates the value once under a lock and returns that instance on every later
     * get(). The int ids must match the cases in SwitchingProvider.get().
     */
    private void initialize() {
      // Id 0 selects createSwitchCountryViewModel().
      this.switchCountryViewModelProvider = DoubleCheck.provider(new SwitchingProvider<SwitchCountryViewModel>(appComponent2Impl, 0));
      // Id 1 selects createCountryLanguageSelectorViewModel(); any other id would make get() throw
      // AssertionError on first use.
      this.countryLanguageSelectorViewModelProvider = DoubleCheck.provider(new SwitchingProvider<CountryLanguageSelectorViewModel>(appComponent2Impl, 1));
    }

    /**
     * The switch-country and splash services stand on the base graph's main Retrofit, the language
     * service on its Gson one.
     */
    private SwitchCountryViewModel createSwitchCountryViewModel() {
      // Runs once through the memoized provider, so the services and analytics object made here
      // from appModule belong to that single instance.
      return appModule.provideSwitchCountryViewModel(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          appModule.provideSwitchCountryServices(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain())),
          appModule.provideCountrySelectorAnalytics(Preconditions.checkNotNullFromComponent(baseComponent.context())),
          Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences()));
    }

    private CountryLanguageSelectorViewModel createCountryLanguageSelectorViewModel() {
      // Read once and passed both to the view model and to provideFetchLatLngAddress, so both hold
      // the same Application object.
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      return appModule.provideCountryLanguageSelectorViewModel(
          application,
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences()),
          appModule.provideBrazeCountrySelectRepo(),
          appModule.provideLanguageService(Preconditions.checkNotNullFromComponent(baseComponent.retrofitRxGson())),
          appModule.provideFetchLatLngAddress(application));
    }

    /**
     * Takes the application but sets nothing on it.
     */
    @Override
    public void inject(CarrefourApplication application) {
    }

    /**
     * Not cached: each call builds a view model; all of them read the one set of toggles that
     * FeatureToggleDataManager holds.
     */
    @Override
    public FeatureToggleViewModel featureToggleViewModel() {
      // Built with no arguments, so it receives nothing from the base graph.
      return new FeatureToggleViewModel();
    }

    @Override
    public CountryLanguageSelectorViewModel countryLanguageSelectorViewModel() {
      // The first call runs createCountryLanguageSelectorViewModel(); every later call returns
      // that same instance.
      return countryLanguageSelectorViewModelProvider.get();
    }

    @Override
    public SwitchCountryViewModel switchCountryViewModel() {
      // The first call runs createSwitchCountryViewModel(); every later call returns that same
      // instance.
      return switchCountryViewModelProvider.get();
    }

    /**
     * Not cached: each call builds the service, repository, use case and view model anew.
     */
    @Override
    public SplashVideoViewModel splashVideoViewModel() {
      // Built inside out: a service on retrofitMain, a repository on that service plus
      // preferences, a use case on the repository, then the interactor that yields the view model.
      return appModule.provideSplashVideoInteractor(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          new SplashVideoUseCase(appModule.provideSplashVideoRepository(
              appModule.provideSplashVideoService(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain())),
              Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences()))));
    }

    @Override
    public BaseSharedPreferences userPreferences() {
      // userPreferences(), provideBaseSharedPreferences() and provideSharedPreferences() all
      // return what the base component's getBaseSharedPreferences() returns.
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
      // The DAO-backed repositories built below read their DAOs from this same base-graph
      // accessor.
      return Preconditions.checkNotNullFromComponent(baseComponent.appDatabase());
    }

    @Override
    public AddressViewModel provideAddressViewModel() {
      // The base graph's address view model. provideAddressSelectionViewModel() instead builds a
      // new AddressViewModel2 on each call.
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
      // Reads rxRetrofitFactoryThird, a different base-graph accessor from the one
      // provideRetrofitD() and provideCriteoRetrofit() read.
      return Preconditions.checkNotNullFromComponent(baseComponent.rxRetrofitFactoryThird());
    }

    /** The product-list services' Retrofit. */
    @Override
    public Retrofit provideRetrofitB() {
      // The same accessor that backs the V2 and V3 profile services and
      // personalizationViewModel().
      return Preconditions.checkNotNullFromComponent(baseComponent.retrofitRxGson());
    }

    /** The CMS page and receipt services' Retrofit. */
    @Override
    public Retrofit provideRetrofitD() {
      // Reads retrofitMain, as provideCriteoRetrofit() does; optimizedCartViewModel() creates its
      // ShipmentApi through this method.
      return Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
    }

    /**
     * The form's view models are built anew for each form: validation on the country's phone
     * repository, the address book on the main Rx Retrofit and the user-address table, the OTP
     * view model of its activity's phone check (activityLoginViewModel).
     */
    @Override
    public void inject(app.address.view.AddAddressView view) {
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      SchedulerProvider scheduler = Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider());
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      // One Retrofit for the three address services and the phone-status service created below.
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      // One instance is shared by the view and the validation view model, so both work from the
      // same country-code source.
      com.cysanex.base.utils.PhoneNumberRepo phoneNumberRepo = new com.cysanex.base.utils.CountryCodeProvider();
      view.setPhoneNumberRepo(phoneNumberRepo);
      view.setBaseSharedPreferences(preferences);
      view.setAddAddressValidationViewModel(new address.AddressFormViewModel(application, scheduler, phoneNumberRepo));
      // A new AddressViewModel2 per view, wired as provideAddressSelectionViewModel() wires it but
      // from the locals read above.
      view.setAddressViewModel(new address.AddressViewModel2(application, scheduler,
          retrofit.create(api.AddressApi2.class),
          retrofit.create(app.deliveryslot.api.DeliverySlotApi.class),
          preferences,
          new com.jalladex.persistence.data.address.useraddress.UserAddressImpl(
              Preconditions.checkNotNullFromComponent(baseComponent.appDatabase()).getUserAddressDao()),
          retrofit.create(com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI.class)));
      // The view's context must be the Activity itself, or the cast throws ClassCastException. The
      // OTP view model comes from the login view model kept for that activity, so a later inject
      // for the same activity gets the same one.
      view.setOtpViewModel(activityLoginViewModel((android.app.Activity) view.getContext()).getOtpViewModel());
    }

    /**
     * The sign-in view model that an activity's phone check shares, as the app's activity-scoped view models are shared: the
     * form that opens the check, its sheet (which sends the code) and the sheet's code screen (which verifies it) use its one
     * OTP view model, so the code screen verifies the code that was sent and the form hears that it was verified.
     */
    private com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel activityLoginViewModel(android.app.Activity activity) {
      // A null activity gets a new login view model that is not stored. Otherwise computeIfAbsent
      // builds one only on the first request for that activity. The WeakHashMap drops an entry
      // once its activity is no longer strongly reachable, so the map does not keep finished
      // activities alive.
      return activity == null ? loginViewModel() : activityLoginViewModels.computeIfAbsent(activity, a -> loginViewModel());
    }

    /**
     * The address sheet: the cart view model is the one of its activity (so the cart hears the
     * picked address), the address view model is built as for the add-address form.
     */
    @Override
    public void inject(address.sheet.HorizontalAddressFragment fragment) {
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      SchedulerProvider scheduler = Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider());
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      // requireActivity() throws IllegalStateException if the fragment is detached. The cart view
      // model comes from the activity's ViewModelStore, so other sheets of that activity that go
      // through activityCartViewModel() get the same instance.
      fragment.setCartViewModel(activityCartViewModel(fragment.requireActivity()));
      // A new AddressViewModel2 per sheet, not shared with the activity or with other sheets.
      fragment.setAddressViewModel(new address.AddressViewModel2(application, scheduler,
          retrofit.create(api.AddressApi2.class),
          retrofit.create(app.deliveryslot.api.DeliverySlotApi.class),
          preferences,
          new com.jalladex.persistence.data.address.useraddress.UserAddressImpl(
              Preconditions.checkNotNullFromComponent(baseComponent.appDatabase()).getUserAddressDao()),
          retrofit.create(com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI.class)));
      // A new checkout tracker per sheet on the same application and preferences.
      fragment.setCartOOSAnalytics(new analytics.CheckoutAnalyticsTracker(application, preferences));
      fragment.setSharedPreferences(preferences);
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

    /** A new profile view model on each call: its use cases on the profile services of the main Retrofit. */
    @Override
    public app.userprofile.UserProfileViewModel userProfileViewModel() {
      // Read once and passed to all three use cases and to the view model.
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      // A new module per call, so the services and repository below are made anew each time.
      app.identity.di.IdentityModule module = new app.identity.di.IdentityModule();
      // One repository backs the get, update and update-phone use cases: the V1 service on
      // retrofitMain, V2 and V3 on retrofitRxGson.
      com.teldatec.identity.data.repository.profile.IUserProfileRepository repository = module.provideUserProfileRepository(
          module.provideUserProfileService(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain())),
          module.provideUserProfileServiceV2(Preconditions.checkNotNullFromComponent(baseComponent.retrofitRxGson())),
          module.provideUserProfileServiceV3(Preconditions.checkNotNullFromComponent(baseComponent.retrofitRxGson())));
      // provideProfileViewModelFactory returns the UserProfileViewModel itself.
      return module.provideProfileViewModelFactory(
          module.provideGetProfileUseCase(repository, preferences),
          module.provideUpdateProfileUseCase(repository, preferences),
          module.provideUpdatePhoneUseCase(repository, preferences),
          preferences);
    }

    /** A new coach-mark view model on each call, on the CMS services' Retrofit. */
    @Override
    public dorbetor.CoachMarkViewModel coachMarkViewModel() {
      // A new ServicesModule per call.
      di2.ServicesModule module = new di2.ServicesModule();
      // Built inside out: an API service on retrofitMain, a repository, a fetch use case, then
      // provideCoachMarkManager yields the view model with the application and preferences.
      return module.provideCoachMarkManager(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          new coachmark.usecase.CoachMarkFetchUseCase(module.provideCoachMarkRepository(
              module.provideCoachMarkApiService(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain())))),
          Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences()));
    }

    /** A new sign-in view model on each call, wired as the login screens' AuthModule wires it. */
    @Override
    public com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel loginViewModel() {
      // These four are read once and reused by every collaborator below.
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      SchedulerProvider scheduler = Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider());
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      // New modules on each call, so nothing built here is shared with the result of an earlier
      // loginViewModel() call.
      app.di11.AuthModule auth = new app.di11.AuthModule();
      app.di3.IdentityModule identityModule = new app.di3.IdentityModule();
      // Both analytics objects go twice into the graph: once to the OTP view model and once to the
      // login view model.
      com.teldatec.identity.ui.login.analytics.ILoginAnalytics loginAnalytics =
          app.di3.LoginAnalyticsFactory.provideLoginAnalytics(identityModule, application, preferences);
      com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics registerAnalytics =
          app.di3.RegisterAnalyticsFactory.provideRegisterAnalytics(identityModule, application, preferences);
      // One PasswordOtpService is shared by the OTP view model, the restore-password view model
      // and the login view model itself.
      app.services.PasswordOtpService passwordOtpService = auth.provideResetPasswordServicesV2(retrofit);
      // One data helper feeds both the authentication helper and the login view model.
      com.teldatec.identity.data.Auth0DataHelper auth0DataHelper = auth.provideAuth0DataHelper(preferences);
      // The login view model also gets userProfileViewModel(), a new profile view model with its
      // own repository, and the base graph's address view model.
      return auth.provideLoginViewModel(application, scheduler, auth.provideLoginService(retrofit), preferences,
          auth.provideLoginSharePasswordViewModel(application, scheduler, preferences),
          auth.provideOtpViewModel(application, scheduler, passwordOtpService, auth.provideResetPasswordServicesV3(retrofit),
              loginAnalytics, registerAnalytics),
          auth.provideNewPasswordViewModel(application, scheduler),
          Preconditions.checkNotNullFromComponent(baseComponent.addressViewModel()),
          userProfileViewModel(),
          auth.provideRestorePasswordViewModel(application, scheduler, passwordOtpService),
          auth.provideAuth0Service(retrofit),
          auth.provideAuthenticationHelper(auth0DataHelper, application, preferences),
          passwordOtpService,
          auth.provideAuth0RefreshService(retrofit),
          loginAnalytics, registerAnalytics,
          retrofit.create(api.ProfileApi.class),
          new app.di3.IdentityModule2().provideIdentityTracker(),
          auth0DataHelper);
    }

    @Override
    public com.teldatec.identity.data.repository.country.IUserCountryRepository addressRepository() {
      // A new repository over a new UserCountryService on each call; nothing is cached.
      return new com.teldatec.identity.data.repository.country.UserCountryRepository(
          Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain())
              .create(com.teldatec.identity.data.repository.country.UserCountryService.class));
    }

    /** A new view model on each call over the one wishlist repository of the process. */
    @Override
    public app.wishlist.viewmodel.WishlistSharedViewModel wishlistSharedViewModel() {
      return new app.wishlist.viewmodel.WishlistSharedViewModel(
          app.wishlist.repository.WishlistRepositoryProvider.INSTANCE.getRepository(),
          Preconditions.checkNotNullFromComponent(baseComponent.application()));
    }

    @Override
    public WishlistComponent wishlistComponent() {
      // A new wishlist component per call. It holds only a reference back to this component, so
      // everything it builds comes from the same base graph.
      return new WishlistComponentImpl(appComponent2Impl);
    }

    /** A new update view model for each sheet, all over the one wishlist repository of the process. */
    private static final class WishlistComponentImpl implements WishlistComponent {
      /**
       * Used to reach the base component and the parent's accessors, such as
       * wishlistSharedViewModel() and provideCartViewModel().
       */
      private final AppComponent2Impl appComponent2Impl;

      private WishlistComponentImpl(AppComponent2Impl appComponent2Impl) {
        this.appComponent2Impl = appComponent2Impl;
      }

      /**
       * Read on every use, so each sheet gets whatever the base component returns at that moment.
       */
      private BaseSharedPreferences preferences() {
        return Preconditions.checkNotNullFromComponent(appComponent2Impl.baseComponent.getBaseSharedPreferences());
      }

      /**
       * A new update view model per call; sheets injected separately never share one.
       */
      private app.wishlist.viewmodel.WishlistUpdateViewModal wishlistUpdateViewModal() {
        return new app.wishlist.viewmodel.WishlistUpdateViewModal(
            Preconditions.checkNotNullFromComponent(appComponent2Impl.baseComponent.application()),
            app.wishlist.repository.WishlistRepositoryProvider.INSTANCE.getRepository(),
            preferences());
      }

      /**
       * A new analytics object per call, built on the base graph's context rather than its
       * application.
       */
      private wishlist2.WishlistAnalytics wishlistAnalytics() {
        return new wishlist2.WishlistAnalyticsImpl(
            Preconditions.checkNotNullFromComponent(appComponent2Impl.baseComponent.context()),
            preferences());
      }

      @Override
      public void inject(wishlist.dialogs.CreateWishlistSheet sheet) {
        // The create sheet gets no preferences, unlike the delete and add sheets.
        sheet.setWishlistUpdateViewModal(wishlistUpdateViewModal());
        sheet.setWishlistAnalytics(wishlistAnalytics());
      }

      @Override
      public void inject(wishlist.dialogs.EditWishlistOptionsBottomSheetFragment sheet) {
        // Only the update view model; this sheet gets no analytics or preferences.
        sheet.setWishlistUpdateViewModal(wishlistUpdateViewModal());
      }

      @Override
      public void inject(wishlist.dialogs.DeleteFromWishlistSheet sheet) {
        sheet.setWishlistAnalytics(wishlistAnalytics());
        sheet.setBaseSharedPreferences(preferences());
        sheet.setWishlistUpdateViewModal(wishlistUpdateViewModal());
      }

      @Override
      public void inject(wishlist.dialogs.AddToWishlistBottomSheet sheet) {
        sheet.setWishlistAnalytics(wishlistAnalytics());
        sheet.setBaseSharedPreferences(preferences());
        // A new shared view model per sheet from the parent, not an instance another screen
        // already holds.
        sheet.setWishlistSharedViewModel(appComponent2Impl.wishlistSharedViewModel());
        sheet.setWishlistUpdateViewModal(wishlistUpdateViewModal());
      }

      @Override
      public void inject(com.jalladex.carrefouruae.feature.wishlistv2.view.fragment.WishlistDetailProductFragment fragment) {
        fragment.setWishlistSharedViewModel(appComponent2Impl.wishlistSharedViewModel());
        fragment.setBaseSharedPreferences(preferences());
        fragment.setWishlistAnalytics(wishlistAnalytics());
        // A new impression tracker per fragment from the parent component.
        fragment.setImpressionHelper(appComponent2Impl.productImpressionTracker());
        // The listing cart view model (app.cart.CartViewModel), new per fragment, not the
        // component-wide CartViewModel2.
        fragment.setAddUpdateViewModel(appComponent2Impl.provideCartViewModel());
        fragment.setWishlistUpdateViewModal(wishlistUpdateViewModal());
      }

      @Override
      public void inject(com.jalladex.carrefouruae.feature.wishlistv2.view.fragment.WishlistViewAllSearchResultFragment fragment) {
        fragment.setSharedPreferences(preferences());
        // createSearchViewModel() is private in the parent, but the nested class may call it
        // because both are members of the same top-level class.
        fragment.setSearchViewModel(appComponent2Impl.createSearchViewModel());
        fragment.setSchedulersProvider(appComponent2Impl.scheduler());
      }
    }

    @Override
    public profile.ProfileViewModel profileViewModel() {
      // Read once and used for both HomePageRepository and the view model.
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      return new profile.ProfileViewModel(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain()).create(api.ProfileApi.class),
          new home.HomePageRepository(preferences),
          preferences);
    }

    @Override
    public app.checkout.GuestAccessTokenViewModel guestAccessViewModel() {
      // A new view model with a new OAuthTokenApi on each call.
      return new app.checkout.GuestAccessTokenViewModel(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences()),
          Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain()).create(api.OAuthTokenApi.class));
    }

    /**
     * Null until cartViewModel() is first called; from then on every call on this component
     * returns this instance.
     */
    private app.cart2.CartViewModel2 cartViewModel;
    /**
     * Filled lazily by optimizedCartViewModel() under the component's lock.
     */
    private app.checkout.cart.OptimizedCartViewModel optimizedCartViewModel;
    /**
     * Filled lazily by loyaltyPointsViewModel() under the component's lock.
     */
    private app.cart2.LoyaltyPointsViewModel loyaltyPointsViewModel;

    @Override
    public synchronized app.cart2.CartViewModel2 cartViewModel() {
      // synchronized on the component makes the null check and the assignment one step, so two
      // threads cannot build two instances. The same lock guards the other lazy fields, so their
      // first builds run one at a time.
      if (cartViewModel == null) {
        // activityCartViewModel() calls the same factory, but it stores its result in an
        // activity's ViewModelStore, not in this field.
        cartViewModel = app.cart2.CartViewModels.INSTANCE.newCartViewModel2();
      }
      return cartViewModel;
    }

    @Override
    public synchronized app.checkout.cart.OptimizedCartViewModel optimizedCartViewModel() {
      if (optimizedCartViewModel == null) {
        // provideRetrofitD() returns retrofitMain, so ShipmentApi is created on the same Retrofit
        // as the loyalty and cart services.
        optimizedCartViewModel = new app.checkout.cart.OptimizedCartViewModel(
            Preconditions.checkNotNullFromComponent(baseComponent.application()),
            Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
            provideRetrofitD().create(app.network.ShipmentApi.class), preferences());
      }
      return optimizedCartViewModel;
    }

    @Override
    public synchronized app.cart2.LoyaltyPointsViewModel loyaltyPointsViewModel() {
      if (loyaltyPointsViewModel == null) {
        // Built once; its LoyaltyPointsApi is created on the main Retrofit at that moment.
        loyaltyPointsViewModel = new app.cart2.LoyaltyPointsViewModel(
            Preconditions.checkNotNullFromComponent(baseComponent.application()),
            Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
            Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain()).create(app.loyalty.api2.LoyaltyPointsApi.class),
            preferences());
      }
      return loyaltyPointsViewModel;
    }

    @Override
    public network.api.ApiService getApiService() {
      // A new ServiceFactory and service on each call.
      return new network.service2.ServiceFactory().createService(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain()));
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivity activity) {
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      SchedulerProvider scheduler = Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider());
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      // Reads the same base-graph accessor as the locals above, only through the helper.
      BaseSharedPreferences preferences = preferences();
      // The cart, shipment, loyalty and product-quantity view models injected here are the
      // component-wide cached instances. A relaunched checkout activity therefore gets the same
      // objects as the previous one for as long as this component lives.
      com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivityInjector.injectCartRepository(activity, cartViewModel());
      // A new order view model per activity, with its own order, create-order and
      // sponsored-listing services and a new location provider.
      com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivityInjector.injectOrderHelper(activity,
          new app.checkout.cart.PlaceOrderViewModel(application, scheduler, retrofit.create(services.CreateOrderService.class),
              retrofit.create(services.OrderService.class), preferences, new app.analytics3.AreaLocationParamsProvider(),
              retrofit.create(com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService.class)));
      com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivityInjector.injectShipmentHelper(activity, optimizedCartViewModel());
      com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivityInjector.injectLoyaltyRepository(activity, loyaltyPointsViewModel());
      com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivityInjector.injectAppConfig(activity, preferences);
      com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivityInjector.injectNavigationHelper(activity,
          new analytics.CheckoutAnalyticsTracker(application, preferences));
      com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivityInjector.injectOrderTrackingHelper(activity, new contentcards.OrderTrackingHelper());
      com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivityInjector.injectProductQuantityViewModel(activity, productQuantityViewModel());
      // A new ads view model with its own use case and location provider, wired as the search
      // frame's one.
      com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivityInjector.injectAdtechViewModel(activity,
          new com.cysanex.base.feature.criteo.AdtechViewModel(application, scheduler, createCriteoUseCase(), preferences, provideAnalyticsManager()));
      com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivityInjector.injectAnalyticsTracker(activity,
          new analytics.events.FirebaseEventTracker(application, preferences));
    }

    /**
     * One for the component: the product cards of every screen show the same quantities. Its
     * repository is on the app's database.
     */
    private com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel productQuantityViewModel;

    /**
     * Lazy and synchronized like cartViewModel(). Both add/remove product controls receive this
     * one instance, so product cards read their quantities from the same object.
     */
    @Override
    public synchronized com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel productQuantityViewModel() {
      if (productQuantityViewModel == null) {
        productQuantityViewModel = createProductQuantityViewModel();
      }
      return productQuantityViewModel;
    }

    private com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel createProductQuantityViewModel() {
      // The repository is built on the database's product-quantity DAO when the field is first
      // filled.
      return new com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel(
          new com.jalladex.persistence.data.product.dao.ProductQuantityRepoImpl(
              Preconditions.checkNotNullFromComponent(baseComponent.appDatabase()).getProductQuantityDao()),
          Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences()),
          Preconditions.checkNotNullFromComponent(baseComponent.application()));
    }

    /**
     * The search frame's members, built anew for each screen: the search view model on the main
     * Retrofit's search services and the search history table, the ads view model on the Criteo
     * services, the legacy address view model as the add-address form has it.
     */
    @Override
    public void inject(com.jalladex.carrefouruae.app.base.BaseSearchActivity activity) {
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      SchedulerProvider scheduler = Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider());
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      // One database handle, read here for the search history DAO.
      AppDatabase database = Preconditions.checkNotNullFromComponent(baseComponent.appDatabase());
      // A new search view model per activity; createSearchViewModel() gives fragments the same
      // wiring.
      activity.mViewModel = new app.search.SearchViewModel(application, scheduler,
          retrofit.create(api.SearchTrendingApi.class),
          retrofit.create(app.network.api.SearchApi.class),
          retrofit.create(com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService.class),
          new search.SearchRepositoryImpl(),
          new product.filters.FilterMapper(preferences),
          preferences,
          new com.jalladex.persistence.data.search.SearchHistoryImpl(database.getSearchHistoryDao()),
          provideAnalyticsManager(),
          new mapper.FlagshipDataMapper());
      // A new ads view model; its use case creates new banner and carousel services on
      // provideCriteoRetrofit().
      activity.adsViewModel = new com.cysanex.base.feature.criteo.AdtechViewModel(application, scheduler,
          createCriteoUseCase(), preferences, provideAnalyticsManager());
      activity.schedulersProvider = scheduler;
      // A new AddressViewModel2, not the base graph's address view model.
      activity.addressViewModel = provideAddressSelectionViewModel();
      activity.basedSharedPreferenceData = preferences;
    }

    /** The sponsored placements' repository on the Criteo Retrofit's banner and carousel services. */
    private com.cysanex.base.feature.criteo.domain.CriteoUseCase createCriteoUseCase() {
      // provideCriteoRetrofit() returns retrofitMain, so both services are created on the main
      // Retrofit.
      Retrofit criteoRetrofit = provideCriteoRetrofit();
      // A new CriteoModule and repository on each call; getCriteoRepository() builds the same
      // repository without wrapping it in a use case.
      return new com.cysanex.base.feature.criteo.domain.CriteoUseCase(
          new com.cysanex.base.feature.criteo.di.CriteoModule().provideCriteoRepo(
              criteoRetrofit.create(app.service.CriteoBannerService.class),
              criteoRetrofit.create(app.service.CriteoCarouselService.class),
              Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences())));
    }

    @Override
    public app.analytics3.AreaLocationProvider provideAnalyticsManager() {
      // Each call returns a new AreaLocationParamsProvider, so the search and ads view models
      // built together each get their own.
      return new app.analytics3.AreaLocationParamsProvider();
    }

    /** The Criteo services are served by the main backend. */
    @Override
    public Retrofit provideCriteoRetrofit() {
      return Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
    }

    @Override
    public com.jalladex.persistence.data.dorbetor.PageComponentsRepository providePageComponentsRepository() {
      // A new repository over the page-components DAO on each call.
      return new com.jalladex.persistence.data.dorbetor.PageComponentsImpl(
          Preconditions.checkNotNullFromComponent(baseComponent.appDatabase()).getPageComponentsDao());
    }

    /** A new legacy address view model on each call, on the main Retrofit and the user-address table. */
    @Override
    public address.AddressViewModel2 provideAddressSelectionViewModel() {
      // One Retrofit for the address, delivery-slot and phone-status services.
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      // A new instance on each call: screens given one share no address state with each other or
      // with the base graph's AddressViewModel.
      return new address.AddressViewModel2(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          retrofit.create(api.AddressApi2.class),
          retrofit.create(app.deliveryslot.api.DeliverySlotApi.class),
          Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences()),
          new com.jalladex.persistence.data.address.useraddress.UserAddressImpl(
              Preconditions.checkNotNullFromComponent(baseComponent.appDatabase()).getUserAddressDao()),
          retrofit.create(com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI.class));
    }

    @Override
    public app.service.PageComponentService providePageComponentService() {
      // Taken from the base graph, not created on any Retrofit here.
      return Preconditions.checkNotNullFromComponent(baseComponent.pageComponentService());
    }

    @Override
    public app.service.RawUrlService provideRawUrlService() {
      return Preconditions.checkNotNullFromComponent(baseComponent.rawUrlService());
    }

    @Override
    public app.analytics3.TrackingUrlHelper getTrackingUrlHelper() {
      return Preconditions.checkNotNullFromComponent(baseComponent.trackingUrlHelper());
    }

    @Override
    public tracking.TrackingManager getTrackingManager() {
      // A new tracking manager on each call.
      return new tracking.TrackingManager(Preconditions.checkNotNullFromComponent(baseComponent.application()));
    }

    /** A new edit-order view model on each call, on the amend-order services of the CMS Retrofit. */
    @Override
    public editorder.viewmodel.EditOrderViewModel editOrderViewModel() {
      // A new module per call.
      app.editorders.di.EditOrdersModule module = new app.editorders.di.EditOrdersModule();
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      // Built inside out: an API on retrofitMain, a repository, a data manager with preferences,
      // then createEditOrdersUseCase returns the view model.
      return module.createEditOrdersUseCase(Preconditions.checkNotNullFromComponent(baseComponent.application()),
          module.createEditOrdersDataManager(module.createEditOrdersRepository(
              module.provideEditOrdersApi(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain()))), preferences),
          preferences);
    }

    /** A new notify-me view model on each call, on the main Retrofit's notify-me service. */
    @Override
    public app.notifyme2.NotifyMeViewModel getNotifyViewModel() {
      return new app.notifyme2.NotifyMeViewModel(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain()).create(api.NotifyMeApi.class),
          Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences()));
    }

    /**
     * A Provider that picks its factory method by a fixed id, so one class serves both memoized
     * view models. DoubleCheck calls get() on it at most once for each.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponent2Impl appComponent2Impl;

      /**
       * 0 for the switch-country view model and 1 for the country-language selector; fixed at
       * construction.
       */
      private final int id;

      SwitchingProvider(AppComponent2Impl appComponent2Impl, int id) {
        this.appComponent2Impl = appComponent2Impl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The cases must cover every id passed in initialize(); an unknown id throws
        // AssertionError on the first get().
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
      // The Gson Retrofit backs the V2 and V3 profile services.
      Retrofit retrofitV2 = Preconditions.checkNotNullFromComponent(baseComponent.retrofitRxGson());
      app.identity.di.IdentityModule profileModule = new app.identity.di.IdentityModule();
      // One repository for all three profile use cases, wired as userProfileViewModel() wires it
      // but from this method's locals.
      com.teldatec.identity.data.repository.profile.IUserProfileRepository profileRepository =
          profileModule.provideUserProfileRepository(profileModule.provideUserProfileService(retrofit),
              profileModule.provideUserProfileServiceV2(retrofitV2), profileModule.provideUserProfileServiceV3(retrofitV2));
      // A new tracker from a new IdentityModule2.
      activity.setBrazeRepo(app.di3.AnalyticsTrackerFactory.provideAnalyticsTracker(new app.di3.IdentityModule2()));
      activity.setUserProfileViewModel(profileModule.provideProfileViewModelFactory(
          profileModule.provideGetProfileUseCase(profileRepository, preferences),
          profileModule.provideUpdateProfileUseCase(profileRepository, preferences),
          profileModule.provideUpdatePhoneUseCase(profileRepository, preferences),
          preferences));
      activity.setSharedPreferences(preferences);
      // the phone verification sheet and its code screen share the activity's OTP view model: the form hears the verified uuid
      activity.setOtpViewModel(activityLoginViewModel(activity).getOtpViewModel());
      // A new guest registration view model on the main Retrofit's phone-status service.
      activity.setGuestRegistrationViewModel(new guestregistration.GuestRegistrationViewModel(application, scheduler,
          retrofit.create(com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI.class)));
      // A new country-code provider, separate from any other object the activity holds.
      activity.setPhoneNumberRepo(new com.cysanex.base.utils.CountryCodeProvider());
    }

    /** The More screen: the sign-in view model as the home screen gets it, the country configuration on the application. */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.more.view.activity.MoreActivity activity) {
      // A new login view model per activity from loginViewModel(), not the per-activity entry that
      // activityLoginViewModel() keeps.
      activity.loginViewModel = loginViewModel();
      activity.sharedPreferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      // A new configuration view model that gets only the application.
      activity.countryConfigurationViewModel = new countryconfig.CountryConfigurationViewModel(
          Preconditions.checkNotNullFromComponent(baseComponent.application()));
      activity.brazeRepo = app.di3.AnalyticsTrackerFactory.provideAnalyticsTracker(new app.di3.IdentityModule2());
    }

    /** The help center's view-model factory: its service on the main Retrofit; a new one for each screen. */
    private app.helpcenter3.HelpCenterViewModelFactory helpCenterViewModelFactory() {
      // A new module and service on each call, so each help-center screen gets its own factory.
      app.di14.HelpCenterModule module = new app.di14.HelpCenterModule();
      return module.provideHelpCenterInteractor(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          module.createHelpCenterService(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain())));
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.customercare.fragment.ArticleDetailFragment fragment) {
      // Each help-center screen below gets its own factory from helpCenterViewModelFactory().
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
    public void inject(app.flutter.BaseFlutterActivity activity) {
      // One preferences read, shared by the activity and its channel handler.
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      activity.setSharedPreferences(preferences);
      // A new channel handler per activity.
      activity.setFlutterChannelHandler(new app.flutter.FlutterChannelHandler(
          Preconditions.checkNotNullFromComponent(baseComponent.application()), preferences));
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.digitalleaflet.DigitalLeafletActivity activity) {
      // A new module; the leaflet service is created on the main Retrofit.
      app.leaflet.di.LeafletModule module = new app.leaflet.di.LeafletModule();
      activity.setMLeafletViewModel(module.provideLeafletInteractor(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          module.createLeafletService(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain()))));
      // The field receives the base graph's permission view model.
      activity.setViewModelFactory(Preconditions.checkNotNullFromComponent(baseComponent.permissionViewModel()));
    }

    /** The redirect screen has no injected members. */
    @Override
    public void injectAirtleDetailRedirectActivity(com.jalladex.carrefouruae.feature.customercare.AirtleDetailRedirectActivity activity) {
    }

    /** The help-center search: the search view model and the home's view-model factory on the same service. */
    @Override
    public void inject(app.helpcenter2.SearchHelpCenterFragment fragment) {
      // The search view model gets its own module and service; helpCenterViewModelFactory() builds
      // a second, separate service for the factory.
      app.di14.HelpCenterModule module = new app.di14.HelpCenterModule();
      fragment.setSearchViewModel(module.provideHelpCenterUseCase(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          module.createHelpCenterService(Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain()))));
      fragment.setFactory(helpCenterViewModelFactory());
    }

    /**
     * Shorthands for the later methods; like the inline calls, each throws NullPointerException
     * when the base component returns null.
     */
    private Application application() {
      return Preconditions.checkNotNullFromComponent(baseComponent.application());
    }

    private SchedulerProvider scheduler() {
      return Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider());
    }

    private BaseSharedPreferences preferences() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
    }

    /**
     * The main Retrofit; most services in this class are created on it.
     */
    private Retrofit retrofitMain() {
      return Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
    }

    /** The activity's one view model of that type, made by create when the activity has none yet. */
    private <V extends androidx.lifecycle.ViewModel> V activityViewModel(androidx.fragment.app.FragmentActivity activity,
        Class<V> type, java.util.function.Supplier<V> create) {
      // ViewModelProvider calls the factory only when the activity's ViewModelStore holds nothing
      // under the key derived from type. Otherwise it returns the stored instance, which survives
      // the activity's configuration changes.
      return new androidx.lifecycle.ViewModelProvider(activity,
          new androidx.lifecycle.ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
              // The factory ignores modelClass and the cast is unchecked, so create must return an
              // object of the requested type.
              return (T) create.get();
            }
          }).get(type);
    }

    /** The cart view model of the activity (one for the activity, so the cart page hears the change). */
    private app.cart2.CartViewModel2 activityCartViewModel(androidx.fragment.app.FragmentActivity activity) {
      // Keyed by CartViewModel2's class in the activity's store. For example, the address sheet,
      // the out-of-stock sheet and the promo-code sheet of one activity all end up with the same
      // cart view model.
      return activityViewModel(activity, app.cart2.CartViewModel2.class, app.cart2.CartViewModels.INSTANCE::newCartViewModel2);
    }

    @Override
    public editorder.viewmodel.EditOrderViewModel provideEditOrderViewModel() {
      // Delegates to editOrderViewModel(), so it returns a new instance on each call.
      return editOrderViewModel();
    }

    /** A new listing view model: categories, mall shops and sponsored listings of the main Retrofit. */
    private listing.CategoryProductListViewModel createCategoryProductListViewModel() {
      // One Retrofit for the categories and sponsored-listing services.
      Retrofit retrofit = retrofitMain();
      // A new filter mapper, PLP manager and flagship mapper per view model.
      return new listing.CategoryProductListViewModel(application(), scheduler(),
          new product.filters.FilterMapper(preferences()),
          new plp.PlpManagerImpl(),
          retrofit.create(app.network.api.CategoriesApi.class),
          new mapper.FlagshipDataMapper(),
          retrofit.create(com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService.class));
    }

    /** A new search view model, as the search frame of the screens has it. */
    private app.search.SearchViewModel createSearchViewModel() {
      Retrofit retrofit = retrofitMain();
      BaseSharedPreferences preferences = preferences();
      // Same constructor wiring as inject(BaseSearchActivity), but through the shorthand helpers;
      // each call makes a new instance and a new search-history wrapper.
      return new app.search.SearchViewModel(application(), scheduler(),
          retrofit.create(api.SearchTrendingApi.class),
          retrofit.create(app.network.api.SearchApi.class),
          retrofit.create(com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService.class),
          new search.SearchRepositoryImpl(),
          new product.filters.FilterMapper(preferences),
          preferences,
          new com.jalladex.persistence.data.search.SearchHistoryImpl(
              Preconditions.checkNotNullFromComponent(baseComponent.appDatabase()).getSearchHistoryDao()),
          provideAnalyticsManager(),
          new mapper.FlagshipDataMapper());
    }

    private promotion.leaflet.PromotionLeafletViewModel createPromotionLeafletViewModel() {
      // A new view model on each call; screens reach a shared one only through
      // activityPromotionViewModel().
      return new promotion.leaflet.PromotionLeafletViewModel(application(), scheduler(),
          retrofitMain().create(promotion.api.PromotionApi.class), preferences());
    }

    /** The promotions screen's one view model, kept by the activity: its list and detail fragments' taps reach the activity's observers. */
    private promotion.leaflet.PromotionLeafletViewModel activityPromotionViewModel(androidx.fragment.app.FragmentActivity activity) {
      // PromotionActivity, PromotionListFragment and PromotionDetailFragment all pass the same
      // activity here. Whichever of them runs first creates the view model, and the others get it
      // from the store.
      return activityViewModel(activity, promotion.leaflet.PromotionLeafletViewModel.class, this::createPromotionLeafletViewModel);
    }

    private service.ServiceViewModel createServiceViewModel() {
      // A new view model and ServicesApi on each call.
      return new service.ServiceViewModel(application(), retrofitMain().create(api.ServicesApi.class), preferences());
    }

    /** The services screen's one view model, kept by the activity: its list fragment's taps reach the activity's observer. */
    private service.ServiceViewModel activityServiceViewModel(androidx.fragment.app.FragmentActivity activity) {
      // ServiceActivity and ServiceListFragment look up the same store entry, so they get one
      // instance.
      return activityViewModel(activity, service.ServiceViewModel.class, this::createServiceViewModel);
    }

    private viewmodels.VideoShowsViewModel createVideoShowsViewModel() {
      // A new view model on each call; VideoShowsActivity and BannerExternalLinkWebActivity each
      // get their own.
      return new viewmodels.VideoShowsViewModel(retrofitMain().create(api.VideoShowsApi.class), preferences());
    }

    /** A new registration view model on the registration services of the main Retrofit. */
    private registration.viewmodel.RegistrationViewModel2 createRegistrationViewModel() {
      Application application = application();
      BaseSharedPreferences preferences = preferences();
      app.di11.AuthModule auth = new app.di11.AuthModule();
      // Passes the main Retrofit whole, leaving it to the module to create the registration
      // services. The authentication helper gets a new data helper of its own.
      return auth.provideRegistrationViewModel2(application, scheduler(), retrofitMain(), preferences,
          app.di3.RegisterAnalyticsFactory.provideRegisterAnalytics(new app.di3.IdentityModule(), application, preferences),
          auth.provideAuthenticationHelper(auth.provideAuth0DataHelper(preferences), application, preferences));
    }

    @Override
    public void inject(app.checkout.sheets.OosBottomSheet sheet) {
      // The activity's cart view model, shared through the ViewModelStore with the other sheets of
      // that activity.
      sheet.cartViewModel = activityCartViewModel(sheet.requireActivity());
      // A new tracker per sheet.
      sheet.cartOOSAnalytics = new analytics.CheckoutAnalyticsTracker(application(), preferences());
    }

    @Override
    public void inject(checkout.paysheet.PromoCodeBottomSheet sheet) {
      sheet.baseSharedPreferences = preferences();
      sheet.cartOOSAnalytics = new analytics.CheckoutAnalyticsTracker(application(), preferences());
      // The same store lookup as the out-of-stock sheet, so both sheets of one activity act on one
      // cart.
      sheet.cartViewModel = activityCartViewModel(sheet.requireActivity());
    }

    @Override
    public void inject(app.helpcenter2.CategoriesBottomSheet sheet) {
      // A new module per sheet.
      app.di14.HelpCenterModule module = new app.di14.HelpCenterModule();
      Application application = application();
      // A new help-center service on the main Retrofit, used by this sheet's navigator only.
      sheet.viewModel = module.provideHelpCenterNavigator(application, module.createHelpCenterService(retrofitMain()));
      sheet.uiHelper = module.provideHelpCenterStorage(application);
      sheet.iPhoneNumberRepo = new com.cysanex.base.utils.CountryCodeProvider();
    }

    @Override
    public void inject(app.helpcenter2.MoreQuestionsFragment fragment) {
      app.di14.HelpCenterModule module = new app.di14.HelpCenterModule();
      fragment.viewModel = module.provideHelpCenterNavigator(application(), module.createHelpCenterService(retrofitMain()));
      // The factory builds its own service, separate from the one the navigator above uses.
      fragment.factory = helpCenterViewModelFactory();
    }

    @Override
    public void inject(app.helpcenter2.SendMessageFragment fragment) {
      app.di14.HelpCenterModule module = new app.di14.HelpCenterModule();
      // This repository-backed view model gets the schedulers and preferences, which the navigator
      // variants above are not given.
      fragment.viewModel = module.provideHelpCenterRepository(application(),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()), preferences(),
          module.createHelpCenterService(retrofitMain()));
      fragment.iPhoneNumberRepo = new com.cysanex.base.utils.CountryCodeProvider();
    }

    @Override
    public void inject(app.productlisting.OOSSimilarItemsFragment fragment) {
      Application application = application();
      BaseSharedPreferences preferences = preferences();
      // Each of these is a new instance per fragment; none comes from the hosting activity.
      fragment.personlizationViewModel = personalizationViewModel();
      fragment.addUpdateViewModel = provideCartViewModel();
      fragment.cartHelper = getNotifyViewModel();
      fragment.sharedPreferences = preferences;
      fragment.amendOrderViewModel = editOrderViewModel();
      // A new impression tracker with the same arguments that productImpressionTracker() uses.
      fragment.productImpressionHelper = new app.cart3.ProductImpressionTracker(scheduler(), application, preferences);
    }

    @Override
    public void inject(app.scanning.ui.BarCodeSearchFragment fragment) {
      // The base graph's permission view model.
      fragment.permissionViewModel = permissionViewModel();
      // A new search view model per fragment.
      fragment.searchViewModel = createSearchViewModel();
      fragment.baseSharedPref = preferences();
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.address.edit.view.activity.EditAddressActivity activity) {
      // A new AddressViewModel2 and a new city-area view model per activity.
      activity.addressViewModel = provideAddressSelectionViewModel();
      activity.cityAreaViewModel = new app.cityarea.cache.DeliveryAreaViewModel(application());
      activity.phoneNumberRepo = new com.cysanex.base.utils.CountryCodeProvider();
      // A new OTP view model from createOtpViewModel(), not one taken from a login view model. It
      // therefore shares nothing with a phone-verification sheet opened in this activity.
      activity.otpViewModel = createOtpViewModel();
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.loyalty.ui.activity.CashbackCouponDetailsActivity activity) {
      activity.sharedPreferences = preferences();
      // A new view model and CouponApi per activity.
      activity.couponViewModel = new coupon.state.CouponViewModel(application(), scheduler(),
          retrofitMain().create(app.loyalty.api3.CouponApi.class));
    }

    /** The promotions page: the search frame's members, the promotions view model and the permission view model. */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.promotion.PromotionActivity activity) {
      // The cast picks the BaseSearchActivity overload at compile time; without it the call would
      // resolve to this method and recurse until the stack overflows. The search frame's members
      // are set first, then the promotion ones.
      inject((com.jalladex.carrefouruae.app.base.BaseSearchActivity) activity);
      // Created in the activity's store, where the list and detail fragments then find it.
      activity.promotionViewModel = activityPromotionViewModel(activity);
      activity.permissionViewModel = permissionViewModel();
    }

    /**
     * The saved cards screen's graph, as the wallet's (LorleTixModule) is made: one CardInfoViewModel for the
     * activity and its card fragments (they send it the navigation events the activity follows), a new
     * CardsViewModel on the cards services for each fragment; the fragments reach their injectors through the
     * activity's dispatching injector (AndroidSupportInjection in their onAttach).
     */
    @Override
    public void inject(com.teldatec.features.payment.cards.view.SavedCardsActivity activity) {
      // One navigation view model per injected activity instance; each fragment injector below
      // captures it.
      payment.cards.viewmodel.CardInfoViewModel navigation = new payment.cards.viewmodel.CardInfoViewModel(application());
      activity.navigationViewModel = navigation;
      // A Provider lambda rather than a value: each get() builds a new CardsViewModel with its own
      // repositories and services.
      Provider<payment.cards.viewmodel.CardsViewModel> cards = () -> new payment.cards.viewmodel.CardsViewModel(application(),
          new app.payment3.PaymentCardRepositoryImpl(new payment.cards.CardsRepositoryImpl(
              retrofitMain().create(payment.cards.CardsServiceBase.class), retrofitMain().create(payment.cards.CardsServiceV3.class),
              preferences(), application())));
      // The factory ignores the instance it is asked about and returns an injector that sets both
      // fields on the fragment it is given.
      dagger.android.AndroidInjector.Factory<com.teldatec.features.payment.cards.view.CardsListFragment> list = instance -> fragment -> {
        fragment.navigationViewModel = navigation;
        fragment.cardsViewModel = cards.get();
      };
      dagger.android.AndroidInjector.Factory<com.teldatec.features.payment.cards.view.AddCardFragment> add = instance -> fragment -> {
        fragment.navigationViewModel = navigation;
        fragment.cardsViewModel = cards.get();
      };
      dagger.android.AndroidInjector.Factory<com.teldatec.features.payment.cards.view.EditCardFragment> edit = instance -> fragment -> {
        fragment.navigationViewModel = navigation;
        fragment.cardsViewModel = cards.get();
      };
      // Keys are the exact fragment classes, and ImmutableMap.of throws IllegalArgumentException
      // on a duplicate key. DispatchingAndroidInjector finds an injector by the fragment's class,
      // so a fragment type missing here cannot be injected through this activity.
      java.util.Map<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>> injectors = com.google.common.collect.ImmutableMap.of(
          com.teldatec.features.payment.cards.view.CardsListFragment.class, () -> list,
          com.teldatec.features.payment.cards.view.AddCardFragment.class, () -> add,
          com.teldatec.features.payment.cards.view.EditCardFragment.class, () -> edit);
      // The second map, keyed by class name, is empty. The fragments get their injectors only once
      // the activity holds this dispatching injector, so the activity must be injected before its
      // fragments attach.
      com.cysanex.base.presentation.BindingActivityMembersInjector.injectDispatchingInjector(activity,
          dagger.android.DispatchingAndroidInjector_Factory.newInstance(injectors, com.google.common.collect.ImmutableMap.of()));
    }

    /**
     * The gift card screen's graph, as the saved cards' is made (LeafletModule's providers): one GiftCardResultViewModel
     * for the activity and its fragments (they send it the navigation events the activity follows), a new
     * GiftCardViewModel on the gift card service for each fragment.
     */
    @Override
    public void inject(com.teldatec.features.payment.giftcard.view.activity.GiftCardActivity activity) {
      // One module supplies both the navigation view model and every GiftCardViewModel.
      leaflet.di.LeafletModule module = new leaflet.di.LeafletModule();
      // The GiftCardResultViewModel that the activity and both fragments hold.
      giftcard.viewmodel.GiftCardResultViewModel navigation = module.provideLocalDataSource(application());
      activity.navigationViewModel = navigation;
      // Each get() calls the module's providers again and builds a new view model, so the two
      // fragments do not share gift card state.
      Provider<giftcard.viewmodel.GiftCardViewModel> giftCards = () -> module.provideRepository(application(),
          app.leaflet.repository.ViewModelFactory.newInstance(new app.leaflet.remote.GiftCardRepositoryImpl(
              module.provideRemoteService(retrofitMain()), preferences())));
      dagger.android.AndroidInjector.Factory<com.teldatec.features.payment.giftcard.view.fragment.ValidateGiftCardFragment> validate = instance -> fragment -> {
        fragment.navigationViewModel = navigation;
        fragment.giftCardViewModel = giftCards.get();
      };
      dagger.android.AndroidInjector.Factory<com.teldatec.features.payment.giftcard.view.fragment.RedeemGiftCardFragment> redeem = instance -> fragment -> {
        fragment.navigationViewModel = navigation;
        fragment.giftCardViewModel = giftCards.get();
      };
      // Only these two fragment classes can be injected through the activity's dispatching
      // injector.
      java.util.Map<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>> injectors = com.google.common.collect.ImmutableMap.of(
          com.teldatec.features.payment.giftcard.view.fragment.ValidateGiftCardFragment.class, () -> validate,
          com.teldatec.features.payment.giftcard.view.fragment.RedeemGiftCardFragment.class, () -> redeem);
      com.cysanex.base.presentation.BindingActivityMembersInjector.injectDispatchingInjector(activity,
          dagger.android.DispatchingAndroidInjector_Factory.newInstance(injectors, com.google.common.collect.ImmutableMap.of()));
    }

    /** MallModule's view model (its shops API on the main Retrofit), as ConfigFactory and StorageFactory make them. */
    private app.mall.MallViewModel mallViewModel() {
      // Two separate MallModule instances are passed to the two factories; the shops API is
      // created on retrofitMain.
      return app.di.modules.StorageFactory.provide(new app.di.modules.MallModule(), application(), scheduler(),
          app.di.modules.ConfigFactory.provide(new app.di.modules.MallModule(), retrofitMain()), preferences());
    }

    @Override
    public void inject(app.mall.landing.MallLandingFragment fragment) {
      // A new AddressViewModel2 and a new mall view model per fragment; ShopMallLandingFragment
      // gets the same wiring.
      fragment.addressViewModel = provideAddressSelectionViewModel();
      fragment.schedulerProvider = scheduler();
      fragment.mallTenantsViewModel = mallViewModel();
    }

    @Override
    public void inject(app.mall.landing.ShopMallLandingFragment fragment) {
      fragment.addressViewModel = provideAddressSelectionViewModel();
      fragment.mallTenantsViewModel = mallViewModel();
      fragment.schedulerProvider = scheduler();
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.promotion.ui.PromotionDetailFragment fragment) {
      // Found in the activity's store under PromotionLeafletViewModel's class; requireActivity()
      // throws if the fragment is detached.
      fragment.promotionViewModel = activityPromotionViewModel(fragment.requireActivity());
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.promotion.ui.PromotionListFragment fragment) {
      fragment.promotionViewModel = activityPromotionViewModel(fragment.requireActivity());
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.service.view.fragment.ServiceListFragment fragment) {
      // Looks up ServiceActivity's instance in the activity's store.
      fragment.serviceViewModel = activityServiceViewModel(fragment.requireActivity());
      fragment.schedulerProvider = scheduler();
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.service.view.activity.ServiceActivity activity) {
      activity.serviceViewmodel = activityServiceViewModel(activity);
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.videoshows.VideoShowsActivity activity) {
      // A new view model per activity.
      activity.viewModel = createVideoShowsViewModel();
    }

    /** The quantity picker's cart view model on the cart services of the main Retrofit. */
    @Override
    public void inject(ui.bottomsheet.QuantityPickerBottomSheetDialogFragment fragment) {
      Retrofit retrofit = retrofitMain();
      // app.cart2.CartViewModel, a different class from the app.cart.CartViewModel that
      // provideCartViewModel() returns, built on its own cart services.
      fragment.addUpdateViewModel = new app.cart2.CartViewModel(application(), scheduler(), preferences(),
          retrofit.create(app.network.CartServiceRetrofitApi.class),
          retrofit.create(cart2.CartService.class));
      fragment.userPreferences = preferences();
    }

    /** The currency list's view model on the currency service of the main Retrofit. */
    @Override
    public void inject(currency2.CurrencyListFragment fragment) {
      fragment.currencyViewModel = new app.currency.CurrencyViewModel(application(), scheduler(),
          retrofitMain().create(api.CurrencyApi.class), preferences());
    }

    /**
     * Nothing is set on this activity.
     */
    @Override
    public void injectCustomerCareActionActivity(com.jalladex.carrefouruae.feature.customercare.CustomerCareActionActivity activity) {
    }

    @Override
    public void injectBannerExternalLinkWebActivity(com.jalladex.carrefouruae.feature.deeplink.view.BannerExternalLinkWebActivity activity) {
      // A new video view model per activity.
      activity.videoShowsViewModel = createVideoShowsViewModel();
      // the rewards partner's login on its own host (RipplModule), through the app's HTTP client
      app.di3.RipplModule rippl = new app.di3.RipplModule();
      // The main Retrofit's call factory must be an OkHttpClient, or the cast throws
      // ClassCastException; the partner Retrofit reuses that client.
      activity.bannerExternalLinkViewModel = new app.banner.auth.BannerExternalLinkViewModel(
          new com.cysanex.base.utils.RipplRepo(rippl.provideRipplService(
              rippl.provideRetrofit((okhttp3.OkHttpClient) retrofitMain().callFactory()))),
          preferences());
    }

    /** A new repository on each call, on the Criteo Retrofit's banner and carousel services. */
    @Override
    public com.cysanex.base.feature.criteo.data.ICriteoRepository getCriteoRepository() {
      // The same wiring as createCriteoUseCase(), except that the repository is returned directly.
      Retrofit criteoRetrofit = provideCriteoRetrofit();
      return new com.cysanex.base.feature.criteo.di.CriteoModule().provideCriteoRepo(
          criteoRetrofit.create(app.service.CriteoBannerService.class),
          criteoRetrofit.create(app.service.CriteoCarouselService.class),
          preferences());
    }

    /** A new settings view model on the notification-settings service of the main Retrofit. */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.braze.view.fragment.NotificationControlFragment fragment) {
      // A new module, service and view model per fragment.
      app.notification.di.NotificationModule module = new app.notification.di.NotificationModule();
      fragment.notificationSettingViewModel = module.provideNotifier(application(), scheduler(),
          module.provideNotificationServices(retrofitMain()));
    }

    /** A new OTP view model on the password and OTP services of the main Retrofit, with the identity analytics. */
    private com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel createOtpViewModel() {
      // Unlike loginViewModel(), this creates PasswordOtpService and OtpService2 directly on the
      // main Retrofit, so the OTP view model is tied to no login view model.
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      app.di3.IdentityModule identityModule = new app.di3.IdentityModule();
      return new com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel(application,
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          retrofit.create(app.services.PasswordOtpService.class),
          retrofit.create(app.services.OtpService2.class),
          app.di3.LoginAnalyticsFactory.provideLoginAnalytics(identityModule, application, preferences),
          app.di3.RegisterAnalyticsFactory.provideRegisterAnalytics(identityModule, application, preferences));
    }

    /** A new registration view model on the registration services of the main Retrofit. */
    private registration.viewmodel.RegistrationViewModel2 createRegistrationViewModel2() {
      // The same wiring as createRegistrationViewModel(), reading the base component directly
      // instead of through the helpers.
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      app.di11.AuthModule auth = new app.di11.AuthModule();
      return auth.provideRegistrationViewModel2(application,
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain()), preferences,
          app.di3.RegisterAnalyticsFactory.provideRegisterAnalytics(new app.di3.IdentityModule(), application, preferences),
          auth.provideAuthenticationHelper(auth.provideAuth0DataHelper(preferences), application, preferences));
    }

    /** The sign-in screen hosting a fragment, when it has been injected already; else null. */
    private static com.jalladex.carrefouruae.feature.login.view.LoginActivity hostLoginActivity(androidx.fragment.app.Fragment fragment) {
      // getActivity() is null for a detached fragment; the instanceof check then fails and the
      // method returns null.
      android.app.Activity activity = fragment.getActivity();
      // A non-null loginViewModel shows that the sign-in activity has already been injected. A
      // fragment injected before that gets null and builds its own view models.
      if (activity instanceof com.jalladex.carrefouruae.feature.login.view.LoginActivity
          && ((com.jalladex.carrefouruae.feature.login.view.LoginActivity) activity).loginViewModel != null) {
        return (com.jalladex.carrefouruae.feature.login.view.LoginActivity) activity;
      }
      return null;
    }

    /** The sign-in screen's members, built anew for each screen. */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.login.view.LoginActivity activity) {
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      // hostLoginActivity() shares this field with the fragments only once it is non-null, so it
      // must be set before they are injected.
      activity.loginViewModel = loginViewModel();
      // The registration view model that the OTP, completion and registration fragments take from
      // this activity.
      activity.registrationViewModel = createRegistrationViewModel2();
      activity.permissionHelper = new com.cysanex.base.presentation.PermissionHelper(application);
      activity.baseSharedPreferences = preferences;
      // The base graph's address view model, not a new AddressViewModel2.
      activity.addressViewModel = Preconditions.checkNotNullFromComponent(baseComponent.addressViewModel());
      // A new cart-merge view model with its own cart services.
      activity.guestCheckoutViewModel = new app.checkout.CartMergeViewModel(application,
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          retrofit.create(app.network.CartServiceRetrofitApi.class), preferences, provideAnalyticsManager(),
          retrofit.create(cart2.CartService.class));
      activity.brazeRepo = app.di3.AnalyticsTrackerFactory.provideAnalyticsTracker(new app.di3.IdentityModule2());
      // A new toggle view model per activity.
      activity.featureToggleViewModel = featureToggleViewModel();
    }

    /**
     * In the sign-in screen the OTP screen shares its sign-in and registration view models (the
     * screen reads the OTP action and intent that this one sets); elsewhere it shares its activity's
     * sign-in view model (activityLoginViewModel) and the registration view model is new. Its OTP
     * view model is always the one of its sign-in view model, which sends the code.
     */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.login.view.OtpFragment fragment) {
      // Null outside the sign-in activity, or inside it before it was injected.
      com.jalladex.carrefouruae.feature.login.view.LoginActivity host = hostLoginActivity(fragment);
      // Outside the sign-in activity this is the host activity's login view model from the weak
      // map; with no host activity at all, a new unshared one.
      fragment.loginViewModel = host != null ? host.loginViewModel : activityLoginViewModel(fragment.getActivity());
      // Must come after the line above: the OTP view model is read from whichever login view model
      // was just chosen.
      fragment.otpViewModel = fragment.loginViewModel.getOtpViewModel();
      // Shared with the sign-in activity when it is the host, a new one otherwise.
      fragment.registrationV3ViewModel = host != null ? host.registrationViewModel : createRegistrationViewModel2();
      fragment.baseSharedPreferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      // A new profile view model per fragment.
      fragment.userProfileViewModel = userProfileViewModel();
      fragment.phoneNumberRepo = new com.cysanex.base.utils.CountryCodeProvider();
      fragment.guestRegistrationViewModel = new guestregistration.GuestRegistrationViewModel(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain())
              .create(com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI.class));
    }

    /**
     * The profile completion view model on the country and profile services, the token refresh
     * service and the complete-profile analytics; the sign-in and registration view models as
     * for the OTP screen.
     */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.login.bottomsheet.CompleteProfileFragment fragment) {
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      // One phone-number source shared by the completion view model and the fragment.
      com.cysanex.base.utils.PhoneNumberRepo phoneNumberRepo = new com.cysanex.base.utils.CountryCodeProvider();
      fragment.addCompleteProfileViewModel = createCompleteProfileViewModel(phoneNumberRepo);
      com.jalladex.carrefouruae.feature.login.view.LoginActivity host = hostLoginActivity(fragment);
      // Outside the sign-in activity this is a new login view model, not the per-activity one that
      // OtpFragment uses.
      fragment.loginViewModel = host != null ? host.loginViewModel : loginViewModel();
      // Outside the sign-in activity, a new OTP view model from createOtpViewModel() with no link
      // to the login view model set above; inside it, the sign-in activity's one.
      fragment.otpViewModel = host != null ? host.loginViewModel.getOtpViewModel() : createOtpViewModel();
      fragment.baseSharedPreferences = preferences;
      fragment.phoneNumberRepo = phoneNumberRepo;
      fragment.registrationV3ViewModel = host != null ? host.registrationViewModel : createRegistrationViewModel2();
    }

    /** The sheet sends the code with its activity's shared OTP view model (activityLoginViewModel), as its code screen verifies it. */
    @Override
    public void inject(ui.bottomsheet.PhoneVerificationBottomSheetDialogFragment fragment) {
      com.jalladex.carrefouruae.feature.login.view.LoginActivity host = hostLoginActivity(fragment);
      // Inside the sign-in activity, its login view model's OTP view model. Elsewhere, the OTP
      // view model of the activity's entry in the weak map, the same one that MyProfileActivity,
      // AddAddressView and a non-login OtpFragment of that activity receive.
      fragment.otpViewModel = host != null ? host.loginViewModel.getOtpViewModel() : activityLoginViewModel(fragment.getActivity()).getOtpViewModel();
    }
  

    /** The hosting sign-in screen's view model, or a new one outside it. */
    private com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel hostLoginViewModel(androidx.fragment.app.Fragment fragment) {
      com.jalladex.carrefouruae.feature.login.view.LoginActivity host = hostLoginActivity(fragment);
      // Outside the sign-in activity each fragment gets a new login view model, so the password
      // fragments there share no state.
      return host != null ? host.loginViewModel : loginViewModel();
    }

    /** The profile completion view model, as the completion sheet gets it. */
    private app.profile.completion.CompleteProfileViewModel createCompleteProfileViewModel(
        com.cysanex.base.utils.PhoneNumberRepo phoneNumberRepo) {
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      Retrofit retrofitV2 = Preconditions.checkNotNullFromComponent(baseComponent.retrofitRxGson());
      app.identity.di.IdentityModule profileModule = new app.identity.di.IdentityModule();
      app.di11.AuthModule auth = new app.di11.AuthModule();
      // The same repository wiring as userProfileViewModel(); only its update use case is used
      // here.
      com.teldatec.identity.data.repository.profile.IUserProfileRepository profileRepository =
          profileModule.provideUserProfileRepository(profileModule.provideUserProfileService(retrofit),
              profileModule.provideUserProfileServiceV2(retrofitV2), profileModule.provideUserProfileServiceV3(retrofitV2));
      // A new country module; its country API is created on the main Retrofit.
      identity.country.CountryModule countryModule = new identity.country.CountryModule();
      // createCountryRepository returns the completion view model; the refresh service and data
      // helper are made anew for this call.
      return countryModule.createCountryRepository(application,
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()), preferences,
          countryModule.createCountryApi(retrofit),
          profileModule.provideUpdateProfileUseCase(profileRepository, preferences),
          phoneNumberRepo,
          app.di3.CompleteProfileFactory.provideCompleteProfileAnalytics(new app.di3.IdentityModule(), application),
          auth.provideAuth0RefreshService(retrofit),
          auth.provideAuth0DataHelper(preferences));
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.login.view.LoginFragment fragment) {
      // One phone-number source for both the fragment and its completion view model.
      com.cysanex.base.utils.PhoneNumberRepo phoneNumberRepo = new com.cysanex.base.utils.CountryCodeProvider();
      fragment.loginViewModel = hostLoginViewModel(fragment);
      fragment.phoneNumberRepo = phoneNumberRepo;
      fragment.completeProfileViewModel = createCompleteProfileViewModel(phoneNumberRepo);
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.login.view.PasswordFragment fragment) {
      // Inside the sign-in activity, this and the next two password fragments share its login view
      // model.
      fragment.loginViewModel = hostLoginViewModel(fragment);
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.login.view.ForgetPasswordFragment fragment) {
      fragment.loginViewModel = hostLoginViewModel(fragment);
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.login.view.NewPasswordFragment fragment) {
      fragment.loginViewModel = hostLoginViewModel(fragment);
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.login.view.EmailSentFragment fragment) {
      // A new view model that gets only the application.
      app.login.injection.EmailSentFragmentMembersInjector.injectViewModel(fragment,
          new passwordcheck.EmailSentViewModel(Preconditions.checkNotNullFromComponent(baseComponent.application())));
    }

    /**
     * In the sign-in screen the form shares its sign-in and registration view models; the guest
     * form also gets the guest registration view model.
     */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.registration.v3.view.RegistrationV3Fragment fragment) {
      com.jalladex.carrefouruae.feature.login.view.LoginActivity host = hostLoginActivity(fragment);
      fragment.registrationV3ViewModel = host != null ? host.registrationViewModel : createRegistrationViewModel2();
      // A new OTP view model in every case, even inside the sign-in activity.
      fragment.otpViewModel = createOtpViewModel();
      fragment.phoneNumberRepo = new com.cysanex.base.utils.CountryCodeProvider();
      fragment.baseSharedPreferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      // Shares the sign-in activity's login view model when hosted there, and gets a new one
      // otherwise.
      fragment.loginViewModel = host != null ? host.loginViewModel : loginViewModel();
      // Only the guest subclass has a guest registration field; other registration fragments skip
      // this step.
      if (fragment instanceof com.jalladex.carrefouruae.feature.registration.cityplus.guestregistration.GuestRegistrationFragment) {
        ((com.jalladex.carrefouruae.feature.registration.cityplus.guestregistration.GuestRegistrationFragment) fragment).guestRegistrationViewModel =
            new guestregistration.GuestRegistrationViewModel(
                Preconditions.checkNotNullFromComponent(baseComponent.application()),
                Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
                Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain())
                    .create(com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI.class));
      }
    }

    /** A new cart view model on each call, on the main Retrofit's cart, token and cart-tracking services. */
    @Override
    public app.cart.CartViewModel provideCartViewModel() {
      // One Retrofit for all five cart-related services.
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      // A new app.cart.CartViewModel on each call. Screens given one share no cart state with each
      // other or with the component-wide CartViewModel2.
      return new app.cart.CartViewModel(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences()),
          retrofit.create(app.network.CartServiceRetrofitApi.class),
          retrofit.create(api.OAuthTokenApi.class),
          retrofit.create(cart.tracking.CartTrackingApi.class),
          retrofit.create(cart2.CartService.class),
          retrofit.create(cart.service.CartServiceApi.class));
    }

    /** The search frame's members as for any search screen, then the cart view model of the listing's cards. */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.product.list.view.activity.ProductFilterActivity activity) {
      // As in inject(PromotionActivity), the cast selects the search-frame overload; the cart view
      // model is added afterwards.
      inject((com.jalladex.carrefouruae.app.base.BaseSearchActivity) activity);
      activity.addUpdateViewModel = provideCartViewModel();
    }

    /**
     * The categories page: the search frame's members, the categories view model through CategoriesModule on
     * the main Retrofit's CMS category service and the database, the page structure and ads view models.
     */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.categoryv2.activity.CategoryActivityV2 activity) {
      // The cast selects the search-frame overload, so the search members are set before the
      // category ones.
      inject((com.jalladex.carrefouruae.app.base.BaseSearchActivity) activity);
      // A new module per activity; the aggregator manager wraps a repository on the CMS category
      // service and the aggregator DAO.
      app.categories.di.CategoriesModule module = new app.categories.di.CategoriesModule();
      BaseSharedPreferences preferences = preferences();
      activity.categoryV2ViewModel = module.provideAreaCategoriesRepository(application(), scheduler(),
          new aggregator.AggregatorManager(module.provideAggregatorRepository(retrofitMain().create(app.service.CmsCategoryService.class),
              module.provideAggregatorDao(Preconditions.checkNotNullFromComponent(baseComponent.appDatabase())), preferences), preferences),
          preferences, provideAnalyticsManager());
      // A new loading-state view model per activity.
      activity.scrollViewModel = new app.categoryv2.LoadingStateViewModel();
      // A new ads component is built on this one and injects the activity's further members; it is
      // not kept.
      app.criteo.di.CriteoComponent.builder().appComponent(this).build().inject(activity);
    }

    /** The category listing's view model on the main Retrofit's category and sponsored-listing services. */
    @Override
    public void inject(listing.ProductFilterFragment fragment) {
      // A new listing view model per fragment.
      fragment.categoryProductListViewModel = createCategoryProductListViewModel();
    }

    /** The tabs' filters view model on the main Retrofit's category service. */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.product.list.view.fragment.CategoriesMultiProductListingFragment fragment) {
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      // A new filters view model with its own category API and filter mapper.
      fragment.categoriesMultiProductListingViewModel = new listing.CategoriesMultiProductListingViewModel(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()),
          Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain()).create(app.network.api.CategoriesApi.class),
          new product.filters.FilterMapper(preferences),
          preferences);
    }

    /** The category listing's view model as for the Flutter listing's filter host, the listing cart view model, the recommendations' (the buy-again list). */
    @Override
    public void inject(app.productlisting.ProductListingFragment fragment) {
      // All five are new instances per fragment.
      fragment.categoryProductListViewModel = createCategoryProductListViewModel();
      fragment.cartViewModel = provideCartViewModel();
      fragment.editOrderViewModel = editOrderViewModel();
      fragment.wishlistSharedViewModel = wishlistSharedViewModel();
      fragment.personalizationViewModel = personalizationViewModel();
    }

    /** The listing view model as for a category listing, the listing cart view model and the preferences. */
    @Override
    public void inject(app.adapters.ProductListAdapter adapter) {
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      // A new listing view model and a new cart view model per adapter.
      adapter.categoryProductListViewModel = createCategoryProductListViewModel();
      adapter.cartViewModel = provideCartViewModel();
      adapter.sharedPreferences = preferences;
    }

    /** A search listing's adapter: the listing cart view model, the preferences and the wishlist view model. */
    @Override
    public void inject(app.adapters.ProductListAdapter2 adapter) {
      // featureService takes the listing cart view model and eventBus the wishlist view model;
      // both are new on each injection.
      adapter.featureService = provideCartViewModel();
      adapter.userSession = preferences();
      adapter.eventBus = wishlistSharedViewModel();
    }

    /**
     * The search listing: a new search view model as the search frame has it, the cart, edit-order,
     * address, wishlist and recommendation view models, the impression tracker; its page structure
     * and ads view models come from the page-structure component.
     */
    @Override
    public void inject(app.productlisting.SearchProductListingFragment fragment) {
      Application application = application();
      BaseSharedPreferences preferences = preferences();
      fragment.searchViewModel = createSearchViewModel();
      // The base graph's address view model, unlike the new AddressViewModel2 that the search
      // activities receive.
      fragment.addressViewModel = provideAddressViewModel();
      fragment.addUpdateViewModel = provideCartViewModel();
      fragment.amendOrderViewModel = editOrderViewModel();
      fragment.schedulersProvider = scheduler();
      // A new tracker with the same arguments that productImpressionTracker() uses.
      fragment.productImpressionHelper = new app.cart3.ProductImpressionTracker(scheduler(), application, preferences);
      fragment.sharedPreferences = preferences;
      // The brazeRepo field gets an object constructed here without arguments, unlike the
      // activities, which get theirs from AnalyticsTrackerFactory.
      fragment.brazeRepo = new braze.BrazeRepository();
      fragment.personalizationViewModelSingleSource = personalizationViewModel();
      fragment.wishlistSharedViewModel = wishlistSharedViewModel();
      // Runs last: a new ads component built on this one finishes the fragment's injection.
      app.criteo.di.CriteoComponent.builder().appComponent(this).build().inject(fragment);
    }

    /** The aggregator's view model through AggregatorModule, on the main Retrofit's CMS category service and the database. */
    @Override
    public void inject(app.categories.CategoriesFragment fragment) {
      // A new module; the CMS category service goes to the manager and the aggregator DAO to the
      // repository.
      app.aggregator.AggregatorModule module = new app.aggregator.AggregatorModule();
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      SchedulerProvider scheduler = Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider());
      fragment.aggregatorViewModel = module.provideAggregatorManager(
          Preconditions.checkNotNullFromComponent(baseComponent.application()), scheduler,
          Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain()).create(app.service.CmsCategoryService.class),
          module.provideAggregatorRepository(module.provideAggregatorDao(Preconditions.checkNotNullFromComponent(baseComponent.appDatabase()))),
          preferences);
      // The appUtils field takes the preferences object.
      fragment.appUtils = preferences;
      fragment.schedulerProvider = scheduler;
    }

    /**
     * The card's view models, built anew for each card: the pre-order substitutions on the
     * substitution service, the coroutine cart on the add/update service, the listing cart view
     * model, the quantities kept in the database and the bundle products on the recommendation
     * services.
     */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductInCartView view) {
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      // A new substitution view model per view.
      view.preOrderSubstitutionViewModel = new app.checkout.result.SubstitutionViewModel(application,
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()), preferences,
          retrofit.create(app.substitution2.SubstitutionApi.class), new analytics2.SubstitutionTracker(application));
      view.sharedPreference = preferences;
      // A new coroutine cart view model per view, with its own add/update and cart-tracking
      // services.
      view.addUpdateCoRoutineViewModel = new viewmodel.AddUpdateCoRoutineViewModel(application,
          retrofit.create(api.AddUpdateApi.class), preferences, retrofit.create(cart.tracking.CartTrackingApi.class),
          new app.cart.ConcurrencyHelper<>());
      view.addUpdateViewModel = provideCartViewModel();
      // The component-wide quantity view model, so every card reads quantities from one instance.
      view.productQuantityViewModel = productQuantityViewModel();
      // The recommendation services are created on the main Retrofit here, while
      // personalizationViewModel() creates them on retrofitRxGson.
      view.productListingViewModel = new personalization.PersonalizationRepository(application, preferences,
          new personalization.PersonlizationRepositoryImpl(new torvoria.repository.ProductRecommendationRepositoryImpl(
              retrofit.create(torvoria.service.SingleSourceProductService.class),
              retrofit.create(torvoria.service.ManualCarouselProductService.class),
              preferences)));
    }

    /** The Compose add/remove control gets the same view models as the card's classic control. */
    @Override
    public void inject(com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductViewV2 view) {
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      view.preOrderSubstitutionViewModel = new app.checkout.result.SubstitutionViewModel(application,
          Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider()), preferences,
          retrofit.create(app.substitution2.SubstitutionApi.class), new analytics2.SubstitutionTracker(application));
      view.addUpdateCoRoutineViewModel = new viewmodel.AddUpdateCoRoutineViewModel(application,
          retrofit.create(api.AddUpdateApi.class), preferences, retrofit.create(cart.tracking.CartTrackingApi.class),
          new app.cart.ConcurrencyHelper<>());
      view.addUpdateViewModel = provideCartViewModel();
      // The same component-wide quantity instance that the classic control receives.
      view.productQuantityViewModel = productQuantityViewModel();
      view.productListingViewModel = new personalization.PersonalizationRepository(application, preferences,
          new personalization.PersonlizationRepositoryImpl(new torvoria.repository.ProductRecommendationRepositoryImpl(
              retrofit.create(torvoria.service.SingleSourceProductService.class),
              retrofit.create(torvoria.service.ManualCarouselProductService.class),
              preferences)));
    }

    /** A new recommendations view model on the recommendation services of the product-list Retrofit. */
    @Override
    public personalization2.PersonalizationViewModel personalizationViewModel() {
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      // The Gson Retrofit, whereas the card views create the same recommendation services on
      // retrofitMain.
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitRxGson());
      return new personalization2.PersonalizationViewModel(
          Preconditions.checkNotNullFromComponent(baseComponent.application()),
          new personalization.PersonlizationRepositoryImpl(new torvoria.repository.ProductRecommendationRepositoryImpl(
              retrofit.create(torvoria.service.SingleSourceProductService.class),
              retrofit.create(torvoria.service.ManualCarouselProductService.class),
              preferences)),
          preferences);
    }

    /**
     * The category page's categories on the main Retrofit's CMS category service and the
     * database, and its personalised categories through di3.PersonalizationModule.
     */
    @Override
    public void inject(app.categories.CategoryFragment fragment) {
      Application application = Preconditions.checkNotNullFromComponent(baseComponent.application());
      BaseSharedPreferences preferences = Preconditions.checkNotNullFromComponent(baseComponent.getBaseSharedPreferences());
      Retrofit retrofit = Preconditions.checkNotNullFromComponent(baseComponent.retrofitMain());
      // A new category view model on the CMS category service and the categories DAO.
      fragment.categoryViewModel = new cms.viewmodel.CategoryViewModel(application,
          retrofit.create(app.service.CmsCategoryService.class),
          new com.jalladex.persistence.data.cms.categories.CategoriesImp(
              Preconditions.checkNotNullFromComponent(baseComponent.appDatabase()).getCategoriesDao()),
          preferences);
      // A new PersonalizationModule per fragment; its repository uses a service created on the
      // main Retrofit.
      fragment.personalizationCategoryViewModel = new di3.PersonalizationModule().provideCategoriesRepository(application,
          new personalization.PersonalizationCategoriesRepositoryImpl(new torvoria.repository.TorvoRiaRepositoryImpl(
              retrofit.create(torvoria.service.TorvoRiaService.class))));
      fragment.sharedPreferences = preferences;
      fragment.schedulerProvider = Preconditions.checkNotNullFromComponent(baseComponent.schedulerProvider());
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.address.deatils.view.activity.MyAddressActivity activity) {
      // A new AddressViewModel2 per activity, set through MyAddressActivity_MembersInjector.
      com.jalladex.carrefouruae.feature.address.deatils.view.activity.MyAddressActivity_MembersInjector.injectViewModel(
          activity, provideAddressSelectionViewModel());
    }

    @Override
    public app.scanning.ui.ScanProductViewModel scanItemViewModel() {
      // A new scan view model on each call.
      return new app.scanning.ui.ScanProductViewModel(application(), scheduler());
    }

    @Override
    public void inject(app.scanning.ui.SearchBarCodeBottomSheet fragment) {
      // Every member set here is a new instance per sheet.
      fragment.amendOrderViewModel = editOrderViewModel();
      fragment.searchViewModel = createSearchViewModel();
      fragment.baseSharedPref = preferences();
      fragment.schedulersProvider = scheduler();
      fragment.addUpdateViewModel = provideCartViewModel();
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.loyalty.ui.activity.MyClubCouponDetailsActivity activity) {
      // A new view model and CouponApi per activity.
      activity.couponViewModel = new coupon.state.CouponViewModel(application(), scheduler(),
          retrofitMain().create(app.loyalty.api3.CouponApi.class));
    }

    @Override
    public void inject(com.jalladex.carrefouruae.titaniumfeatures.feature.mycluboffers.MyClubOffersActivity activity) {
      activity.couponViewModel = new coupon.state.CouponViewModel(application(), scheduler(),
          retrofitMain().create(app.loyalty.api3.CouponApi.class));
    }

    @Override
    public void inject(app.loyalty.RedemptionFragment fragment) {
      // A new price-limit view model with its own PointsReserveApi.
      app.loyalty.RedemptionFragment_MembersInjector.injectViewModel(fragment, new coupon.state.PriceLimitViewModel(application(),
          scheduler(), retrofitMain().create(app.loyalty.api3.PointsReserveApi.class), preferences()));
      app.loyalty.RedemptionFragment_MembersInjector.injectUtils(fragment, preferences());
    }

    @Override
    public void inject(app.loyalty.TransferPointsFragment fragment) {
      // One flow object serves both as the view model's collaborator and as the fragment's
      // analytics, so both report to the same instance.
      app.rewards.TransferPointsFlowImpl flow = new app.rewards.TransferPointsFlowImpl(application());
      app.loyalty.TransferPointsFragment_MembersInjector.injectViewModel(fragment, new coupon.state.TransferPointsViewModel(application(),
          scheduler(), retrofitMain().create(app.network.api.LoyaltyShareApi.class), flow));
      app.loyalty.TransferPointsFragment_MembersInjector.injectAnalytics(fragment, flow);
      app.loyalty.TransferPointsFragment_MembersInjector.injectUtils(fragment, preferences());
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.loyalty.ui.activity.VouchersActivity activity) {
      // A new voucher view model per activity; the list and details activities never share one.
      com.jalladex.carrefouruae.feature.loyalty.ui.activity.VouchersActivity_MembersInjector.injectViewModel(activity, voucherViewModel());
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.loyalty.ui.activity.VouchersDetailsActivity activity) {
      com.jalladex.carrefouruae.feature.loyalty.ui.activity.VouchersDetailsActivity_MembersInjector.injectViewModel(activity, voucherViewModel());
    }

    /** A new voucher view model on the main Retrofit's VoucherApi. */
    private coupon.state.VoucherViewModel voucherViewModel() {
      return new coupon.state.VoucherViewModel(application(), scheduler(),
          retrofitMain().create(app.loyalty.api3.VoucherApi.class));
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.loyalty.ui.activity.ShareCouponDetailsActivity activity) {
      activity.couponViewModel = new coupon.state.CouponViewModel(application(), scheduler(),
          retrofitMain().create(app.loyalty.api3.CouponApi.class));
      // appComponent2Impl is this component, so this reads the same base context that the other
      // methods use.
      activity.shareCouponAnalytics = app.di3.CouponTrackerFactory.provideCouponTracker(new app.di3.IdentityModule(),
          Preconditions.checkNotNullFromComponent(appComponent2Impl.baseComponent.context()));
    }

    @Override
    public listing.CategoryProductListViewModel categoryProductListViewModel() {
      // A new listing view model on each call.
      return createCategoryProductListViewModel();
    }

    @Override
    public app.cart3.ProductImpressionTracker productImpressionTracker() {
      // A new tracker on each call.
      return new app.cart3.ProductImpressionTracker(scheduler(), application(), preferences());
    }
  
    @Override
    public app.di3.ErrorPageInjectorSubcomponent errorPageInjector() {
      // The returned lambda reads its dependencies when it runs, not when the injector is
      // obtained, and builds a new error view model for each fragment.
      return fragment -> fragment.errorViewModel = new app.errorpage.ErrorPageViewModel(application(),
          Preconditions.checkNotNullFromComponent(baseComponent.cmsCategoryService()), preferences());
    }

    @Override
    public app.di3.PdpInjectorSubcomponent pdpInjector() {
      // Nothing is built until the lambda runs, and each run builds a fresh set of view models for
      // that fragment; this inside the lambda still refers to the component.
      return fragment -> {
        Application application = application();
        BaseSharedPreferences preferences = preferences();
        Retrofit retrofit = retrofitMain();
        // A new cards view model, wired as the saved-cards fragments' ones are.
        fragment.cardsViewModel = new payment.cards.viewmodel.CardsViewModel(application, new app.payment3.PaymentCardRepositoryImpl(
            new payment.cards.CardsRepositoryImpl(retrofit.create(payment.cards.CardsServiceBase.class),
                retrofit.create(payment.cards.CardsServiceV3.class), preferences, application)));
        // RepositoryModule.createRepository returns the product detail view model, built over
        // seven services on the main Retrofit.
        fragment.productDetailViewModel = new app.di.modules.RepositoryModule().createRepository(application, scheduler(),
            retrofit.create(api.TokenService.class), retrofit.create(com.cysanex.base.feature.address.remote.LoyaltyApi.class),
            retrofit.create(api.ProductServiceApi.class), retrofit.create(api.NotifyMeApi.class), preferences,
            retrofit.create(app.network.api.LoyaltyShareApi.class));
        fragment.pdpTracker = new pdp.analytics.ProductAnalyticsTracker();
        fragment.addressViewModel = provideAddressSelectionViewModel();
        // The subscription view model and its data manager are new per fragment.
        fragment.subscribeNSavePdpViewModel = new subscribe.pdp.SubscribeNSavePdpViewModel(application,
            new sns.SubscribeNSaveDataManager(retrofit.create(subscription.api.SubscriptionApi.class), preferences));
        fragment.analytics = new subscription.tracking.SubscriptionTracker(application, preferences);
        fragment.promoBannerAnalytics = new promobanner.PromoBannerAnalytics(application);
        fragment.wishLisSharedViewModel = wishlistSharedViewModel();
        fragment.addUpdateViewModel = provideCartViewModel();
        fragment.amendOrderViewModel = editOrderViewModel();
        fragment.sharedPreferences = preferences;
        fragment.brazeRepo = app.di3.AnalyticsTrackerFactory.provideAnalyticsTracker(new app.di3.IdentityModule2());
        fragment.schedulerProvider = scheduler();
        fragment.pdpSponsoredViewModel = new sponsor.SponsorListViewModel(application);
        // Runs after the fields above are set and builds a new ads component on this one.
        app.criteo.di.CriteoComponent.builder().appComponent(this).build().inject(fragment);
      };
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.registration.v1.view.VerifyCardActivity activity) {
      // The method references serve as Provider arguments: each get() the injector makes builds a
      // new registration view model and reads the preferences at that moment.
      com.jalladex.carrefouruae.feature.registration.v1.view.VerifyCardActivityMembersInjector.create(
          this::createRegistrationViewModel, this::preferences).injectMembers(activity);
    }
}
}
