package app.postorder.di;

import android.app.Application;
import android.content.Context;

import activeorderservice.ForegroundServiceInjector;
import app.di4.AppContextModule;
import app.di4.AppModule2;
import app.di4.ApplicationFactory;
import app.di4.BaseRetrofitFactory;
import app.di4.ContextFactory;
import app.di4.GsonConverterFactoryProvider;
import app.di4.LegacyRetrofitFactory;
import app.di4.LocationApiFactory;
import app.di4.AddressModule;
import app.di4.NetworkClientFactory;
import app.di4.NetworkModule;
import app.di4.NetworkServiceFactory;
import app.di4.OkHttpInterceptorFactory;
import app.di4.RequestHeaderInterceptorFactory;
import app.di4.RxCallAdapterFactoryProvider;
import app.di4.RxRetrofitFactoryFourth;
import app.di4.RxRetrofitFactoryMain;
import app.di4.RxRetrofitFactoryThird;
import app.di4.Utils2Module;
import app.di4.UtilsWrapperFactory;
import analytics4.BuyAgainAnalytics;
import buyagainfragment.BuyAgainFragmentInjector;
import app.analytics5.CustomKeyLogger;
import app.service.CriteoBannerService;
import app.service.CriteoCarouselService;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import lorletix.LorleTixRepositoryImpl;
import lorletix.LorleTixRepositoryImplFactory;
import digitalpayrepository.LorleTixRepository;
import digitalpayrepository.LorleTixRepositoryFactory;
import lorletix.viewmodel.LorleTixViewModel;
import fragmentinjectors.ItemReturnMoreDetailsInjector;
import fragmentinjectors.MyOrdersListInjector;
import fragmentinjectors.OrderSummaryInjector;
import fragmentinjectors.PaymentRefundModeInjector;
import fragmentinjectors.ReturnConfirmedInjector;
import fragmentinjectors.ReturnMethodsInjector;
import fragmentinjectors.ReturnQuantityInfoInjector;
import fragmentinjectors.ReturnQuantityInjector;
import fragmentinjectors.ReturnReasonsInjector;
import fragmentinjectors.ReturnStoresInjector;
import fragmentinjectors.ReturnableItemsInjector;
import fragmentinjectors.ReviewReturnInjector;
import fragmentinjectors.ShipmentDetailsInjector;
import fragmentinjectors.ShipmentItemDetailsInjector;
import postorder.history.MyOrderPagingSource;
import myorders.MyOrdersActivityInjector;
import app.network5.RequestHeaderInterceptor;
import postorder.analytics.ReturnAnalytics;
import postorder.analytics.ScreenAnalytics;
import postorder.analytics.ShipmentBottomSheetAnalytics;
import postorder.data.MyOrdersRepository;
import postorder.viewmodel.NewOrderViewModel;
import postorder.viewmodel.PostOrderViewModel;
import paymentmodules.CarrefourWalletApiFactory;
import paymentmodules.LorleTixViewModelFactory;
import paymentmodules.PaymentNetworkModule;
import paymentmodules.WalletApiFactory;
import app.postorder.api2.BuyAgainPreviewApi;
import app.postorder.api2.CartAddItemsApi;
import app.postorder.api2.ReturnsApi;
import app.postorder.api.BuyAgainDataSourceImpl;
import app.postorder.api.BuyAgainRemoteDataManagerImpl;
import app.postorder.api.PostOrderDataSourceImpl;
import app.postorder.api.PostOrderServices;
import app.postorder.api.ReturnCreationDataSourceImpl;
import postorderdata.ReturnCreationDataSourceImplFactory;
import app.postorder.api.ReturnRepositoryImpl;
import postorderdata.ReturnRepositoryImplFactory;
import postordermodules.BuyAgainAnalyticsModule;
import postordermodules.BuyAgainPreviewApiFactory;
import postordermodules.CancelledShipmentDaoFactory;
import postordermodules.CancelledShipmentsRepoFactory;
import postordermodules.CartAddItemsApiFactory;
import app.rewards.modules.MiscModule;
import app.rewards.modules.PostOrderModule;
import postordermodules.PostOrderServicesFactory;
import postordermodules.PostOrderViewModelFactory;
import postordermodules.ReturnAnalyticsModule;
import postordermodules.ReturnApiFactory;
import postordermodules.ReturnCreationViewModelFactory;
import postordermodules.ReturnRequestStateFactory;
import postordermodules.ScreenAnalyticsModule;
import postordermodules.ShipmentBottomSheetAnalyticsModule;
import postordermodules.ShipmentTrackerModule;
import app.postorder.state.ReturnCreationViewModel;
import app.postorder.state.ReturnRequestState;
import shipment.analytics.ShipmentTracker;
import trackingwebview.TrackingWebViewInjector;

