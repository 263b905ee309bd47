/*
 * Wires the application graph with Dagger's DoubleCheck providers. Builder collects modules, fills
 * defaults and requires an AppContextModule, then AppComponentImpl creates one memoizing provider
 * per shared object in dependency order. Getters either return those single instances or call a
 * factory per request. LoyaltyCardInjectorImpl is a child graph that borrows the parent's main
 * Retrofit and preferences to fill fields of the loyalty card activity. DoubleCheck defers each
 * object's creation until its first get.
 */
package di.component;

import android.app.Application;
import android.content.Context;

import com.cysanex.base.presentation.PermissionHelper;
import app.analytics3.TrackingUrlHelper;
import app.analytics5.CustomKeyLogger;
import app.deliveryslot.data.DeliverySlotApi;
import app.deliveryslot.di.DeliverySlotApiFactory;
import app.deliveryslot.di.DeliverySlotInfoViewModelFactory;
import app.deliveryslot.di.DeliverySlotModule;
import app.deliveryslot.viewmodel.DeliverySlotInfoViewModel;
import app.di4.AddressAnalyticsFactory;
import app.di4.AddressApiFactory;
import app.di4.AddressDataStoreFactory;
import app.di4.AddressModule;
import app.di4.AddressOtpViewModelFactory;
import app.di4.AddressRepositoryFactory;
import app.di4.AddressViewModelFactory;
import app.di4.AddressViewModelProviderFactory;
import app.di4.ApplicationFactory;
import app.di4.AppContextModule;
import app.di4.AppDatabaseFactory;
import app.di4.AppModule;
import app.di4.AppModule2;
import app.di4.CheckPhoneNumberStatusApiFactory;
import app.di4.CityAreaViewModelFactory;
import app.di4.ContextFactory;
import app.di4.DatabaseModule;
import app.di4.DeliverAreaApiQatarFactory;
import app.di4.DeliveryAreaApiFactory;
import app.di4.FeatureToggleModule;
import app.di4.FeatureToggleViewModelFactory;
import app.di4.GsonConverterFactoryProvider;
import app.di4.LocationApiFactory2;
import app.di4.LocationRetrofitFactory;
import app.di4.LoggerFactory;
import app.di4.LoyaltyApiFactory;
import app.di4.NetworkModule;
import app.di4.NetworkServiceFactory;
import app.di4.OkHttpInterceptorFactory;
import app.di4.PhoneVerificationFactory;
import app.di4.RequestHeaderInterceptorFactory;
import app.di4.RetrofitQatarRxFactory;
import app.di4.RetrofitRxGsonFactory;
import app.di4.RxCallAdapterFactoryProvider;
import app.di4.RxRetrofitFactory;
import app.di4.RxRetrofitFactoryAlt;
import app.di4.RxRetrofitFactoryFourth;
import app.di4.RxRetrofitFactoryMain;
import app.di4.RxRetrofitFactoryThird;
import app.di4.UtilsFactory;
import app.di4.UtilsModule2;
import app.di4.UtilsWrapperFactory;
import app.di4.Utils2Module;
import app.di4.VerifyOtpApiFactory;
import app.location.settings.SettingsResolver;
import app.network5.RequestHeaderInterceptor;
import app.reward.di.LoyaltyApi2Factory;
import app.reward.di.RewardModule;
import app.reward.di.RewardWidgetViewModelFactory;
import reward.RewardWidgetViewModel;
import app.service.CmsCategoryService;
import app.service.PageComponentService;
import app.service.RawUrlService;
import app.service.WalletService;
import app.service.di.CmsCategoryServiceFactory;
import app.service.di.PageComponentServiceFactory;
import app.service.di.RawUrlServiceFactory;
import app.service.di.ServiceModule;
import app.service.di.WalletServiceFactory;

import api.loyalty.LoyaltyApi2;

import com.jalladex.persistence.AppDatabase;
import com.cysanex.base.feature.address.analytics.IAddressAnalytics;
import com.cysanex.base.feature.address.remote.AddressApi;
import com.cysanex.base.feature.address.remote.AddressPhoneNumberVerification;
import com.cysanex.base.feature.address.remote.AddressVerifyOTPV3;
import com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI;
import com.cysanex.base.feature.address.remote.LocationApi;
import com.cysanex.base.feature.address.remote.LoyaltyApi;
import com.cysanex.base.feature.address.viewmodel.AddressOtpViewModel;
import com.cysanex.base.feature.address.viewmodel.AddressViewModel;
import com.cysanex.base.feature.cityarea.remote.DeliverAreaApiQatar;
import com.cysanex.base.feature.cityarea.remote.DeliveryAreaApi;
import com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel;
import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.cysanex.base.viewmodel.PermissionViewModel;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * builder() is the only way this class hands out an AppComponent, since Builder's constructor and
 * AppComponentImpl are private.
 */