import com.jalladex.persistence.data.postorder.CancelledShipmentDao;
import com.jalladex.persistence.data.postorder.CancelledShipmentsRepo;
import com.cysanex.base.feature.criteo.AdtechViewModel;
import com.cysanex.base.feature.criteo.data.ICriteoRepository;
import com.cysanex.base.feature.criteo.di.CriteoModule;
import com.cysanex.base.feature.criteo.di.CriteoModule_ProvideAdtechViewModelFactory;
import com.cysanex.base.feature.criteo.di.CriteoModule_ProvideCriteoRepoFactory;
import com.cysanex.base.feature.criteo.di.CriteoModule_ProvideCriteoService$base_jordanReleaseFactory;
import com.cysanex.base.feature.criteo.di.CriteoModule_ProvideCriteoServiceV2$base_jordanReleaseFactory;
import com.cysanex.base.feature.criteo.domain.CriteoUseCase;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.PreferenceHelperFactory;
import com.cysanex.base.utils.SchedulerProvider;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.teldatec.features.postorder.buyagain.fragments.FragmentBuyAgainPostOrder;
import com.teldatec.features.postorder.buyagain.viewmodel.PostOrderBuyAgainViewModel;
import com.teldatec.features.postorder.detail.view.activity.TrackingWebViewActivity;
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3;
import com.teldatec.features.postorder.myorders.fragments.ItemReturnMoreDetailsFragment;
import com.teldatec.features.postorder.myorders.fragments.MyOrdersListFragment;
import com.teldatec.features.postorder.myorders.fragments.OrderSummaryBottomSheetFragment;
import com.teldatec.features.postorder.myorders.fragments.PaymentRefundModeFragment;
import com.teldatec.features.postorder.myorders.fragments.ReturnConfirmedFragment;
import com.teldatec.features.postorder.myorders.fragments.ReturnMethodsFragment;
import com.teldatec.features.postorder.myorders.fragments.ReturnQuantityBottomSheet;
import com.teldatec.features.postorder.myorders.fragments.ReturnQuantityInfoBottomSheet;
import com.teldatec.features.postorder.myorders.fragments.ReturnReasonsBottomSheet;
import com.teldatec.features.postorder.myorders.fragments.ReturnStoresListBottomSheet;
import com.teldatec.features.postorder.myorders.fragments.ReturnableItemsFragment;
import com.teldatec.features.postorder.myorders.fragments.ReviewReturnFragment;
import com.teldatec.features.postorder.myorders.fragments.ShipmentDetailsFragment;
import com.teldatec.features.postorder.myorders.fragments.ShipmentItemDetailsFragment;
import com.teldatec.features.postorder.widgets.services.ForegroundServiceActiveOrder;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class PostOrderComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppContextModule appModule;

    private CriteoModule criteoModule;

    private AddressModule locationModule;

    private Utils2Module utilsModule;

    private NetworkModule networkModule;

    private AppModule2 networkModule2;

    private Builder() {
    }

    public Builder appModule(AppContextModule appModule) {
      // A null argument throws NullPointerException here, not at build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public PostOrderInjector build() {
      // appModule is the only module a caller can supply. If it is missing, build() throws
      // IllegalStateException instead of failing later inside a provider.
      Preconditions.checkBuilderRequirement(appModule, AppContextModule.class);
      // These modules have no setters on this builder, so this branch always runs and they are
      // always default-constructed.
      if (criteoModule == null) {
        this.criteoModule = new CriteoModule();
      }
      if (locationModule == null) {
        this.locationModule = new AddressModule();
      }
      if (utilsModule == null) {
        this.utilsModule = new Utils2Module();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (networkModule2 == null) {
        this.networkModule2 = new AppModule2();
      }
      return new ComponentImpl(appModule, criteoModule, locationModule, utilsModule, networkModule, networkModule2);
    }
  }

  private static final class ComponentImpl implements PostOrderInjector {
    private final CriteoModule criteoModule;

    private final AddressModule locationModule;

    private final ComponentImpl componentImpl = this;

    private Provider<Context> provideContextProvider;

    private Provider<Application> provideApplicationProvider;

    private Provider<SchedulerProvider> provideSchedulerProvider;

    private Provider<OkHttpClient> provideNetworkClientProvider;

    private Provider<GsonConverterFactory> provideConverterGsonProvider;

    private Provider<Retrofit> baseRetrofitProvider;

    private Provider<CriteoBannerService> provideCriteoServiceProvider;

    private Provider<Retrofit> legacyRetrofitProvider;

    private Provider<CriteoCarouselService> provideCriteoServiceV2Provider;

    private Provider<BaseSharedPreferences> preferenceHelperProvider;

    private Provider<ICriteoRepository> provideCriteoRepoProvider;

    private Provider<CustomKeyLogger> provideNetworkServiceProvider;

    private Provider<RequestHeaderInterceptor> provideRequestHeaderInterceptorProvider;

    private Provider<OkHttpClient> occClientProvider;

    private Provider<RxJava3CallAdapterFactory> provideRxCallAdapterFactoryProvider;

    private Provider<Retrofit> provideBaseRetrofitThirdProvider;

    private Provider<Retrofit> provideRxRetrofitMainAPIProvider;

    private Provider<Retrofit> provideRxRetrofitFourthProvider;

    private ComponentImpl(AppContextModule appModule, CriteoModule criteoModule,
        AddressModule locationModule, Utils2Module utilsModule, NetworkModule networkModule,
        AppModule2 networkModule2) {
      // Only these two modules are kept as fields, because createAdtechViewModel still needs them
      // after initialize. The others are used only while wiring the providers.
      this.criteoModule = criteoModule;
      this.locationModule = locationModule;

      initialize(appModule, criteoModule, locationModule, utilsModule, networkModule, networkModule2);

    }

    // Criteo services and the preference helper are unscoped; the rest are cached per component.
    @SuppressWarnings("unchecked")
    private void initialize(final AppContextModule appModule, final CriteoModule criteoModule,
        final AddressModule locationModule, final Utils2Module utilsModule,
        final NetworkModule networkModule, final AppModule2 networkModule2) {
      // Each create call takes the provider fields as they are at that moment, so a provider must
      // be assigned above every line that passes it on. Moving a line above one of its inputs
      // would hand a still-null field to the factory.
      this.provideContextProvider = DoubleCheck.provider(ContextFactory.create(appModule));
      this.provideApplicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModule));
      this.provideSchedulerProvider = DoubleCheck.provider(UtilsWrapperFactory.create(utilsModule));
      this.provideNetworkClientProvider = DoubleCheck.provider(NetworkClientFactory.create(networkModule));
      this.provideConverterGsonProvider = DoubleCheck.provider(GsonConverterFactoryProvider.create(networkModule));
      this.baseRetrofitProvider = DoubleCheck.provider(BaseRetrofitFactory.create(networkModule, provideNetworkClientProvider, provideConverterGsonProvider));
      // Unscoped, so each get() goes back to the module. Here it is consumed only by the cached
      // repository provider, the same as the carousel service below.
      this.provideCriteoServiceProvider = CriteoModule_ProvideCriteoService$base_jordanReleaseFactory.create(criteoModule, baseRetrofitProvider);
      this.legacyRetrofitProvider = DoubleCheck.provider(LegacyRetrofitFactory.create(networkModule, provideNetworkClientProvider, provideConverterGsonProvider));
      this.provideCriteoServiceV2Provider = CriteoModule_ProvideCriteoServiceV2$base_jordanReleaseFactory.create(criteoModule, legacyRetrofitProvider);
      // Unscoped at component level. The subcomponent builds its own provider over the same
      // context provider instead of reusing this one.
      this.preferenceHelperProvider = PreferenceHelperFactory.create(provideContextProvider);
      this.provideCriteoRepoProvider = DoubleCheck.provider(CriteoModule_ProvideCriteoRepoFactory.create(criteoModule, provideCriteoServiceProvider, provideCriteoServiceV2Provider, preferenceHelperProvider));
      this.provideNetworkServiceProvider = DoubleCheck.provider(NetworkServiceFactory.create(networkModule2));
      // Cached, so every client built from it shares one interceptor instance for the life of this
      // component.
      this.provideRequestHeaderInterceptorProvider = DoubleCheck.provider(RequestHeaderInterceptorFactory.create(networkModule, provideApplicationProvider, preferenceHelperProvider, provideNetworkServiceProvider));
      // Wraps the cached request header interceptor. The three Rx Retrofit instances below use
      // this client. The base and legacy Retrofit instances use provideNetworkClientProvider
      // instead.
      this.occClientProvider = DoubleCheck.provider(OkHttpInterceptorFactory.create(networkModule, provideRequestHeaderInterceptorProvider));
      this.provideRxCallAdapterFactoryProvider = DoubleCheck.provider(RxCallAdapterFactoryProvider.create(networkModule));
      // Third, Main and Fourth share one client, one call adapter factory and one Gson converter.
      // They differ only in their factory. Third backs ReturnsApi, BuyAgainPreviewApi and
      // PostOrderServices. Main backs the wallet API. Fourth backs CartAddItemsApi and the second
      // wallet API.
      this.provideBaseRetrofitThirdProvider = DoubleCheck.provider(RxRetrofitFactoryThird.create(networkModule, occClientProvider, provideRxCallAdapterFactoryProvider, provideConverterGsonProvider));
      this.provideRxRetrofitMainAPIProvider = DoubleCheck.provider(RxRetrofitFactoryMain.create(networkModule, occClientProvider, provideRxCallAdapterFactoryProvider, provideConverterGsonProvider));
      this.provideRxRetrofitFourthProvider = DoubleCheck.provider(RxRetrofitFactoryFourth.create(networkModule, occClientProvider, provideRxCallAdapterFactoryProvider, provideConverterGsonProvider));
    }

    /**
     * Not cached: each call builds a new view model, use case and BaseSharedPreferences, and asks
     * the module for the location API again. The repository and scheduler underneath stay shared.
     */
    private AdtechViewModel createAdtechViewModel() {
      return CriteoModule_ProvideAdtechViewModelFactory.provideAdtechViewModel(criteoModule, provideApplicationProvider.get(), provideSchedulerProvider.get(), createCriteoUseCase(), createAdtechTracker(), LocationApiFactory.provideLocationApi(locationModule));
    }

    private BaseSharedPreferences createAdtechTracker() {
      return new BaseSharedPreferences(provideContextProvider.get());
    }

    private CriteoUseCase createCriteoUseCase() {
      return new CriteoUseCase(provideCriteoRepoProvider.get());
    }

    @Override
    public PostOrderComponent2 subcomponentBuilder(PostOrderModule postOrderModule) {
      // A null module throws NullPointerException. Every call returns a new subcomponent with its
      // own cached view models and return state. It shares this component's clients, Retrofit
      // instances and ad repository.
      Preconditions.checkNotNull(postOrderModule);
      return new SubcomponentImpl(this, postOrderModule);
    }

    private static final class SubcomponentImpl implements PostOrderComponent2 {
      private final PostOrderModule postOrderModule;

      private final MiscModule miscModule;

      private final PaymentNetworkModule paymentNetworkModule;

      private final ComponentImpl componentImpl;

      private final SubcomponentImpl subcomponentImpl = this;

      private Provider<BaseSharedPreferences> preferenceHelperProvider;

      private Provider<BuyAgainAnalytics> provideBuyAgainAnalyticsProvider;

      private Provider<PostOrderViewModel> providePostOrderViewModelProvider;

      private Provider<ReturnRequestState> provideReturnRequestStateProvider;

      private Provider<ReturnsApi> provideReturnApiProvider;

      private Provider<ReturnRepositoryImpl> provideReturnRepositoryProvider;

      private Provider<ReturnCreationDataSourceImpl> provideReturnCreationDataSourceProvider;

      private Provider<ReturnCreationViewModel> provideReturnCreationViewModelProvider;

      private Provider<WalletApi> provideWalletApiProvider;

      private Provider<CarrefourWalletApi> provideCarrefourWalletApiProvider;

      private Provider<LorleTixRepositoryImpl> provideLorleTixRepositoryImplProvider;

      private Provider<LorleTixRepository> provideLorleTixRepositoryProvider;

      private Provider<LorleTixViewModel> provideLorleTixViewModelProvider;

      private Provider<BuyAgainPreviewApi> provideBuyAgainPreviewApiProvider;

      private Provider<CartAddItemsApi> provideCartAddItemsApiProvider;

      private Provider<PostOrderServices> providePostOrderServicesProvider;

      private Provider<CancelledShipmentDao> provideCancelledShipmentDaoProvider;

      private Provider<CancelledShipmentsRepo> provideCancelledShipmentsRepoProvider;

      private SubcomponentImpl(ComponentImpl componentImpl, PostOrderModule postOrderModule) {
        this.componentImpl = componentImpl;

        this.postOrderModule = postOrderModule;


        // Built here rather than passed in, so callers cannot swap these two modules. Only
        // postOrderModule comes from outside.
        this.miscModule = new MiscModule();

        this.paymentNetworkModule = new PaymentNetworkModule();

        initialize(postOrderModule);

      }

      @SuppressWarnings("unchecked")
      private void initialize(final PostOrderModule postOrderModule) {
        // A separate unscoped provider from the one in componentImpl. Each get() goes back to the
        // factory rather than returning a shared instance.
        this.preferenceHelperProvider = PreferenceHelperFactory.create(componentImpl.provideContextProvider);
        // Unscoped. It is passed into the cached PostOrderViewModel provider as a Provider rather
        // than as a resolved value.
        this.provideBuyAgainAnalyticsProvider = BuyAgainAnalyticsModule.create(postOrderModule, componentImpl.provideContextProvider);
        // Cached per subcomponent, so every screen injected through one subcomponent gets the same
        // PostOrderViewModel and sees the same state. A second subcomponentBuilder call starts a
        // separate instance. The unscoped analytics provider is passed in as a Provider.
        this.providePostOrderViewModelProvider = DoubleCheck.provider(PostOrderViewModelFactory.create(miscModule, componentImpl.provideApplicationProvider, preferenceHelperProvider, provideBuyAgainAnalyticsProvider));
        // Cached for the same reason as the view model above: the return flow screens injected by
        // one subcomponent all write to and read from one ReturnRequestState.
        this.provideReturnRequestStateProvider = DoubleCheck.provider(ReturnRequestStateFactory.create(miscModule));
        this.provideReturnApiProvider = DoubleCheck.provider(ReturnApiFactory.create(postOrderModule, componentImpl.provideBaseRetrofitThirdProvider));
        this.provideReturnRepositoryProvider = ReturnRepositoryImplFactory.create(preferenceHelperProvider, provideReturnApiProvider);
        this.provideReturnCreationDataSourceProvider = ReturnCreationDataSourceImplFactory.create(provideReturnRepositoryProvider);
        // Cached per subcomponent, like PostOrderViewModel. The repository and data source
        // providers it is built from are unscoped, and this is the only place they are reached.
        this.provideReturnCreationViewModelProvider = DoubleCheck.provider(ReturnCreationViewModelFactory.create(postOrderModule, componentImpl.provideApplicationProvider, provideReturnCreationDataSourceProvider));
        // Both wallet APIs are cached, but the repository built over them below is unscoped. It is
        // consumed only through the cached LorleTixViewModel.
        this.provideWalletApiProvider = DoubleCheck.provider(WalletApiFactory.create(paymentNetworkModule, componentImpl.provideRxRetrofitMainAPIProvider));
        this.provideCarrefourWalletApiProvider = DoubleCheck.provider(CarrefourWalletApiFactory.create(paymentNetworkModule, componentImpl.provideRxRetrofitFourthProvider));
        this.provideLorleTixRepositoryImplProvider = LorleTixRepositoryImplFactory.create(preferenceHelperProvider, provideWalletApiProvider, provideCarrefourWalletApiProvider);
        this.provideLorleTixRepositoryProvider = LorleTixRepositoryFactory.create(provideLorleTixRepositoryImplProvider);
        // Cached per subcomponent. PaymentRefundModeFragment is the only consumer here.
        this.provideLorleTixViewModelProvider = DoubleCheck.provider(LorleTixViewModelFactory.create(paymentNetworkModule, componentImpl.provideApplicationProvider, provideLorleTixRepositoryProvider));
        this.provideBuyAgainPreviewApiProvider = DoubleCheck.provider(BuyAgainPreviewApiFactory.create(postOrderModule, componentImpl.provideBaseRetrofitThirdProvider));
        this.provideCartAddItemsApiProvider = DoubleCheck.provider(CartAddItemsApiFactory.create(postOrderModule, componentImpl.provideRxRetrofitFourthProvider));
        this.providePostOrderServicesProvider = DoubleCheck.provider(PostOrderServicesFactory.create(postOrderModule, componentImpl.provideBaseRetrofitThirdProvider));
        this.provideCancelledShipmentDaoProvider = DoubleCheck.provider(CancelledShipmentDaoFactory.create(postOrderModule));
        // The repo and the DAO are both cached, so every NewOrderViewModel built by this
        // subcomponent shares one CancelledShipmentsRepo.
        this.provideCancelledShipmentsRepoProvider = DoubleCheck.provider(CancelledShipmentsRepoFactory.create(postOrderModule, provideCancelledShipmentDaoProvider));
      }

      @Override
      public void inject(ReturnQuantityBottomSheet returnQuantityBottomSheet) {
        injectReturnQuantityBottomSheet(returnQuantityBottomSheet);
      }

      @Override
      public void inject(FragmentBuyAgainPostOrder fragmentBuyAgainPostOrder) {
        injectFragmentBuyAgainPostOrder(fragmentBuyAgainPostOrder);
      }

      @Override
      public void inject(ShipmentDetailsFragment shipmentDetailsFragment) {
        injectShipmentDetailsFragment(shipmentDetailsFragment);
      }

      @Override
      public void inject(ReviewReturnFragment reviewReturnFragment) {
        injectReviewReturnFragment(reviewReturnFragment);
      }

      @Override
      public void inject(ShipmentItemDetailsFragment shipmentItemDetailsFragment) {
        injectShipmentItemDetailsFragment(shipmentItemDetailsFragment);
      }

      @Override
      public void inject(ReturnStoresListBottomSheet returnStoresListBottomSheet) {
        injectReturnStoresListBottomSheet(returnStoresListBottomSheet);
      }

      @Override
      public void inject(ItemReturnMoreDetailsFragment itemReturnMoreDetailsFragment) {
        injectItemReturnMoreDetailsFragment(itemReturnMoreDetailsFragment);
      }

      @Override
      public void inject(ForegroundServiceActiveOrder foregroundServiceActiveOrder) {
        injectForegroundServiceActiveOrder(foregroundServiceActiveOrder);
      }

      @Override
      public void inject(MyOrdersListFragment myOrdersListFragment) {
        injectMyOrdersListFragment(myOrdersListFragment);
      }

      @Override
      public void inject(OrderSummaryBottomSheetFragment orderSummaryBottomSheetFragment) {
        injectOrderSummaryBottomSheetFragment(orderSummaryBottomSheetFragment);
      }

      @Override
      public NewOrderViewModel createOrderDetailsRepository() {
        return new NewOrderViewModel(componentImpl.provideApplicationProvider.get(), createReturnsUseCase(), provideCancelledShipmentsRepoProvider.get(), componentImpl.provideSchedulerProvider.get());
      }

      @Override
      public void inject(ReturnMethodsFragment returnMethodsFragment) {
        injectReturnMethodsFragment(returnMethodsFragment);
      }

      @Override
      public void inject(ReturnConfirmedFragment returnConfirmedFragment) {
        injectReturnConfirmedFragment(returnConfirmedFragment);
      }

      @Override
      public void inject(ReturnableItemsFragment returnableItemsFragment) {
        injectReturnableItemsFragment(returnableItemsFragment);
      }

      @Override
      public void inject(ReturnReasonsBottomSheet returnReasonsBottomSheet) {
        injectReturnReasonsBottomSheet(returnReasonsBottomSheet);
      }

      @Override
      public void inject(TrackingWebViewActivity trackingWebViewActivity) {
        injectTrackingWebViewActivity(trackingWebViewActivity);
      }

      @Override
      public void inject(PaymentRefundModeFragment paymentRefundModeFragment) {
        injectPaymentRefundModeFragment(paymentRefundModeFragment);
      }

      @Override
      public void inject(ReturnQuantityInfoBottomSheet returnQuantityInfoBottomSheet) {
        injectReturnQuantityInfoBottomSheet(returnQuantityInfoBottomSheet);
      }

      @Override
      public void inject(MyOrdersActivityV3 myOrdersActivityV3) {
        injectMyOrdersActivityV3(myOrdersActivityV3);
      }

      private BuyAgainDataSourceImpl createReturnsRepository() {
        return new BuyAgainDataSourceImpl(createReturnsService());
      }

      /**
       * Preview and cart APIs are cached per subcomponent. The manager and the preferences object
       * around them are new on every call.
       */
      private BuyAgainRemoteDataManagerImpl createReturnsService() {
        return new BuyAgainRemoteDataManagerImpl(createContextAdtechTracker(), provideBuyAgainPreviewApiProvider.get(), provideCartAddItemsApiProvider.get());
      }

      /**
       * Every call constructs a new BaseSharedPreferences over the cached Context. For example,
       * one ShipmentItemDetailsFragment injection creates three of them: two through
       * createOrderDetailsRepository and one passed directly.
       */
      private BaseSharedPreferences createContextAdtechTracker() {
        return new BaseSharedPreferences(componentImpl.provideContextProvider.get());
      }

      private MyOrderPagingSource createReturnsNavigator() {
        return new MyOrderPagingSource(createReturnsApi());
      }

      private MyOrdersRepository createReturnsUseCase() {
        // createReturnsApi runs twice here, so the paging source and the repository each hold
        // their own PostOrderDataSourceImpl. Both sit on the same cached PostOrderServices.
        return new MyOrdersRepository(createReturnsNavigator(), createReturnsApi());
      }

      private PostOrderDataSourceImpl createReturnsApi() {
        return new PostOrderDataSourceImpl(createContextAdtechTracker(), providePostOrderServicesProvider.get());
      }

      private PostOrderBuyAgainViewModel createBuyAgainViewModel() {
        return new PostOrderBuyAgainViewModel(componentImpl.provideApplicationProvider.get(), createReturnsRepository());
      }

      /**
       * The analytics helpers are not cached here. Each call goes back to the module with the
       * cached Context, so every injection asks for its own object.
       */
      private ReturnAnalytics createCriteoTracker() {
        return ReturnAnalyticsModule.provideReturnAnalytics(postOrderModule, componentImpl.provideContextProvider.get());
      }

      private ScreenAnalytics createOrderTracker() {
        return ScreenAnalyticsModule.provideScreenAnalytics(postOrderModule, componentImpl.provideContextProvider.get());
      }

      private ShipmentTracker createWebTracker() {
        return ShipmentTrackerModule.provideShipmentTracker(postOrderModule, componentImpl.provideContextProvider.get());
      }

      private BuyAgainAnalytics createPostOrderRepository() {
        return BuyAgainAnalyticsModule.provideBuyAgainAnalytics(postOrderModule, componentImpl.provideContextProvider.get());
      }

      private ShipmentBottomSheetAnalytics createTrackingNavigator() {
        return ShipmentBottomSheetAnalyticsModule.provideShipmentBottomSheetAnalytics(postOrderModule, componentImpl.provideContextProvider.get());
      }

      /**
       * These wrappers return the instance for chaining. The public inject methods drop it, which
       * this annotation allows.
       */
      @CanIgnoreReturnValue
      private ReturnQuantityBottomSheet injectReturnQuantityBottomSheet(
          ReturnQuantityBottomSheet instance) {
        ReturnQuantityInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private FragmentBuyAgainPostOrder injectFragmentBuyAgainPostOrder(
          FragmentBuyAgainPostOrder instance) {
        // A new PostOrderBuyAgainViewModel is built per injection. The PostOrderViewModel passed
        // next is the shared cached one.
        BuyAgainFragmentInjector.injectBuyAgainViewModel(instance, createBuyAgainViewModel());
        BuyAgainFragmentInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        BuyAgainFragmentInjector.injectBuyAgainAnalytics(instance, createPostOrderRepository());
        return instance;
      }

      @CanIgnoreReturnValue
      private ShipmentDetailsFragment injectShipmentDetailsFragment(ShipmentDetailsFragment instance) {
        // This fragment gets its own NewOrderViewModel. The view model, return state and return
        // creation view model it gets are the shared cached instances.
        ShipmentDetailsInjector.injectNewOrderViewModel(instance, createOrderDetailsRepository());
        ShipmentDetailsInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        ShipmentDetailsInjector.injectScreenAnalytics(instance, createOrderTracker());
        ShipmentDetailsInjector.injectReturnRequestState(instance, provideReturnRequestStateProvider.get());
        ShipmentDetailsInjector.injectReturnCreationViewModel(instance, provideReturnCreationViewModelProvider.get());
        ShipmentDetailsInjector.injectShipmentBottomSheetAnalytics(instance, createTrackingNavigator());
        ShipmentDetailsInjector.injectReturnAnalytics(instance, createCriteoTracker());
        return instance;
      }

      @CanIgnoreReturnValue
      private ReviewReturnFragment injectReviewReturnFragment(ReviewReturnFragment instance) {
        ReviewReturnInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        ReviewReturnInjector.injectReturnRequestState(instance, provideReturnRequestStateProvider.get());
        ReviewReturnInjector.injectReturnCreationViewModel(instance, provideReturnCreationViewModelProvider.get());
        ReviewReturnInjector.injectReturnAnalytics(instance, createCriteoTracker());
        ReviewReturnInjector.injectSharedPreferences(instance, createContextAdtechTracker());
        return instance;
      }

      @CanIgnoreReturnValue
      private ShipmentItemDetailsFragment injectShipmentItemDetailsFragment(
          ShipmentItemDetailsFragment instance) {
        ShipmentItemDetailsInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        ShipmentItemDetailsInjector.injectScreenAnalytics(instance, createOrderTracker());
        ShipmentItemDetailsInjector.injectReturnCreationViewModel(instance, provideReturnCreationViewModelProvider.get());
        ShipmentItemDetailsInjector.injectReturnRequestState(instance, provideReturnRequestStateProvider.get());
        ShipmentItemDetailsInjector.injectReturnAnalytics(instance, createCriteoTracker());
        // A second NewOrderViewModel, separate from any injected into ShipmentDetailsFragment or
        // MyOrdersListFragment.
        ShipmentItemDetailsInjector.injectNewOrderViewModel(instance, createOrderDetailsRepository());
        ShipmentItemDetailsInjector.injectSharedPreferences(instance, createContextAdtechTracker());
        ShipmentItemDetailsInjector.injectShipmentBottomSheetAnalytics(instance, createTrackingNavigator());
        return instance;
      }

      @CanIgnoreReturnValue
      private ReturnStoresListBottomSheet injectReturnStoresListBottomSheet(
          ReturnStoresListBottomSheet instance) {
        ReturnStoresInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        ReturnStoresInjector.injectReturnAnalytics(instance, createCriteoTracker());
        return instance;
      }

      @CanIgnoreReturnValue
      private ItemReturnMoreDetailsFragment injectItemReturnMoreDetailsFragment(
          ItemReturnMoreDetailsFragment instance) {
        ItemReturnMoreDetailsInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        ItemReturnMoreDetailsInjector.injectReturnRequestState(instance, provideReturnRequestStateProvider.get());
        ItemReturnMoreDetailsInjector.injectReturnAnalytics(instance, createCriteoTracker());
        ItemReturnMoreDetailsInjector.injectReturnCreationViewModel(instance, provideReturnCreationViewModelProvider.get());
        ItemReturnMoreDetailsInjector.injectSharedPreferences(instance, createContextAdtechTracker());
        return instance;
      }

      @CanIgnoreReturnValue
      private ForegroundServiceActiveOrder injectForegroundServiceActiveOrder(
          ForegroundServiceActiveOrder instance) {
        // The same cached PostOrderServices instance that backs the order data sources in this
        // subcomponent.
        ForegroundServiceInjector.injectPostOrderServices(instance, providePostOrderServicesProvider.get());
        ForegroundServiceInjector.injectSharedPreferences(instance, createContextAdtechTracker());
        return instance;
      }

      @CanIgnoreReturnValue
      private MyOrdersListFragment injectMyOrdersListFragment(MyOrdersListFragment instance) {
        MyOrdersListInjector.injectNewOrderViewModel(instance, createOrderDetailsRepository());
        // A new AdtechViewModel per injection. Re-injecting the fragment replaces it instead of
        // reusing the old one.
        MyOrdersListInjector.injectAdtechViewModel(instance, componentImpl.createAdtechViewModel());
        MyOrdersListInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        MyOrdersListInjector.injectScreenAnalytics(instance, createOrderTracker());
        MyOrdersListInjector.injectReturnCreationViewModel(instance, provideReturnCreationViewModelProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private OrderSummaryBottomSheetFragment injectOrderSummaryBottomSheetFragment(
          OrderSummaryBottomSheetFragment instance) {
        OrderSummaryInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private ReturnMethodsFragment injectReturnMethodsFragment(ReturnMethodsFragment instance) {
        ReturnMethodsInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        ReturnMethodsInjector.injectReturnRequestState(instance, provideReturnRequestStateProvider.get());
        ReturnMethodsInjector.injectReturnCreationViewModel(instance, provideReturnCreationViewModelProvider.get());
        ReturnMethodsInjector.injectReturnAnalytics(instance, createCriteoTracker());
        return instance;
      }

      @CanIgnoreReturnValue
      private ReturnConfirmedFragment injectReturnConfirmedFragment(ReturnConfirmedFragment instance) {
        ReturnConfirmedInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        ReturnConfirmedInjector.injectReturnRequestState(instance, provideReturnRequestStateProvider.get());
        ReturnConfirmedInjector.injectSharedPreferences(instance, createContextAdtechTracker());
        ReturnConfirmedInjector.injectReturnAnalytics(instance, createCriteoTracker());
        return instance;
      }

      @CanIgnoreReturnValue
      private ReturnableItemsFragment injectReturnableItemsFragment(ReturnableItemsFragment instance) {
        ReturnableItemsInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        ReturnableItemsInjector.injectReturnRequestState(instance, provideReturnRequestStateProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private ReturnReasonsBottomSheet injectReturnReasonsBottomSheet(ReturnReasonsBottomSheet instance) {
        ReturnReasonsInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private TrackingWebViewActivity injectTrackingWebViewActivity(TrackingWebViewActivity instance) {
        TrackingWebViewInjector.injectShipmentTracker(instance, createWebTracker());
        return instance;
      }

      @CanIgnoreReturnValue
      private PaymentRefundModeFragment injectPaymentRefundModeFragment(
          PaymentRefundModeFragment instance) {
        PaymentRefundModeInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        PaymentRefundModeInjector.injectReturnAnalytics(instance, createCriteoTracker());
        PaymentRefundModeInjector.injectReturnRequestState(instance, provideReturnRequestStateProvider.get());
        PaymentRefundModeInjector.injectReturnCreationViewModel(instance, provideReturnCreationViewModelProvider.get());
        // LorleTixViewModel is cached per subcomponent. Injecting this fragment again returns
        // the same instance.
        PaymentRefundModeInjector.injectLorleTixViewModel(instance, provideLorleTixViewModelProvider.get());
        PaymentRefundModeInjector.injectSharedPreferences(instance, createContextAdtechTracker());
        return instance;
      }

      @CanIgnoreReturnValue
      private ReturnQuantityInfoBottomSheet injectReturnQuantityInfoBottomSheet(
          ReturnQuantityInfoBottomSheet instance) {
        ReturnQuantityInfoInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private MyOrdersActivityV3 injectMyOrdersActivityV3(MyOrdersActivityV3 instance) {
        MyOrdersActivityInjector.injectPostOrderViewModel(instance, providePostOrderViewModelProvider.get());
        MyOrdersActivityInjector.injectReturnRequestState(instance, provideReturnRequestStateProvider.get());
        MyOrdersActivityInjector.injectScreenAnalytics(instance, createOrderTracker());
        MyOrdersActivityInjector.injectSharedPreferences(instance, createContextAdtechTracker());
        return instance;
      }
    }
  }
}