public final class DaggerAppComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only appContextModule, databaseModule and utilsModule2 have setters, so every other module is
   * always a default instance created in build.
   */
  public static final class Builder {


    private AppModule appModule;

    private UtilsModule2 utilsModule2;

    private AppContextModule appContextModule;

    private DatabaseModule databaseModule;

    private DeliverySlotModule deliverySlotModule;

    private Utils2Module utils2Module;

    private NetworkModule networkModule;

    private ServiceModule serviceModule;

    private AddressModule addressModule;

    private AppModule2 appModule2;

    private FeatureToggleModule featureToggleModule;

    private RewardModule rewardModule;

    private Builder() {
    }

    /**
     * build may run more than once; defaults written into the fields persist, so later builds
     * reuse the same module objects, but each build gets a fresh AppComponentImpl with its own
     * providers and so its own singletons.
     */
    public AppComponent build() {
      if (appModule == null) {
        appModule = new AppModule();
      }
      if (utilsModule2 == null) {
        utilsModule2 = new UtilsModule2();
      }
      // The app context module has no default and must be supplied by the caller.
      Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
      if (databaseModule == null) {
        databaseModule = new DatabaseModule();
      }
      if (deliverySlotModule == null) {
        deliverySlotModule = new DeliverySlotModule();
      }
      if (utils2Module == null) {
        utils2Module = new Utils2Module();
      }
      if (networkModule == null) {
        networkModule = new NetworkModule();
      }
      if (serviceModule == null) {
        serviceModule = new ServiceModule();
      }
      if (addressModule == null) {
        addressModule = new AddressModule();
      }
      if (appModule2 == null) {
        appModule2 = new AppModule2();
      }
      if (featureToggleModule == null) {
        featureToggleModule = new FeatureToggleModule();
      }
      if (rewardModule == null) {
        rewardModule = new RewardModule();
      }
      // Modules are passed by position; every parameter type is distinct, so a misordered argument
      // fails to compile instead of wiring the wrong module.
      return new AppComponentImpl(appModule, utilsModule2, appContextModule, databaseModule, deliverySlotModule, utils2Module, networkModule, serviceModule, addressModule, appModule2, featureToggleModule, rewardModule);
    }


    public Builder appContextModule(AppContextModule appContextModule) {
      // Passing null throws at once here, while never calling this setter is caught by the
      // requirement check in build.
      this.appContextModule = Preconditions.checkNotNull(appContextModule);
      return this;
    }

    /**
     * An explicit module replaces the default that build would create, for example to swap the
     * database setup.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder utilsModule2(UtilsModule2 utilsModule2) {
      this.utilsModule2 = Preconditions.checkNotNull(utilsModule2);
      return this;
    }
  }

  /**
   * Keeps four modules as fields for the getters that call a factory each time, and lazy
   * single-instance providers for everything shared.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final DeliverySlotModule deliverySlotModule;

    private final ServiceModule serviceModule;

    private final AppModule appModule;

    private final RewardModule rewardModule;

    private final AppComponentImpl appComponentImpl = this;

    /**
     * Each Provider field is set once in initialize and wraps a DoubleCheck, so get returns the
     * same instance for the component's lifetime and builds it at most once even under concurrent
     * calls.
     */
    private Provider<Application> application;

    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<Context> context;

    private Provider<BaseSharedPreferences> baseSharedPreferences;

    private Provider<CustomKeyLogger> customKeyLogger;

    private Provider<RequestHeaderInterceptor> requestHeaderInterceptor;

    private Provider<OkHttpClient> httpClient;

    private Provider<RxJava3CallAdapterFactory> rxCallAdapterFactory;

    private Provider<GsonConverterFactory> gsonConverterFactory;

    private Provider<Retrofit> retrofitThird;

    private Provider<Retrofit> retrofitRxGson;

    private Provider<Retrofit> retrofitMain;

    private Provider<Retrofit> retrofitFourth;

    private Provider<Retrofit> locationRetrofit;

    private Provider<CmsCategoryService> cmsCategoryService;

    private Provider<Retrofit> retrofitQatar;

    private Provider<WalletService> walletService;

    private Provider<AppDatabase> appDatabase;

    private Provider<Retrofit> rxRetrofitAlt;

    private Provider<AddressApi> addressApi;

    private Provider<Retrofit> rxRetrofit;

    private Provider<LocationApi> locationApi;

    private Provider<IAddressAnalytics> analytics;

    private Provider<CheckPhoneNumberStatusAPI> phoneStatusApi;

    private Provider<LoyaltyApi> loyaltyApi;

    private Provider<AddressViewModel> addressViewModel;

    private Provider<DeliveryAreaApi> deliveryAreaApi;

    private Provider<DeliverAreaApiQatar> deliverAreaApiQatar;

    private Provider<CityAreaViewModel> cityAreaViewModel;

    private Provider<AddressPhoneNumberVerification> phoneNumberVerification;

    private Provider<AddressVerifyOTPV3> verifyOtp;

    private Provider<AddressOtpViewModel> addressOtpViewModel;

    private Provider<FeatureToggleViewModel> featureToggleViewModel;

    private Provider<TrackingUrlHelper> trackingUrlHelper;

    /**
     * The constructor stores the retained modules and then builds all providers; it does no other
     * work.
     */
    private AppComponentImpl(AppModule appModuleParam, UtilsModule2 utilsModule2Param, AppContextModule appContextModuleParam, DatabaseModule databaseModuleParam, DeliverySlotModule deliverySlotModuleParam, Utils2Module utils2ModuleParam, NetworkModule networkModuleParam, ServiceModule serviceModuleParam, AddressModule addressModuleParam, AppModule2 appModuleParam2, FeatureToggleModule featureToggleModuleParam, RewardModule rewardModuleParam) {
      this.deliverySlotModule = deliverySlotModuleParam;
      this.serviceModule = serviceModuleParam;
      this.appModule = appModuleParam;
      this.rewardModule = rewardModuleParam;
      initialize(appModuleParam, utilsModule2Param, appContextModuleParam, databaseModuleParam, deliverySlotModuleParam, utils2ModuleParam, networkModuleParam, serviceModuleParam, addressModuleParam, appModuleParam2, featureToggleModuleParam, rewardModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam, final UtilsModule2 utilsModule2Param, final AppContextModule appContextModuleParam, final DatabaseModule databaseModuleParam, final DeliverySlotModule deliverySlotModuleParam, final Utils2Module utils2ModuleParam, final NetworkModule networkModuleParam, final ServiceModule serviceModuleParam, final AddressModule addressModuleParam, final AppModule2 appModuleParam2, final FeatureToggleModule featureToggleModuleParam, final RewardModule rewardModuleParam) {

      // Order matters: a provider field may only be handed to a factory after it is assigned,
      // otherwise the factory would capture null. For example httpClient must follow
      // requestHeaderInterceptor, which in turn needs application, baseSharedPreferences and
      // customKeyLogger to exist first.
      application = DoubleCheck.provider(ApplicationFactory.create(appContextModuleParam));

      schedulerProvider = DoubleCheck.provider(UtilsWrapperFactory.create(utils2ModuleParam));

      // Application and Context both come from AppContextModule, the one module the builder cannot
      // default.
      context = DoubleCheck.provider(ContextFactory.create(appContextModuleParam));
      // Preferences depend on the Context provider assigned just above.
      baseSharedPreferences = DoubleCheck.provider(UtilsFactory.create(utilsModule2Param, context));
      // customKeyLogger and trackingUrlHelper are the only objects taken from AppModule2.
      customKeyLogger = DoubleCheck.provider(NetworkServiceFactory.create(appModuleParam2));

      // The header interceptor is built from the application, preferences and logger and then goes
      // into the single OkHttpClient.
      requestHeaderInterceptor = DoubleCheck.provider(RequestHeaderInterceptorFactory.create(networkModuleParam, application, baseSharedPreferences, customKeyLogger));
      // All eight Retrofit instances below take this one client, so the interceptor applies to
      // every one of them.
      httpClient = DoubleCheck.provider(OkHttpInterceptorFactory.create(networkModuleParam, requestHeaderInterceptor));

      // The call adapter and Gson converter are single instances shared by each Retrofit that
      // takes them; locationRetrofit is the one built from the client alone.
      rxCallAdapterFactory = DoubleCheck.provider(RxCallAdapterFactoryProvider.create(networkModuleParam));
      gsonConverterFactory = DoubleCheck.provider(GsonConverterFactoryProvider.create(networkModuleParam));
      // retrofitThird is used by the CMS category service, phone verification, delivery slots and
      // the reward widget's loyalty API.
      retrofitThird = DoubleCheck.provider(RxRetrofitFactoryThird.create(networkModuleParam, httpClient, rxCallAdapterFactory, gsonConverterFactory));

      retrofitRxGson = DoubleCheck.provider(RetrofitRxGsonFactory.create(networkModuleParam, httpClient, rxCallAdapterFactory, gsonConverterFactory));
      // retrofitMain serves the wallet, page components, raw URLs, phone status and loyalty APIs,
      // and the loyalty card injector.
      retrofitMain = DoubleCheck.provider(RxRetrofitFactoryMain.create(networkModuleParam, httpClient, rxCallAdapterFactory, gsonConverterFactory));
      retrofitFourth = DoubleCheck.provider(RxRetrofitFactoryFourth.create(networkModuleParam, httpClient, rxCallAdapterFactory, gsonConverterFactory));
      locationRetrofit = DoubleCheck.provider(LocationRetrofitFactory.create(networkModuleParam, httpClient));
      // Services are bound to specific Retrofit instances: CMS categories use retrofitThird and
      // the wallet uses retrofitMain.
      cmsCategoryService = DoubleCheck.provider(CmsCategoryServiceFactory.create(serviceModuleParam, retrofitThird));
      retrofitQatar = DoubleCheck.provider(RetrofitQatarRxFactory.create(networkModuleParam, httpClient, rxCallAdapterFactory, gsonConverterFactory));
      walletService = DoubleCheck.provider(WalletServiceFactory.create(serviceModuleParam, retrofitMain));

      // The database is created from the Context provider on first appDatabase call, then reused.
      appDatabase = DoubleCheck.provider(AppDatabaseFactory.create(databaseModuleParam, context));

      rxRetrofitAlt = DoubleCheck.provider(RxRetrofitFactoryAlt.create(networkModuleParam, httpClient, rxCallAdapterFactory, gsonConverterFactory));
      // addressApi and deliveryAreaApi use rxRetrofitAlt, while locationApi and
      // deliverAreaApiQatar use rxRetrofit; neither of these two Retrofit instances has a getter
      // on AppComponent.
      addressApi = DoubleCheck.provider(AddressApiFactory.create(addressModuleParam, rxRetrofitAlt));

      rxRetrofit = DoubleCheck.provider(RxRetrofitFactory.create(networkModuleParam, httpClient, rxCallAdapterFactory, gsonConverterFactory));
      locationApi = DoubleCheck.provider(LocationApiFactory2.create(addressModuleParam, rxRetrofit));

      analytics = DoubleCheck.provider(AddressAnalyticsFactory.create(addressModuleParam, context));
      phoneStatusApi = DoubleCheck.provider(CheckPhoneNumberStatusApiFactory.create(addressModuleParam, retrofitMain));

      loyaltyApi = DoubleCheck.provider(LoyaltyApiFactory.create(addressModuleParam, retrofitMain));
      // The address view model is one shared object, so every caller of addressViewModel gets the
      // same instance; it draws on eight providers, including phoneStatusApi and loyaltyApi on
      // retrofitMain.
      addressViewModel = DoubleCheck.provider(AddressViewModelProviderFactory.create(addressModuleParam, application, schedulerProvider, addressApi, locationApi, analytics, baseSharedPreferences, phoneStatusApi, loyaltyApi));
      deliveryAreaApi = DoubleCheck.provider(DeliveryAreaApiFactory.create(addressModuleParam, rxRetrofitAlt));

      deliverAreaApiQatar = DoubleCheck.provider(DeliverAreaApiQatarFactory.create(addressModuleParam, rxRetrofit));
      // The city area view model combines both delivery area APIs, each on a different Retrofit.
      cityAreaViewModel = DoubleCheck.provider(CityAreaViewModelFactory.create(addressModuleParam, application, schedulerProvider, deliveryAreaApi, deliverAreaApiQatar));

      // The OTP flow is split across Retrofits: phone verification on retrofitThird and OTP
      // verification on retrofitFourth.
      phoneNumberVerification = DoubleCheck.provider(PhoneVerificationFactory.create(addressModuleParam, retrofitThird));
      verifyOtp = DoubleCheck.provider(VerifyOtpApiFactory.create(addressModuleParam, retrofitFourth));
      addressOtpViewModel = DoubleCheck.provider(AddressOtpViewModelFactory.create(addressModuleParam, application, schedulerProvider, phoneNumberVerification, verifyOtp));

      featureToggleViewModel = DoubleCheck.provider(FeatureToggleViewModelFactory.create(featureToggleModuleParam));
      trackingUrlHelper = DoubleCheck.provider(LoggerFactory.create(appModuleParam2));
    }

    @Override
    public void inject(Application app) {
    }

    @Override
    public Application application() {
      // The first get builds the Application from AppContextModule; later calls return that
      // object.
      return application.get();
    }

    @Override
    public SchedulerProvider schedulerProvider() {
      return schedulerProvider.get();
    }

    /**
     * Not cached: each call goes back to the factory with the current retrofitThird instance.
     */
    private DeliverySlotApi deliverySlotApi() {
      return DeliverySlotApiFactory.provideDeliverySlotApi(deliverySlotModule, retrofitThird.get());
    }

    @Override
    public DeliverySlotInfoViewModel deliverySlotInfoViewModel() {
      // Not cached: every call asks the factory again, passing a fresh deliverySlotApi and the
      // shared application, scheduler and preferences.
      return DeliverySlotInfoViewModelFactory.provideDeliverySlotInfoViewModel(deliverySlotModule, application.get(), schedulerProvider.get(), deliverySlotApi(), baseSharedPreferences.get());
    }

    @Override
    public CmsCategoryService cmsCategoryService() {
      return cmsCategoryService.get();
    }

    @Override
    public PageComponentService pageComponentService() {
      // Page components and raw URLs both use serviceModule and retrofitMain on each call, with no
      // cached provider.
      return PageComponentServiceFactory.providePageComponentService(serviceModule, retrofitMain.get());
    }

    @Override
    public RawUrlService rawUrlService() {
      return RawUrlServiceFactory.provideRawUrlService(serviceModule, retrofitMain.get());
    }

    @Override
    public Retrofit rxRetrofitFactoryThird() {
      return retrofitThird.get();
    }

    @Override
    public Retrofit retrofitRxGson() {
      return retrofitRxGson.get();
    }

    @Override
    public Retrofit retrofitFourth() {
      return retrofitFourth.get();
    }

    /**
     * settingsResolver and addressRepository feed only permissionViewModel, and both are requested
     * from AppModule each time.
     */
    private SettingsResolver settingsResolver() {
      return AddressDataStoreFactory.provideAddressDataStore(appModule, application.get());
    }

    private PermissionHelper addressRepository() {
      return AddressRepositoryFactory.provideAddressRepository(appModule, context.get());
    }

    /**
     * The reward widget's loyalty API uses retrofitThird, while the loyalty card injector's
     * services use retrofitMain.
     */
    private LoyaltyApi2 loyaltyApi2() {
      return LoyaltyApi2Factory.provideLoyaltyApi2(rewardModule, retrofitThird.get());
    }

    @Override
    public PermissionViewModel permissionViewModel() {
      // The PermissionViewModel comes from AddressViewModelFactory, built from the
      // PermissionHelper that addressRepository returns and the SettingsResolver from
      // settingsResolver; go by the types, not the factory names.
      return AddressViewModelFactory.provideAddressViewModel(appModule, application.get(), addressRepository(), settingsResolver());
    }

    @Override
    public BaseSharedPreferences getBaseSharedPreferences() {
      return baseSharedPreferences.get();
    }

    @Override
    public WalletService walletService() {
      return walletService.get();
    }

    @Override
    public Retrofit locationRetrofit() {
      return locationRetrofit.get();
    }

    @Override
    public RewardWidgetViewModel rewardWidgetViewModel() {
      // Not cached: a new factory request on each call, with a fresh loyaltyApi2 and the shared
      // application, scheduler and preferences.
      return RewardWidgetViewModelFactory.provideRewardWidgetViewModel(rewardModule, application.get(), schedulerProvider.get(), loyaltyApi2(), baseSharedPreferences.get());
    }

    @Override
    public CustomKeyLogger customKeyLogger() {
      return customKeyLogger.get();
    }

    @Override
    public TrackingUrlHelper trackingUrlHelper() {
      return trackingUrlHelper.get();
    }

    @Override
    public Retrofit retrofitMain() {
      return retrofitMain.get();
    }

    @Override
    public Retrofit retrofitQatar() {
      return retrofitQatar.get();
    }

    @Override
    public AppDatabase appDatabase() {
      return appDatabase.get();
    }

    @Override
    public AddressViewModel addressViewModel() {
      return addressViewModel.get();
    }

    @Override
    public CityAreaViewModel cityAreaViewModel() {
      return cityAreaViewModel.get();
    }

    @Override
    public AddressOtpViewModel addressOtpViewModel() {
      return addressOtpViewModel.get();
    }

    @Override
    public Context context() {
      return context.get();
    }
  
    @Override
    public app.di.loyalty.LoyaltyCardInjector provideLoyaltyCardInjector(app.di.loyalty.LoyaltyCardModule loyaltyCardModule) {
      // Each call creates a new injector, so its repositories are cached per injector, not across
      // the app; a null module throws here.
      return new LoyaltyCardInjectorImpl(this, dagger.internal.Preconditions.checkNotNull(loyaltyCardModule));
    }
  }

  /**
   * The loyalty card subcomponent: its repositories are made once per injector, on the main
   * Retrofit (the V1, V2 and V3 services stand on the one backend root).
   */
  private static final class LoyaltyCardInjectorImpl implements app.di.loyalty.LoyaltyCardInjector {
    /**
     * The parent supplies retrofitMain and preferences; the injector holds no network objects of
     * its own.
     */
    private final AppComponentImpl appComponent;

    private final app.di.loyalty.LoyaltyCardModule module;

    /**
     * Null until first use; the accessor below fills it and each later inject reuses it.
     */
    private com.teldatec.identity.data.repository.loyaltycard.MyClubRepository myClubRepository;

    private com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository shareCardRepository;

    private LoyaltyCardInjectorImpl(AppComponentImpl appComponent, app.di.loyalty.LoyaltyCardModule module) {
      this.appComponent = appComponent;
      this.module = module;
    }

    private com.teldatec.identity.data.repository.loyaltycard.MyClubRepository myClubRepository() {
      if (myClubRepository == null) {
        // MyClub takes only V1 and V3 services, both built on the same retrofitMain instance.
        Retrofit retrofit = appComponent.retrofitMain();
        myClubRepository = app.di.loyalty.MyClubRepositoryProvider.provideRepository(module,
            app.di.loyalty.MyClubServicesV1Provider.provideService(module, retrofit),
            app.di.loyalty.MyClubServicesV3Provider.provideService(module, retrofit));
      }
      return myClubRepository;
    }

    private com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository shareCardRepository() {
      if (shareCardRepository == null) {
        // Services are built only when the repository is first needed, once per injector.
        Retrofit retrofit = appComponent.retrofitMain();
        shareCardRepository = app.di.loyalty.ShareCardRepositoryProvider.provideRepository(module,
            app.di.loyalty.ShareCardServicesV1Provider.provideService(module, retrofit),
            app.di.loyalty.ShareCardServicesV2Provider.provideService(module, retrofit),
            app.di.loyalty.ShareCardServicesV3Provider.provideService(module, retrofit));
      }
      return shareCardRepository;
    }

    @Override
    public void inject(com.jalladex.carrefouruae.feature.loyalty.ui.activity.LoyaltyCardActivity activity) {
      // Preferences are fetched once and the same instance goes to every use case and to the
      // activity.
      BaseSharedPreferences preferences = appComponent.getBaseSharedPreferences();
      // The first call to myClubRepository() or shareCardRepository() builds the repository and
      // later calls return the same object; each is requested four times in this method but built
      // at most once per injector.
      activity.switchLoyaltyOfferActivationUseCase = app.di.loyalty.SwitchLoyaltyOfferActivationUseCaseProvider.provideUseCase(module, myClubRepository(), shareCardRepository(), preferences);
      activity.loyaltyGenericOffersUseCase = app.di.loyalty.LoyaltyGenericOffersUseCaseProvider.provideUseCase(module, myClubRepository(), preferences);
      activity.loyaltyCardOffersUseCase = app.di.loyalty.LoyaltyCardOffersUseCaseProvider.provideUseCase(module, myClubRepository(), shareCardRepository(), preferences);
      activity.helpCenterUseCase = app.di.loyalty.HelpCenterUseCaseProvider.provideUseCase(module, shareCardRepository(), preferences);
      activity.baseSharedPreferences = preferences;
      activity.loyaltyCardUseCases = app.di.loyalty.LoyaltyCardUseCasesProvider.provideUseCase(module, myClubRepository(), shareCardRepository(), preferences);
    }
  }
}
