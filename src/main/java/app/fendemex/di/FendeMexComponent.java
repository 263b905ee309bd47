/*
 * Builds the object graph for the scan-and-go screens in two levels, then fills the fields of an
 * activity, fragments, a custom view and a bottom sheet with the objects they need. A builder
 * creates the root level and needs an AppContextModule. The root holds one shared instance each of
 * the application, context, preferences, scheduler, two interceptors, an OkHttp client and four
 * Retrofit instances. The root's createComponent takes seventeen feature modules and returns a
 * feature level, whose providers build APIs, repositories, a database and view models on top of
 * the root's providers. Each inject method hands its target to static injector helpers, using
 * cached objects for some fields and freshly built view models for others.
 */
package app.fendemex.di;

import android.app.Application;
import android.content.Context;

import addcard.AddCardInjector;
import addcardoption.AddCardOptionInjector;
import addnewcard.AddNewCardInjector;

import app.location.settings.SettingsResolver;

import basket.BasketItemsInjector;
import basket.BasketDao;
import basket.BasketRepository;
import basketmodule.BasketItemsViewModelFactory;
import app.basket2.BasketModule;
import basketmodule.BasketViewModelFactory;
import basketmodule.CartItemApiFactory;
import app.basket.viewmodel.BasketItemsViewModel;
import viewmodel.BasketViewModel;

import app.jaltetia.JalteTiaViewModel;
import app.jaltetia.CheckoutViewModel;
import app.jaltetia.IntentRegistrationViewModel;
import app.jaltetia.PaymentModeViewModel;
import app.jaltetia.ResultViewModel;

import app.store.lookup.StoreLookupViewModel;
import busmodule.BusKeyApiFactory;
import busmodule.BusViewModelFactory;
import busui.BusQrInjector;

import cardentry.CardEntryInjector;
import app.ui.views.CardEntryView;
import payment.cards.CardsRepository;
import payment.cards.CardsRepositoryImpl;
import cards.CardsRepositoryImplFactory;
import payment.cards.CardsServiceBase;
import payment.cards.CardsServiceV3;
import cardselectionmodule.CardSelectionModule;
import cardselectionmodule.CardSelectionViewModelFactory;
import coachmark.di.CoachMarkModule;
import cardsmodule.CardsServiceFactory;
import cardsmodule.CardsServiceV3Factory;
import payment.cards.viewmodel.CardsViewModel;

import com.jalladex.carrefour.instore.ui.fragment.payment.SelectPaymentOptionFragment;
import com.jalladex.carrefouruae.fendemex.data.models.database.FendeMexDatabase;
import com.jalladex.carrefouruae.fendemex.ui.addcardoption.view.AddCardOptionBottomSheet;
import com.jalladex.carrefouruae.fendemex.ui.basket.view.fragment.BasketItemsListFragment;
import com.jalladex.carrefouruae.fendemex.ui.bus.view.fragment.ScanBusQRCodeFragment;
import com.jalladex.carrefouruae.fendemex.ui.discover.TeltaTixFragment;
import com.jalladex.carrefouruae.fendemex.ui.home.view.FendeMexActivity;
import com.jalladex.carrefouruae.fendemex.ui.instructions.view.fragment.InstructionsMainFragment;
import com.jalladex.carrefouruae.fendemex.ui.more.view.fragment.SCNGMoreFragment;
import com.jalladex.carrefouruae.fendemex.ui.onboarding.view.fragment.FendeMexOnBoardingFragment;
import com.jalladex.carrefouruae.fendemex.ui.onboardingaddnewcard.fragment.AddNewCardFragmentScng;
import com.jalladex.carrefouruae.fendemex.ui.orderhistory.view.fragment.SNGOrderHistoryFragment;
import com.jalladex.carrefouruae.fendemex.ui.payment.view.fragment.POSPaymentFragment;
import com.jalladex.carrefouruae.fendemex.ui.paymentconfirmation.fragment.PaymentConfirmationFragment;
import com.jalladex.carrefouruae.fendemex.ui.productscan.view.ProductScanningFragment;
import com.jalladex.carrefouruae.fendemex.ui.productscan.view.ScngScannedItemDetailFragment;
import com.jalladex.carrefouruae.fendemex.ui.savedcard.ScngSavedCardListFragment;
import com.jalladex.carrefouruae.fendemex.ui.settings.view.fragment.SCNGSettingsFragment;
import com.jalladex.carrefouruae.fendemex.ui.store.view.fragment.AvailableStoresFragment;
import com.jalladex.carrefouruae.fendemex.ui.store.view.fragment.SCNGAvailableStoreMapDetailsScreen;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.cysanex.base.viewmodel.PermissionViewModel;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import app.payment.confirmation.PaymentConfirmationViewModel;
import app.payment.confirmation.StoreReceiptViewModel;
import confirmationmodule.PaymentConfirmationViewModelFactory;
import confirmationmodule.FendeMexPaymentApiFactory;
import confirmationmodule.StoreReceiptViewModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import dashboard.DashboardViewModel;
import app.cache.di.CacheModule;
import dashboardmodule.DashboardViewModelFactory;

import databasemodule.BasketDaoFactory;
import databasemodule.BasketRepositoryFactory;
import fendemex.di.DaoModule;
import fendemex.di.DatabaseModule;
import fendemex.di.RepositoryModule;
import databasemodule.ScanAndGoDatabaseFactory;
import databasemodule.StoreDaoFactory;
import databasemodule.StoreRepositoryFactory;

import discover.DiscoverApiFactory;
import discover.DiscoverInjector;
import app.velvevia.discovery.TeltaTixModule;
import discover.TeltaTixViewModelFactory;
import app.teltatix.TeltaTixViewModel;

import home.FendeMexActivityInjector;

import okhttp3.OkHttpClient;

import app.fendemex.api.CardsApi;
import app.fendemex.api.CheckoutBasketApi;
import app.fendemex.api.ForceScanApi;
import app.fendemex.api.IntentRegistrationApi;
import app.fendemex.api.LoyaltyPointsApi;
import app.fendemex.api.RecommendationApi;
import app.fendemex.api.FendeMexPointsApi;

import app.di10.CheckoutManagerFactory;
import app.di10.SearchManagerFactory;
import app.di10.CartApiFactory;
import app.di10.WishlistApiFactory;
import app.di10.WishlistManagerFactory;
import app.di10.AddressApiFactory;
import app.di10.InStoreModule;
import app.di10.ProductCacheFactory;
import app.di10.CatalogApiFactory;
import app.di10.OrderCacheFactory;
import app.di10.MftgModule;
import app.di10.ContentManagerFactory;
import app.di10.StorageFactory;
import app.di10.ProfileApiFactory;

import instorenetwork.InStoreHttpClientFactory;
import instorenetwork.InStoreRetrofitFactory;
import app.analytics.di.AnalyticsModule;

import app.payment.viewmodel.CardPaymentViewModel;
import app.payment.viewmodel.CardSelectionViewModel;
import app.payment.viewmodel.InstorePaymentViewModel;

import instructions.InstructionsInjector;

import app.network5.ApiInterceptor;
import app.network5.RequestHeaderInterceptor;

import javax.inject.Provider;

import app.analytics5.CustomKeyLogger;

import more.MoreInjector;

import onboarding.OnBoardingInjector;

import orderhistory.SNGOrderHistoryViewModel;
import orderhistorymodule.OrderApiFactory;
import app.di.orders.OrderHistoryModule;
import orderhistorymodule.OrderHistoryViewModelFactory;
import orderhistoryui.OrderHistoryInjector;

import paymentapimodule.PaymentApiFactory;
import app.payment3.PaymentCardRepository;
import app.payment3.PaymentCardRepositoryImpl;
import paymentcards.PaymentCardRepositoryImplFactory;
import paymentconfirmation.PaymentConfirmationInjector;
import app.payment.PaymentApi;
import app.payment.PaymentRepository;
import app.payment.PaymentRepositoryImpl;
import paymentdata.PaymentRepositoryImplFactory;
import payment.data.PaymentRemoteSource;
import paymentdomain.PaymentUseCaseImplFactory;
import paymentoptions.BasketListInjector;
import paymentoptions.PaymentOptionInjector;
import app.payment.viewmodel2.PaymentViewModel;

import com.cysanex.base.presentation.PermissionHelper;

import pospayment.POSPaymentInjector;

import productscan.ProductScanInjector;
import productscan.ScannedItemInjector;
import app.di12.ServiceFactory;
import productscanmodule.ProductScanViewModelFactory;

import recommendationmodule.RecommendationApiFactory;
import app.misc.di.ScngMiscModule;
import recommendationmodule.RecommendedProductsViewModelFactory;
import app.recommendations.RecommendedProductsViewModel;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import savedcardlist.SavedCardListInjector;
import payment.cards2.SavedCardsInjector;

import fendemex.remote.BusKeyApi;
import fendemex.remote.CartItemApi;
import fendemex.remote.DiscoverApi;
import fendemex.remote.OrderApi;
import fendemex.remote.StoreKeyApi;
import scanandgomodule.FendeMexViewModelFactory;
import scanandgomodule.FendeMexViewModelModule;
import fendemex.viewmodel.FendeMexViewModel;

import scngconfig.ScngConfigHelper;

import app.di4.AppContextModule;
import app.di4.AppModule;
import app.di4.AppModule2;
import app.di4.ApplicationFactory;
import app.di4.RequestHeaderInterceptorFactory;
import app.di4.ContextFactory;
import app.di4.GsonConverterFactoryProvider;
import app.di4.NetworkModule;
import app.di4.NetworkServiceFactory;
import app.di4.OkHttpInterceptorFactory;
import app.di4.AddressRepositoryFactory;
import app.di4.AddressViewModelFactory;
import app.di4.RetrofitRxGsonFactory;
import app.di4.RxCallAdapterFactoryProvider;
import app.di4.RxRetrofitFactoryFourth;
import app.di4.RxRetrofitFactoryMain;
import app.di4.RxRetrofitFactoryThird;
import app.network5.SessionManagerFactory;
import app.di4.AddressDataStoreFactory;
import app.di4.Utils2Module;
import app.di4.UtilsFactory;
import app.di4.UtilsModule2;
import app.di4.UtilsWrapperFactory;

import scngsettings.SettingsInjector;

import app.payment.viewmodel3.SplitPaymentViewModel;
import app.di.base.PaymentService;
import app.di.base.PaymentV3Service;
import app.di.base.CoreRepositoryFactory;
import orders.data.OrderRepository;
import app.services.di.SecondServiceFactory;
import app.services.di.ServiceModule;

import app.store.data.StoreDao;
import app.store.data.StoreRepository;
import storemodule.StoreKeyApiFactory;
import di.ApiModule;
import storemodule.StoreListViewModelFactory;
import stores.AvailableStoresInjector;
import stores.StoreMapInjector;
import store.viewmodel.StoreListViewModel;

/**
 * Holds no state of its own. The only entry point is builder(). Both component classes are
 * private, so callers reach them only through ScngComponentFactory and ScngUiInjector.
 */
public final class FendeMexComponent {

    /**
     * Each call returns a fresh builder. Graphs from different builders share nothing, so two of
     * them give two separate sets of singletons.
     */
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /**
     * Collects the modules for the root level. Only appContextModule has a setter here. No method
     * assigns the other five fields, so they stay null until build creates them.
     */
    public static final class ComponentBuilder {
        private AppContextModule appContextModule;
        private NetworkModule networkModule;
        private Utils2Module utils2Module;
        private UtilsModule2 utilsModule2;
        private AppModule appModule;
        private AppModule2 appModule2;

        /**
         * Can be called more than once, and each call returns a new RootComponentImpl. The modules
         * created on the first call stay in the fields and are reused by later calls. Two roots
         * from one builder therefore share those module objects but keep separate cached
         * providers.
         */
        public ScngComponentFactory build() {
            // appContextModule is the only required module. build throws IllegalStateException if
            // appContextModule(...) was never called.
            Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
            // Modules without state are created here when the caller did not supply them.
            if (networkModule == null) {
                // networkModule feeds the request header interceptor, the OkHttp client, the call
                // adapter, the converter and all four Retrofit providers of the root.
                networkModule = new NetworkModule();
            }
            if (utils2Module == null) {
                utils2Module = new Utils2Module();
            }
            if (utilsModule2 == null) {
                utilsModule2 = new UtilsModule2();
            }
            if (appModule == null) {
                appModule = new AppModule();
            }
            if (appModule2 == null) {
                appModule2 = new AppModule2();
            }
            // Argument order must match the RootComponentImpl constructor, which takes the context
            // module first and the AppModule fifth. The AppModule is the one module the root keeps
            // after construction.
            return new RootComponentImpl(appContextModule, networkModule, utils2Module, utilsModule2, appModule, appModule2);
        }

        /**
         * Returns this so calls can be chained, as in builder().appContextModule(m).build(). A
         * null module throws NullPointerException here rather than later in build. A second call
         * replaces the first module.
         */
        public ComponentBuilder appContextModule(AppContextModule module) {
            this.appContextModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Private, so builder() is the only way to obtain a builder.
         */
        private ComponentBuilder() {}
    }

    /**
     * Root level of the graph. Every provider field is wrapped in DoubleCheck, so each object is
     * built on its first get() and the same instance is returned after that, for the life of this
     * root and from any thread. Feature components read these fields directly through their
     * reference to the root.
     */
    private static final class RootComponentImpl implements ScngComponentFactory {
        /**
         * Supplies the Application, taken from the AppContextModule. The permission helpers use
         * it, and so does almost every feature view model.
         */
        private Provider<Application> applicationProvider;
        /**
         * Supplies the SchedulerProvider. Most feature view models receive it, as do
         * ScngConfigHelper and the payment option screen.
         */
        private Provider<SchedulerProvider> baseUtilsProvider;
        private Provider<Context> contextProvider;
        /**
         * Supplies the BaseSharedPreferences, built from the context. Several screens receive it
         * directly, and the card, payment and split payment repositories receive it as well.
         */
        private Provider<BaseSharedPreferences> coreUtilsProvider;
        /**
         * Supplies the CustomKeyLogger made by AppModule2. Both the ApiInterceptor and the
         * RequestHeaderInterceptor are built with it.
         */
        private Provider<CustomKeyLogger> networkProvider;
        /**
         * Supplies the ApiInterceptor. The root's own OkHttp client is not built from it; only the
         * feature level's in-store client is.
         */
        private Provider<ApiInterceptor> schedulerProvider;
        /**
         * Supplies the RequestHeaderInterceptor, the one interceptor the root OkHttp client is
         * built from.
         */
        private Provider<RequestHeaderInterceptor> threadProvider;
        /**
         * One OkHttp client shared by all four Retrofit providers below.
         */
        private Provider<OkHttpClient> okHttpProvider;
        private Provider<RxJava3CallAdapterFactory> rxCallAdapterProvider;
        private Provider<GsonConverterFactory> gsonConverterProvider;
        /**
         * The four Retrofit providers take the same client, call adapter and converter. They
         * differ only in which NetworkModule factory builds them. initializeFeatures fixes which
         * feature API uses which Retrofit, so moving an API to another provider changes the
         * Retrofit it is built on.
         */
        private Provider<Retrofit> mainRetrofit;
        private Provider<Retrofit> paymentRetrofit;
        private Provider<Retrofit> storeRetrofit;
        private Provider<Retrofit> productRetrofit;
        /**
         * Handed to each feature component as its link back to the root. It always equals this.
         */
        private final RootComponentImpl self = this;
        /**
         * The one module kept after construction. The permission and settings helpers below call
         * AppModule methods on every request and cache nothing.
         */
        private final AppModule moduleRef;

        /**
         * Not cached. Every call asks AddressDataStoreFactory again with the shared application,
         * so each permission view model built here triggers its own SettingsResolver request.
         */
        private SettingsResolver provideRepository() {
            return AddressDataStoreFactory.provideAddressDataStore(moduleRef, applicationProvider.get());
        }

        /**
         * Builds nothing itself: the DoubleCheck wrappers defer each object until its first get().
         * Order still matters. Each create call receives the current value of the provider fields
         * it depends on, so a field must be assigned before any line that passes it. For example,
         * moving the coreUtilsProvider line above the contextProvider line would hand null to
         * UtilsFactory. Moving the okHttpProvider line above the threadProvider line would do the
         * same to OkHttpInterceptorFactory.
         */
        private void initialize(final AppContextModule appModuleParam, final NetworkModule networkModule, final Utils2Module utils2Module, final UtilsModule2 utilsModule2, final AppModule appModule, final AppModule2 appModule2) {
            this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModuleParam));
            this.baseUtilsProvider = DoubleCheck.provider(UtilsWrapperFactory.create(utils2Module));
            this.contextProvider = DoubleCheck.provider(ContextFactory.create(appModuleParam));
            this.coreUtilsProvider = DoubleCheck.provider(UtilsFactory.create(utilsModule2, this.contextProvider));
            this.networkProvider = DoubleCheck.provider(NetworkServiceFactory.create(appModule2));
            // The ApiInterceptor depends on the application, the preferences and the
            // CustomKeyLogger, so those three providers must already be assigned.
            this.schedulerProvider = DoubleCheck.provider(SessionManagerFactory.create(this.applicationProvider, this.coreUtilsProvider, this.networkProvider));
            this.threadProvider = DoubleCheck.provider(RequestHeaderInterceptorFactory.create(networkModule, this.applicationProvider, this.coreUtilsProvider, this.networkProvider));
            // The client is built from the RequestHeaderInterceptor alone. The ApiInterceptor
            // above is not passed here.
            this.okHttpProvider = DoubleCheck.provider(OkHttpInterceptorFactory.create(networkModule, this.threadProvider));
            this.rxCallAdapterProvider = DoubleCheck.provider(RxCallAdapterFactoryProvider.create(networkModule));
            this.gsonConverterProvider = DoubleCheck.provider(GsonConverterFactoryProvider.create(networkModule));
            // Among the feature objects, only FendeMexPointsApi is built on mainRetrofit.
            this.mainRetrofit = DoubleCheck.provider(RxRetrofitFactoryMain.create(networkModule, this.okHttpProvider, this.rxCallAdapterProvider, this.gsonConverterProvider));
            // Among the feature objects, only CardsServiceBase is built on paymentRetrofit.
            this.paymentRetrofit = DoubleCheck.provider(RetrofitRxGsonFactory.create(networkModule, this.okHttpProvider, this.rxCallAdapterProvider, this.gsonConverterProvider));
            // storeRetrofit carries five feature objects: CardsServiceV3, PaymentV3Service,
            // IntentRegistrationApi, PaymentApi and CardsApi.
            this.storeRetrofit = DoubleCheck.provider(RxRetrofitFactoryFourth.create(networkModule, this.okHttpProvider, this.rxCallAdapterProvider, this.gsonConverterProvider));
            // Among the feature objects, only PaymentService, used for split payments, is built on
            // productRetrofit.
            this.productRetrofit = DoubleCheck.provider(RxRetrofitFactoryThird.create(networkModule, this.okHttpProvider, this.rxCallAdapterProvider, this.gsonConverterProvider));
        }

        /**
         * Not cached. Each call asks AppModule for a PermissionHelper built from the shared
         * context.
         */
        private PermissionHelper createPermissionRepository() {
            return AddressRepositoryFactory.provideAddressRepository(moduleRef, contextProvider.get());
        }

        /**
         * Builds a PermissionViewModel from the application, a newly requested PermissionHelper
         * and a newly requested SettingsResolver. Nothing here caches the result. Feature
         * components call this once for each injection of the POS payment, product scanning,
         * onboarding and bus QR screens, so each of those injections makes its own set of module
         * calls.
         */
        private PermissionViewModel createPermissionViewModel() {
            return AddressViewModelFactory.provideAddressViewModel(moduleRef, applicationProvider.get(), createPermissionRepository(), provideRepository());
        }

        /**
         * Throws NullPointerException at the first null module, before anything is built. Each
         * call returns a new FeatureComponentImpl with its own cached objects, including its own
         * database, in-store client and view models. All of them share this root's application,
         * preferences, interceptors and four Retrofit instances.
         */
        @Override
        public ScngUiInjector createComponent(ApiModule storeListModule, RepositoryModule repositoryModule, DatabaseModule databaseModule, DaoModule daoModule, ServiceFactory productScanModule, BasketModule basketModule, OrderHistoryModule orderHistoryModule, app.basket.di.BasketModule busModule, di4.NetworkModule paymentConfirmationModule, MftgModule mftgModule, app.di10.BasketModule checkoutModule, AnalyticsModule retrofitModule, InStoreModule inStoreModule, CoachMarkModule cardsModule, TeltaTixModule teltaTixModule, ServiceModule splitPaymentModule, ScngMiscModule recommendationModule) {
            Preconditions.checkNotNull(storeListModule);
            Preconditions.checkNotNull(repositoryModule);
            Preconditions.checkNotNull(databaseModule);
            Preconditions.checkNotNull(daoModule);
            Preconditions.checkNotNull(productScanModule);
            Preconditions.checkNotNull(basketModule);
            Preconditions.checkNotNull(orderHistoryModule);
            Preconditions.checkNotNull(busModule);
            Preconditions.checkNotNull(paymentConfirmationModule);
            Preconditions.checkNotNull(mftgModule);
            Preconditions.checkNotNull(checkoutModule);
            Preconditions.checkNotNull(retrofitModule);
            Preconditions.checkNotNull(inStoreModule);
            Preconditions.checkNotNull(cardsModule);
            Preconditions.checkNotNull(teltaTixModule);
            Preconditions.checkNotNull(splitPaymentModule);
            Preconditions.checkNotNull(recommendationModule);
            // Passes self so the feature level can read this root's provider fields and call its
            // permission helpers.
            return new FeatureComponentImpl(self, storeListModule, repositoryModule, databaseModule, daoModule, productScanModule, basketModule, orderHistoryModule, busModule, paymentConfirmationModule, mftgModule, checkoutModule, retrofitModule, inStoreModule, cardsModule, teltaTixModule, splitPaymentModule, recommendationModule);
        }

        /**
         * moduleRef is final, so it must be assigned in the constructor. It is set before
         * initialize, which never reads it.
         */
        private RootComponentImpl(AppContextModule appModuleParam, final NetworkModule networkModule, final Utils2Module utils2Module, final UtilsModule2 utilsModule2, final AppModule appModule, final AppModule2 appModule2) {
            this.moduleRef = appModule;
            initialize(appModuleParam, networkModule, utils2Module, utilsModule2, appModule, appModule2);
        }
    }

    /**
     * Feature level returned by createComponent. Its DoubleCheck providers give one instance per
     * feature component, so every target injected by the same instance shares, for example, one
     * FendeMexViewModel and one BasketViewModel; targets injected by different instances do not.
     * CardsViewModel, PaymentViewModel, SplitPaymentViewModel, OrderRepository and
     * ScngConfigHelper are held in no provider and are built anew for every injection that uses
     * them.
     */
    private static final class FeatureComponentImpl implements ScngUiInjector {
        private Provider<IntentRegistrationApi> intentRegistrationApiProvider;
        private Provider<IntentRegistrationViewModel> intentRegistrationViewModelProvider;
        private Provider<PaymentApi> paymentApiProvider;
        /**
         * Each unscoped ImplProvider field is read only once, when the next field wraps it in a
         * scoped provider of the interface type. As a result, one implementation instance exists
         * per feature component.
         */
        private Provider<PaymentRepositoryImpl> paymentRepositoryImplProvider;
        private Provider<PaymentRepository> paymentRepositoryProvider;
        /**
         * Builds payment.data.PaymentRepositoryImpl on top of the PaymentRepository. The next
         * field exposes that same scoped instance as PaymentRemoteSource, which is what
         * PaymentViewModel receives.
         */
        private Provider<payment.data.PaymentRepositoryImpl> paymentUseCaseImplProvider;
        private Provider<PaymentRemoteSource> paymentUseCaseProvider;
        private Provider<FendeMexViewModel> fendeMexViewModelProvider;
        /**
         * A second FendeMexViewModel type, from app.basket.viewmodel2. Only the product scanning
         * screen receives it.
         */
        private Provider<app.basket.viewmodel2.FendeMexViewModel> productScanViewModelProvider;
        private Provider<CartItemApi> cartItemApiProvider;
        private Provider<FendeMexDatabase> fendeMexDatabaseProvider;
        private Provider<BasketDao> basketDaoProvider;
        private Provider<BasketRepository> basketRepositoryProvider;
        private Provider<StoreDao> storeDaoProvider;
        private Provider<StoreRepository> storeRepositoryProvider;
        private Provider<BasketViewModel> basketViewModelProvider;
        private Provider<RecommendationApi> recommendationApiProvider;
        private Provider<RecommendedProductsViewModel> recommendedProductsViewModelProvider;
        private Provider<StoreKeyApi> storeKeyApiProvider;
        private Provider<StoreListViewModel> storeListViewModelProvider;
        private Provider<DashboardViewModel> dashboardViewModelProvider;
        private Provider<BasketItemsViewModel> basketItemsViewModelProvider;
        private Provider<CheckoutBasketApi> checkoutBasketApiProvider;
        private Provider<CheckoutViewModel> checkoutViewModelProvider;
        private Provider<OrderApi> orderApiProvider;
        private Provider<SNGOrderHistoryViewModel> orderHistoryViewModelProvider;
        private Provider<fendemex.remote.PaymentApi> fendeMexPaymentApiProvider;
        private Provider<PaymentConfirmationViewModel> paymentConfirmationViewModelProvider;
        private Provider<StoreReceiptViewModel> storeReceiptViewModelProvider;
        private Provider<BusKeyApi> busKeyApiProvider;
        private Provider<StoreLookupViewModel> busViewModelProvider;
        private Provider<CardsApi> cardsApiProvider;
        private Provider<CardPaymentViewModel> cardPaymentViewModelProvider;
        private Provider<InstorePaymentViewModel> instorePaymentViewModelProvider;
        private Provider<CardSelectionViewModel> cardSelectionViewModelProvider;
        private Provider<PaymentModeViewModel> paymentModeViewModelProvider;
        private Provider<DiscoverApi> discoverApiProvider;
        /**
         * The in-store OkHttp client, built from the root ApiInterceptor rather than taken from
         * the root's own client.
         */
        private Provider<OkHttpClient> okHttpProvider2;
        private Provider<TeltaTixViewModel> teltaTixViewModelProvider;
        /**
         * The in-store Retrofit, built on okHttpProvider2. Ten feature APIs are built on it; the
         * other eight network objects use one of the root Retrofit instances.
         */
        private Provider<Retrofit> retrofitProvider;
        private Provider<LoyaltyPointsApi> loyaltyPointsApiProvider;
        private Provider<JalteTiaViewModel> jalteTiaViewModelProvider;
        private Provider<ForceScanApi> forceScanApiProvider;
        private Provider<FendeMexPointsApi> fendeMexPointsApiProvider;
        private Provider<ResultViewModel> resultViewModelProvider;
        private Provider<CardsServiceBase> cardsServiceBaseProvider;
        private Provider<CardsServiceV3> cardsServiceV3Provider;
        private Provider<CardsRepositoryImpl> cardsRepositoryImplProvider;
        private Provider<CardsRepository> cardsRepositoryProvider;
        private Provider<PaymentCardRepositoryImpl> paymentCardRepositoryImplProvider;
        private Provider<PaymentCardRepository> paymentCardRepositoryProvider;
        private Provider<PaymentService> paymentServiceProvider;
        private Provider<PaymentV3Service> paymentV3ServiceProvider;
        private Provider<app.di.base.PaymentRepositoryImpl> splitPaymentRepositoryImplProvider;
        private Provider<app.di.base.PaymentRepository> splitPaymentRepositoryProvider;
        private final FeatureComponentImpl self = this;
        /**
         * Link to the root. The provider setup reads the root's fields through it, so it must be
         * set before initializeFeatures runs.
         */
        private final RootComponentImpl rootComponentProvider;
        /**
         * These five modules are created by the constructor rather than supplied to
         * createComponent. They must exist before initializeFeatures reads them.
         */
        private final network.service.ServiceFactory paymentApiModule;
        private final FendeMexViewModelModule fendeMexViewModelModule;
        private final CacheModule dashboardModule;
        private final di4.RepositoryModule storeReceiptModule;
        private final CardSelectionModule cardSelectionModule;

        /**
         * Built directly on each call from the root's application, SchedulerProvider and
         * BaseSharedPreferences. Only the onboarding screen receives one.
         */
        private ScngConfigHelper createScngConfigHelper() {
            return new ScngConfigHelper(rootComponentProvider.applicationProvider.get(), rootComponentProvider.baseUtilsProvider.get(), rootComponentProvider.coreUtilsProvider.get());
        }

        /**
         * Builds a new view model on each call. Every instance wraps the same scoped
         * PaymentCardRepository, so all of them share one repository while each keeps its own view
         * model state. On first use, paymentCardRepositoryProvider builds
         * PaymentCardRepositoryImpl, which asks cardsRepositoryProvider. That provider builds
         * CardsRepositoryImpl from CardsServiceBase on paymentRetrofit, CardsServiceV3 on
         * storeRetrofit, the preferences and the application.
         */
        private CardsViewModel createCardsViewModel() {
            return new CardsViewModel(rootComponentProvider.applicationProvider.get(), paymentCardRepositoryProvider.get());
        }

        /**
         * Wires every feature provider. As in the root, order matters: each create call receives
         * the current value of the fields it depends on, so a field must be assigned before any
         * later line passes it. The constructor must also set rootComponentProvider and the five
         * internal modules first. Nothing is built here; objects appear on their first get(). The
         * rawtypes and unchecked suppression covers the raw Provider casts that expose an
         * implementation provider under its interface type.
         */
        @SuppressWarnings({"rawtypes", "unchecked"})
        private void initializeFeatures(final ApiModule storeListModule, final RepositoryModule repositoryModule, final DatabaseModule databaseModule, final DaoModule daoModule, final ServiceFactory productScanModule, final BasketModule basketModule, final OrderHistoryModule orderHistoryModule, final app.basket.di.BasketModule busModule, final di4.NetworkModule paymentConfirmationModule, final MftgModule mftgModule, final app.di10.BasketModule checkoutModule, final AnalyticsModule retrofitModule, final InStoreModule inStoreModule, final CoachMarkModule cardsModule, final TeltaTixModule teltaTixModule, final ServiceModule splitPaymentModule, final ScngMiscModule recommendationModule) {
            // InstorePaymentViewModel, built by ProductCacheFactory, reaches the activity and
            // seven screens: add new card, basket items, payment confirmation, product scanning,
            // onboarding, bus QR and payment option.
            this.instorePaymentViewModelProvider = DoubleCheck.provider(ProductCacheFactory.create(inStoreModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider));
            this.resultViewModelProvider = DoubleCheck.provider(StorageFactory.create(inStoreModule, this.rootComponentProvider.applicationProvider));
            // The in-store client and the Retrofit built on it are scoped to this feature
            // component. Each createComponent call makes its own pair, while the ApiInterceptor
            // inside them stays the root's single instance.
            this.okHttpProvider2 = DoubleCheck.provider(InStoreHttpClientFactory.create(retrofitModule, this.rootComponentProvider.schedulerProvider));
            this.retrofitProvider = DoubleCheck.provider(InStoreRetrofitFactory.create(retrofitModule, this.okHttpProvider2));
            // ForceScanApi is built on the in-store Retrofit. PaymentModeViewModel is its only
            // consumer.
            this.forceScanApiProvider = DoubleCheck.provider(AddressApiFactory.create(inStoreModule, this.retrofitProvider));
            this.paymentModeViewModelProvider = DoubleCheck.provider(ContentManagerFactory.create(inStoreModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider, this.forceScanApiProvider));
            this.loyaltyPointsApiProvider = DoubleCheck.provider(app.di10.PaymentApiFactory.create(mftgModule, this.retrofitProvider));
            // FendeMexPointsApi is built on the root mainRetrofit, while LoyaltyPointsApi above uses
            // the in-store retrofitProvider. JalteTiaViewModel receives both.
            this.fendeMexPointsApiProvider = DoubleCheck.provider(ProfileApiFactory.create(mftgModule, this.rootComponentProvider.mainRetrofit));
            this.jalteTiaViewModelProvider = DoubleCheck.provider(CheckoutManagerFactory.create(mftgModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider, this.fendeMexPointsApiProvider, this.loyaltyPointsApiProvider));
            // The card services use two different root Retrofit instances: CardsServiceBase uses
            // paymentRetrofit and CardsServiceV3 uses storeRetrofit. CardsRepositoryImpl receives
            // both services.
            this.cardsServiceBaseProvider = DoubleCheck.provider(CardsServiceFactory.create(cardsModule, this.rootComponentProvider.paymentRetrofit));
            this.cardsServiceV3Provider = DoubleCheck.provider(CardsServiceV3Factory.create(cardsModule, this.rootComponentProvider.storeRetrofit));
            // An unscoped factory. The DoubleCheck wrapper that follows is its only reader, so one
            // CardsRepositoryImpl exists per feature component.
            this.cardsRepositoryImplProvider = CardsRepositoryImplFactory.create(this.cardsServiceBaseProvider, this.cardsServiceV3Provider, this.rootComponentProvider.coreUtilsProvider, this.rootComponentProvider.applicationProvider);
            // The scoped implementation is exposed under its interface type.
            this.cardsRepositoryProvider = DoubleCheck.provider((Provider) this.cardsRepositoryImplProvider);
            // Depends on the CardsRepository interface provider rather than the implementation, so
            // it receives the single scoped instance.
            this.paymentCardRepositoryImplProvider = PaymentCardRepositoryImplFactory.create(this.cardsRepositoryProvider);
            this.paymentCardRepositoryProvider = DoubleCheck.provider((Provider) this.paymentCardRepositoryImplProvider);
            // The split payment services follow the same pattern as the card services.
            // PaymentService uses productRetrofit and PaymentV3Service uses storeRetrofit, and
            // both are combined with the preferences into app.di.base.PaymentRepositoryImpl.
            this.paymentServiceProvider = DoubleCheck.provider(app.services.di.ServiceFactory.create(splitPaymentModule, this.rootComponentProvider.productRetrofit));
            this.paymentV3ServiceProvider = DoubleCheck.provider(SecondServiceFactory.create(splitPaymentModule, this.rootComponentProvider.storeRetrofit));
            this.splitPaymentRepositoryImplProvider = CoreRepositoryFactory.create(this.paymentServiceProvider, this.paymentV3ServiceProvider, this.rootComponentProvider.coreUtilsProvider);
            this.splitPaymentRepositoryProvider = DoubleCheck.provider((Provider) this.splitPaymentRepositoryImplProvider);
            // IntentRegistrationApi uses the root storeRetrofit, not the in-store one.
            // OrderCacheFactory then builds IntentRegistrationViewModel from it and the
            // application.
            this.intentRegistrationApiProvider = DoubleCheck.provider(CatalogApiFactory.create(inStoreModule, this.rootComponentProvider.storeRetrofit));
            this.intentRegistrationViewModelProvider = DoubleCheck.provider(OrderCacheFactory.create(inStoreModule, this.rootComponentProvider.applicationProvider, this.intentRegistrationApiProvider));
            // paymentApiModule is the ServiceFactory created in the constructor, so this line
            // depends on that assignment. The chain that starts here, through PaymentApi,
            // PaymentRepositoryImpl, PaymentRepository, payment.data.PaymentRepositoryImpl and
            // PaymentRemoteSource, ends in createPaymentViewModel.
            this.paymentApiProvider = DoubleCheck.provider(PaymentApiFactory.create(this.paymentApiModule, this.rootComponentProvider.storeRetrofit));
            this.paymentRepositoryImplProvider = PaymentRepositoryImplFactory.create(this.paymentApiProvider, this.rootComponentProvider.coreUtilsProvider);
            this.paymentRepositoryProvider = DoubleCheck.provider((Provider) this.paymentRepositoryImplProvider);
            // Takes the interface provider, so this layer wraps the one scoped PaymentRepository.
            this.paymentUseCaseImplProvider = PaymentUseCaseImplFactory.create(this.paymentRepositoryProvider);
            this.paymentUseCaseProvider = DoubleCheck.provider((Provider) this.paymentUseCaseImplProvider);
            // All targets except CardEntryView, TeltaTixFragment and SelectPaymentOptionFragment
            // receive this same FendeMexViewModel instance, the activity included.
            // fendeMexViewModelModule comes from the constructor.
            this.fendeMexViewModelProvider = DoubleCheck.provider(FendeMexViewModelFactory.create(this.fendeMexViewModelModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.coreUtilsProvider, this.rootComponentProvider.baseUtilsProvider));
            this.productScanViewModelProvider = DoubleCheck.provider(ProductScanViewModelFactory.create(productScanModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider));
            // CartItemApi is built on the in-store Retrofit. BasketViewModel is its only consumer.
            this.cartItemApiProvider = DoubleCheck.provider(CartItemApiFactory.create(basketModule, this.retrofitProvider));
            // There is one FendeMexDatabase per feature component. The basket and store DAOs are
            // both taken from it, so they share one database object. A second createComponent call
            // builds a second database object.
            this.fendeMexDatabaseProvider = DoubleCheck.provider(ScanAndGoDatabaseFactory.create(databaseModule, this.rootComponentProvider.contextProvider));
            this.basketDaoProvider = DoubleCheck.provider(BasketDaoFactory.create(daoModule, this.fendeMexDatabaseProvider));
            this.basketRepositoryProvider = DoubleCheck.provider(BasketRepositoryFactory.create(repositoryModule, this.basketDaoProvider));
            this.storeDaoProvider = DoubleCheck.provider(StoreDaoFactory.create(daoModule, this.fendeMexDatabaseProvider));
            // The store repository wraps the store DAO. Three view models share it:
            // BasketViewModel, StoreListViewModel and the bus view model.
            this.storeRepositoryProvider = DoubleCheck.provider(StoreRepositoryFactory.create(repositoryModule, this.storeDaoProvider));
            // Combines the cart API with both repositories. The first get() pulls in the whole
            // chain: the in-store client and Retrofit, the root ApiInterceptor, the database built
            // from the root context, both DAOs and both repositories.
            this.basketViewModelProvider = DoubleCheck.provider(BasketViewModelFactory.create(basketModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider, this.cartItemApiProvider, this.basketRepositoryProvider, this.storeRepositoryProvider));
            this.recommendationApiProvider = DoubleCheck.provider(RecommendationApiFactory.create(recommendationModule, this.retrofitProvider));
            this.recommendedProductsViewModelProvider = DoubleCheck.provider(RecommendedProductsViewModelFactory.create(recommendationModule, this.rootComponentProvider.applicationProvider, this.recommendationApiProvider));
            this.storeKeyApiProvider = DoubleCheck.provider(StoreKeyApiFactory.create(storeListModule, this.retrofitProvider));
            // StoreListViewModel takes stores from both StoreKeyApi and the shared
            // StoreRepository. The onboarding, available stores, store map and basket items
            // screens all receive this one instance.
            this.storeListViewModelProvider = DoubleCheck.provider(StoreListViewModelFactory.create(storeListModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider, this.storeKeyApiProvider, this.storeRepositoryProvider));
            // dashboardModule is the CacheModule created in the constructor. DashboardViewModel
            // receives only the application.
            this.dashboardViewModelProvider = DoubleCheck.provider(DashboardViewModelFactory.create(this.dashboardModule, this.rootComponentProvider.applicationProvider));
            // Receives only the application. Only the basket items screen uses it.
            this.basketItemsViewModelProvider = DoubleCheck.provider(BasketItemsViewModelFactory.create(basketModule, this.rootComponentProvider.applicationProvider));
            // The Wishlist factories build the checkout API and view model from checkoutModule.
            // Only the POS payment screen receives the checkout view model.
            this.checkoutBasketApiProvider = DoubleCheck.provider(WishlistApiFactory.create(checkoutModule, this.retrofitProvider));
            this.checkoutViewModelProvider = DoubleCheck.provider(WishlistManagerFactory.create(checkoutModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider, this.checkoutBasketApiProvider));
            // Both the order history screen and the payment confirmation screen receive this one
            // order history view model.
            this.orderApiProvider = DoubleCheck.provider(OrderApiFactory.create(orderHistoryModule, this.retrofitProvider));
            this.orderHistoryViewModelProvider = DoubleCheck.provider(OrderHistoryViewModelFactory.create(orderHistoryModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider, this.orderApiProvider));
            // One FendeMexPaymentApi is shared by the payment confirmation and store receipt view
            // models.
            this.fendeMexPaymentApiProvider = DoubleCheck.provider(FendeMexPaymentApiFactory.create(paymentConfirmationModule, this.retrofitProvider));
            this.paymentConfirmationViewModelProvider = DoubleCheck.provider(PaymentConfirmationViewModelFactory.create(paymentConfirmationModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider, this.rootComponentProvider.coreUtilsProvider, this.fendeMexPaymentApiProvider));
            // storeReceiptModule is created in the constructor, while the payment confirmation
            // module comes from the caller.
            this.storeReceiptViewModelProvider = DoubleCheck.provider(StoreReceiptViewModelFactory.create(this.storeReceiptModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider, this.fendeMexPaymentApiProvider));
            // The bus view model has type StoreLookupViewModel and reads both BusKeyApi and the
            // shared StoreRepository. Only the bus QR screen receives it.
            this.busKeyApiProvider = DoubleCheck.provider(BusKeyApiFactory.create(busModule, this.retrofitProvider));
            this.busViewModelProvider = DoubleCheck.provider(BusViewModelFactory.create(busModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider, this.busKeyApiProvider, this.storeRepositoryProvider));
            // CardsApi is built on the root storeRetrofit. It feeds CardPaymentViewModel together
            // with the application, the scheduler and the preferences, and only the add new card
            // screen receives that view model.
            this.cardsApiProvider = DoubleCheck.provider(CartApiFactory.create(inStoreModule, this.rootComponentProvider.storeRetrofit));
            this.cardPaymentViewModelProvider = DoubleCheck.provider(SearchManagerFactory.create(inStoreModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider, this.rootComponentProvider.coreUtilsProvider, this.cardsApiProvider));
            // cardSelectionModule is created in the constructor. The add new card screen and the
            // saved card list screen share the resulting view model.
            this.cardSelectionViewModelProvider = DoubleCheck.provider(CardSelectionViewModelFactory.create(this.cardSelectionModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider));
            // DiscoverApi is built on the in-store Retrofit and backs TeltaTixViewModel, which
            // only TeltaTixFragment receives.
            this.discoverApiProvider = DoubleCheck.provider(DiscoverApiFactory.create(teltaTixModule, this.retrofitProvider));
            this.teltaTixViewModelProvider = DoubleCheck.provider(TeltaTixViewModelFactory.create(teltaTixModule, this.rootComponentProvider.applicationProvider, this.rootComponentProvider.baseUtilsProvider, this.discoverApiProvider));
        }

        /**
         * Returns its argument so the call can be chained. The inject method discards that result,
         * which the annotation allows without a warning. Only the shared FendeMexViewModel is
         * injected here.
         */
        @CanIgnoreReturnValue
        private AddCardOptionBottomSheet populateAddCardOption(final AddCardOptionBottomSheet addCardOptionBottomSheetParam) {
            AddCardOptionInjector.inject(addCardOptionBottomSheetParam, this.fendeMexViewModelProvider.get());
            return addCardOptionBottomSheetParam;
        }

        /**
         * Fills the screen through two injector classes, AddNewCardInjector first and
         * AddCardInjector second. PaymentViewModel and CardsViewModel are built for this call; the
         * other six objects are shared instances. Injecting the same fragment again gives it new
         * objects of those two types and the same shared objects as before.
         */
        @CanIgnoreReturnValue
        private AddNewCardFragmentScng populateAddNewCard(final AddNewCardFragmentScng addNewCardFragmentScngParam) {
            AddNewCardInjector.injectPaymentViewModel(addNewCardFragmentScngParam, createPaymentViewModel());
            AddNewCardInjector.injectCardPaymentViewModel(addNewCardFragmentScngParam, cardPaymentViewModelProvider.get());
            AddNewCardInjector.injectIntentRegistrationViewModel(addNewCardFragmentScngParam, intentRegistrationViewModelProvider.get());
            AddNewCardInjector.injectBaseSharedPreferences(addNewCardFragmentScngParam, rootComponentProvider.coreUtilsProvider.get());
            AddCardInjector.injectCardsViewModel(addNewCardFragmentScngParam, createCardsViewModel());
            AddCardInjector.injectInstorePaymentViewModel(addNewCardFragmentScngParam, instorePaymentViewModelProvider.get());
            AddCardInjector.injectCardSelectionViewModel(addNewCardFragmentScngParam, cardSelectionViewModelProvider.get());
            AddCardInjector.injectFendeMexViewModel(addNewCardFragmentScngParam, fendeMexViewModelProvider.get());
            return addNewCardFragmentScngParam;
        }

        /**
         * Receives the same StoreListViewModel and FendeMexViewModel pair as the store map screen,
         * so both screens hold the same two instances.
         */
        @CanIgnoreReturnValue
        private AvailableStoresFragment populateAvailableStores(final AvailableStoresFragment availableStoresFragmentParam) {
            AvailableStoresInjector.injectStoreListViewModel(availableStoresFragmentParam, storeListViewModelProvider.get());
            AvailableStoresInjector.injectFendeMexViewModel(availableStoresFragmentParam, fendeMexViewModelProvider.get());
            return availableStoresFragmentParam;
        }

        /**
         * Makes nine BasketListInjector calls, then four BasketItemsInjector calls. Three of the
         * thirteen objects are built fresh on each call: CardsViewModel, SplitPaymentViewModel
         * with its own OrderRepository, and PaymentViewModel. The rest come from scoped providers.
         * populatePaymentOption repeats the first nine calls unchanged, so a change to one list
         * needs checking against the other.
         */
        @CanIgnoreReturnValue
        private BasketItemsListFragment populateBasketItems(final BasketItemsListFragment basketItemsListFragmentParam) {
            BasketListInjector.injectInstorePaymentViewModel(basketItemsListFragmentParam, instorePaymentViewModelProvider.get());
            BasketListInjector.injectPaymentModeViewModel(basketItemsListFragmentParam, paymentModeViewModelProvider.get());
            BasketListInjector.injectJalteTiaViewModel(basketItemsListFragmentParam, jalteTiaViewModelProvider.get());
            BasketListInjector.injectResultViewModel(basketItemsListFragmentParam, resultViewModelProvider.get());
            BasketListInjector.injectCardsViewModel(basketItemsListFragmentParam, createCardsViewModel());
            BasketListInjector.injectSplitPaymentViewModel(basketItemsListFragmentParam, createSplitPaymentViewModel());
            BasketListInjector.injectIntentRegistrationViewModel(basketItemsListFragmentParam, intentRegistrationViewModelProvider.get());
            BasketListInjector.injectBaseSharedPreferences(basketItemsListFragmentParam, rootComponentProvider.coreUtilsProvider.get());
            BasketListInjector.injectPaymentViewModel(basketItemsListFragmentParam, createPaymentViewModel());
            BasketItemsInjector.injectFendeMexViewModel(basketItemsListFragmentParam, fendeMexViewModelProvider.get());
            BasketItemsInjector.injectBasketItemsViewModel(basketItemsListFragmentParam, basketItemsViewModelProvider.get());
            BasketItemsInjector.injectStoreViewModel(basketItemsListFragmentParam, storeListViewModelProvider.get());
            BasketItemsInjector.injectBasketViewModel(basketItemsListFragmentParam, basketViewModelProvider.get());
            return basketItemsListFragmentParam;
        }

        /**
         * The card entry view receives only the shared PaymentModeViewModel. The basket items, POS
         * payment, confirmation, scanning, onboarding, bus QR and payment option screens share
         * that same instance.
         */
        @CanIgnoreReturnValue
        private CardEntryView populateCardEntry(final CardEntryView cardEntryViewParam) {
            CardEntryInjector.inject(cardEntryViewParam, paymentModeViewModelProvider.get());
            return cardEntryViewParam;
        }

        /**
         * Receives the shared FendeMexViewModel and the root preferences.
         */
        @CanIgnoreReturnValue
        private InstructionsMainFragment populateInstructions(final InstructionsMainFragment instructionsMainFragmentParam) {
            InstructionsInjector.injectFendeMexViewModel(instructionsMainFragmentParam, fendeMexViewModelProvider.get());
            InstructionsInjector.injectBaseSharedPreferences(instructionsMainFragmentParam, rootComponentProvider.coreUtilsProvider.get());
            return instructionsMainFragmentParam;
        }

        /**
         * The PermissionViewModel comes from the root and is requested anew on each call. The
         * checkout, payment mode and FendeMex view models are shared feature instances.
         */
        @CanIgnoreReturnValue
        private POSPaymentFragment populatePosPayment(final POSPaymentFragment pOSPaymentFragmentParam) {
            POSPaymentInjector.injectPermissionViewModel(pOSPaymentFragmentParam, rootComponentProvider.createPermissionViewModel());
            POSPaymentInjector.injectCheckoutViewModel(pOSPaymentFragmentParam, checkoutViewModelProvider.get());
            POSPaymentInjector.injectPaymentModeViewModel(pOSPaymentFragmentParam, paymentModeViewModelProvider.get());
            POSPaymentInjector.injectFendeMexViewModel(pOSPaymentFragmentParam, fendeMexViewModelProvider.get());
            return pOSPaymentFragmentParam;
        }

        /**
         * Injects eight objects, all from scoped providers, so nothing here is built per call. The
         * first injection may still trigger construction of PaymentConfirmationViewModel,
         * StoreReceiptViewModel and their shared payment API if no earlier screen did.
         */
        @CanIgnoreReturnValue
        private PaymentConfirmationFragment populatePaymentConfirmation(final PaymentConfirmationFragment paymentConfirmationFragmentParam) {
            PaymentConfirmationInjector.injectFendeMexViewModel(paymentConfirmationFragmentParam, fendeMexViewModelProvider.get());
            PaymentConfirmationInjector.injectBasketViewModel(paymentConfirmationFragmentParam, basketViewModelProvider.get());
            PaymentConfirmationInjector.injectPaymentModeViewModel(paymentConfirmationFragmentParam, paymentModeViewModelProvider.get());
            PaymentConfirmationInjector.injectPaymentConfirmationViewModel(paymentConfirmationFragmentParam, paymentConfirmationViewModelProvider.get());
            PaymentConfirmationInjector.injectStoreReceiptViewModel(paymentConfirmationFragmentParam, storeReceiptViewModelProvider.get());
            PaymentConfirmationInjector.injectOrderHistoryViewModel(paymentConfirmationFragmentParam, orderHistoryViewModelProvider.get());
            PaymentConfirmationInjector.injectInstorePaymentViewModel(paymentConfirmationFragmentParam, instorePaymentViewModelProvider.get());
            PaymentConfirmationInjector.injectBaseSharedPreferences(paymentConfirmationFragmentParam, rootComponentProvider.coreUtilsProvider.get());
            return paymentConfirmationFragmentParam;
        }

        /**
         * The only consumer of the app.basket.viewmodel2 FendeMexViewModel and of
         * RecommendedProductsViewModel. It also receives the main FendeMexViewModel, so it holds
         * both types. PermissionViewModel and PaymentViewModel are built anew on each call.
         */
        @CanIgnoreReturnValue
        private ProductScanningFragment populateProductScanning(final ProductScanningFragment productScanningFragmentParam) {
            ProductScanInjector.injectFendeMexViewModel(productScanningFragmentParam, fendeMexViewModelProvider.get());
            ProductScanInjector.injectPermissionViewModel(productScanningFragmentParam, rootComponentProvider.createPermissionViewModel());
            ProductScanInjector.injectProductScanViewModel(productScanningFragmentParam, productScanViewModelProvider.get());
            ProductScanInjector.injectBasketViewModel(productScanningFragmentParam, basketViewModelProvider.get());
            ProductScanInjector.injectPaymentViewModel(productScanningFragmentParam, createPaymentViewModel());
            ProductScanInjector.injectRecommendedProducts(productScanningFragmentParam, recommendedProductsViewModelProvider.get());
            ProductScanInjector.injectInstorePaymentViewModel(productScanningFragmentParam, instorePaymentViewModelProvider.get());
            ProductScanInjector.injectPaymentModeViewModel(productScanningFragmentParam, paymentModeViewModelProvider.get());
            return productScanningFragmentParam;
        }

        /**
         * Receives the same two shared objects as the available stores screen.
         */
        @CanIgnoreReturnValue
        private SCNGAvailableStoreMapDetailsScreen populateStoreMap(final SCNGAvailableStoreMapDetailsScreen sCNGAvailableStoreMapDetailsScreenParam) {
            StoreMapInjector.injectStoreListViewModel(sCNGAvailableStoreMapDetailsScreenParam, storeListViewModelProvider.get());
            StoreMapInjector.injectFendeMexViewModel(sCNGAvailableStoreMapDetailsScreenParam, fendeMexViewModelProvider.get());
            return sCNGAvailableStoreMapDetailsScreenParam;
        }

        /**
         * DashboardViewModel is shared with the onboarding screen.
         */
        @CanIgnoreReturnValue
        private SCNGMoreFragment populateMore(final SCNGMoreFragment sCNGMoreFragmentParam) {
            MoreInjector.injectFendeMexViewModel(sCNGMoreFragmentParam, fendeMexViewModelProvider.get());
            MoreInjector.injectDashboardViewModel(sCNGMoreFragmentParam, dashboardViewModelProvider.get());
            return sCNGMoreFragmentParam;
        }

        /**
         * Receives only the shared FendeMexViewModel.
         */
        @CanIgnoreReturnValue
        private SCNGSettingsFragment populateSettings(final SCNGSettingsFragment sCNGSettingsFragmentParam) {
            SettingsInjector.injectFendeMexViewModel(sCNGSettingsFragmentParam, fendeMexViewModelProvider.get());
            return sCNGSettingsFragmentParam;
        }

        /**
         * Uses the same order history and basket view models that the payment confirmation screen
         * receives.
         */
        @CanIgnoreReturnValue
        private SNGOrderHistoryFragment populateOrderHistory(final SNGOrderHistoryFragment sNGOrderHistoryFragmentParam) {
            OrderHistoryInjector.injectFendeMexViewModel(sNGOrderHistoryFragmentParam, fendeMexViewModelProvider.get());
            OrderHistoryInjector.injectOrderHistoryViewModel(sNGOrderHistoryFragmentParam, orderHistoryViewModelProvider.get());
            OrderHistoryInjector.injectBasketViewModel(sNGOrderHistoryFragmentParam, basketViewModelProvider.get());
            return sNGOrderHistoryFragmentParam;
        }

        /**
         * All three objects are scoped, so fragments injected by the same feature component get
         * the very same FendeMexViewModel, InstorePaymentViewModel and preferences as the
         * activity.
         */
        @CanIgnoreReturnValue
        private FendeMexActivity populateFendeMexActivity(final FendeMexActivity fendeMexActivityParam) {
            FendeMexActivityInjector.injectFendeMexViewModel(fendeMexActivityParam, fendeMexViewModelProvider.get());
            FendeMexActivityInjector.injectInstorePaymentViewModel(fendeMexActivityParam, instorePaymentViewModelProvider.get());
            FendeMexActivityInjector.injectBaseSharedPreferences(fendeMexActivityParam, rootComponentProvider.coreUtilsProvider.get());
            return fendeMexActivityParam;
        }

        /**
         * Receives nine objects. PermissionViewModel, CardsViewModel and ScngConfigHelper are
         * built for this call; the other six are shared instances.
         */
        @CanIgnoreReturnValue
        private FendeMexOnBoardingFragment populateOnBoarding(final FendeMexOnBoardingFragment fendeMexOnBoardingFragmentParam) {
            OnBoardingInjector.injectPermissionViewModel(fendeMexOnBoardingFragmentParam, rootComponentProvider.createPermissionViewModel());
            OnBoardingInjector.injectFendeMexViewModel(fendeMexOnBoardingFragmentParam, fendeMexViewModelProvider.get());
            OnBoardingInjector.injectInstorePaymentViewModel(fendeMexOnBoardingFragmentParam, instorePaymentViewModelProvider.get());
            OnBoardingInjector.injectBasketViewModel(fendeMexOnBoardingFragmentParam, basketViewModelProvider.get());
            OnBoardingInjector.injectStoreListViewModel(fendeMexOnBoardingFragmentParam, storeListViewModelProvider.get());
            OnBoardingInjector.injectCardsViewModel(fendeMexOnBoardingFragmentParam, createCardsViewModel());
            OnBoardingInjector.injectScngConfigHelper(fendeMexOnBoardingFragmentParam, createScngConfigHelper());
            OnBoardingInjector.injectPaymentModeViewModel(fendeMexOnBoardingFragmentParam, paymentModeViewModelProvider.get());
            OnBoardingInjector.injectDashboardViewModel(fendeMexOnBoardingFragmentParam, dashboardViewModelProvider.get());
            return fendeMexOnBoardingFragmentParam;
        }

        /**
         * The PermissionViewModel is requested anew on each call. The bus view model is shared,
         * and only this screen receives it.
         */
        @CanIgnoreReturnValue
        private ScanBusQRCodeFragment populateBusQrCode(final ScanBusQRCodeFragment scanBusQRCodeFragmentParam) {
            BusQrInjector.injectFendeMexViewModel(scanBusQRCodeFragmentParam, fendeMexViewModelProvider.get());
            BusQrInjector.injectInstorePaymentViewModel(scanBusQRCodeFragmentParam, instorePaymentViewModelProvider.get());
            BusQrInjector.injectBusViewModel(scanBusQRCodeFragmentParam, busViewModelProvider.get());
            BusQrInjector.injectPermissionViewModel(scanBusQRCodeFragmentParam, rootComponentProvider.createPermissionViewModel());
            BusQrInjector.injectBasketViewModel(scanBusQRCodeFragmentParam, basketViewModelProvider.get());
            BusQrInjector.injectPaymentModeViewModel(scanBusQRCodeFragmentParam, paymentModeViewModelProvider.get());
            return scanBusQRCodeFragmentParam;
        }

        /**
         * Receives only the scoped TeltaTixViewModel.
         */
        @CanIgnoreReturnValue
        private TeltaTixFragment populateDiscover(final TeltaTixFragment teltaTixFragmentParam) {
            DiscoverInjector.injectDiscoverViewModel(teltaTixFragmentParam, teltaTixViewModelProvider.get());
            return teltaTixFragmentParam;
        }

        /**
         * Uses two injector classes. The card selection view model is shared with the add new card
         * screen, while the CardsViewModel is new on each call.
         */
        @CanIgnoreReturnValue
        private ScngSavedCardListFragment populateSavedCardList(final ScngSavedCardListFragment scngSavedCardListFragmentParam) {
            SavedCardsInjector.injectCardSelectionViewModel(scngSavedCardListFragmentParam, cardSelectionViewModelProvider.get());
            SavedCardsInjector.injectCardsViewModel(scngSavedCardListFragmentParam, createCardsViewModel());
            SavedCardListInjector.injectFendeMexViewModel(scngSavedCardListFragmentParam, fendeMexViewModelProvider.get());
            return scngSavedCardListFragmentParam;
        }

        /**
         * Receives the shared FendeMex and basket view models and the root preferences.
         */
        @CanIgnoreReturnValue
        private ScngScannedItemDetailFragment populateScannedItemDetail(final ScngScannedItemDetailFragment scngScannedItemDetailFragmentParam) {
            ScannedItemInjector.injectFendeMexViewModel(scngScannedItemDetailFragmentParam, fendeMexViewModelProvider.get());
            ScannedItemInjector.injectBasketViewModel(scngScannedItemDetailFragmentParam, basketViewModelProvider.get());
            ScannedItemInjector.injectBaseSharedPreferences(scngScannedItemDetailFragmentParam, rootComponentProvider.coreUtilsProvider.get());
            return scngScannedItemDetailFragmentParam;
        }

        /**
         * Makes the same nine BasketListInjector calls in the same order as populateBasketItems,
         * with fresh CardsViewModel, SplitPaymentViewModel and PaymentViewModel objects. It then
         * passes the root SchedulerProvider through PaymentOptionInjector in place of the four
         * BasketItemsInjector calls.
         */
        @CanIgnoreReturnValue
        private SelectPaymentOptionFragment populatePaymentOption(final SelectPaymentOptionFragment selectPaymentOptionFragmentParam) {
            BasketListInjector.injectInstorePaymentViewModel(selectPaymentOptionFragmentParam, instorePaymentViewModelProvider.get());
            BasketListInjector.injectPaymentModeViewModel(selectPaymentOptionFragmentParam, paymentModeViewModelProvider.get());
            BasketListInjector.injectJalteTiaViewModel(selectPaymentOptionFragmentParam, jalteTiaViewModelProvider.get());
            BasketListInjector.injectResultViewModel(selectPaymentOptionFragmentParam, resultViewModelProvider.get());
            BasketListInjector.injectCardsViewModel(selectPaymentOptionFragmentParam, createCardsViewModel());
            BasketListInjector.injectSplitPaymentViewModel(selectPaymentOptionFragmentParam, createSplitPaymentViewModel());
            BasketListInjector.injectIntentRegistrationViewModel(selectPaymentOptionFragmentParam, intentRegistrationViewModelProvider.get());
            BasketListInjector.injectBaseSharedPreferences(selectPaymentOptionFragmentParam, rootComponentProvider.coreUtilsProvider.get());
            BasketListInjector.injectPaymentViewModel(selectPaymentOptionFragmentParam, createPaymentViewModel());
            PaymentOptionInjector.injectSchedulerProvider(selectPaymentOptionFragmentParam, rootComponentProvider.baseUtilsProvider.get());
            return selectPaymentOptionFragmentParam;
        }

        /**
         * Builds a new view model on each call, all over the single scoped PaymentRemoteSource.
         * The first call triggers the PaymentApi on storeRetrofit and both repository layers.
         */
        private PaymentViewModel createPaymentViewModel() {
            return new PaymentViewModel(rootComponentProvider.applicationProvider.get(), paymentUseCaseProvider.get());
        }

        /**
         * Builds a new repository on each call, over the scoped split payment repository.
         * createSplitPaymentViewModel is its only caller.
         */
        private OrderRepository createOrderRepository() {
            return new OrderRepository(splitPaymentRepositoryProvider.get());
        }

        /**
         * Each SplitPaymentViewModel gets its own OrderRepository. Only the basket items and
         * payment option screens receive one.
         */
        private SplitPaymentViewModel createSplitPaymentViewModel() {
            return new SplitPaymentViewModel(rootComponentProvider.applicationProvider.get(), createOrderRepository());
        }

        /**
         * Assigns rootComponentProvider and the five internal modules before calling
         * initializeFeatures, because that method reads them through this. The seventeen caller
         * modules are only passed through and not kept as fields.
         */
        private FeatureComponentImpl(final RootComponentImpl rootComponentProvider, final ApiModule storeListModule, final RepositoryModule repositoryModule, final DatabaseModule databaseModule, final DaoModule daoModule, final ServiceFactory productScanModule, final BasketModule basketModule, final OrderHistoryModule orderHistoryModule, final app.basket.di.BasketModule busModule, final di4.NetworkModule paymentConfirmationModule, final MftgModule mftgModule, final app.di10.BasketModule checkoutModule, final AnalyticsModule retrofitModule, final InStoreModule inStoreModule, final CoachMarkModule cardsModule, final TeltaTixModule teltaTixModule, final ServiceModule splitPaymentModule, final ScngMiscModule recommendationModule) {
            this.rootComponentProvider = rootComponentProvider;
            this.paymentApiModule = new network.service.ServiceFactory();
            this.fendeMexViewModelModule = new FendeMexViewModelModule();
            this.dashboardModule = new CacheModule();
            this.storeReceiptModule = new di4.RepositoryModule();
            this.cardSelectionModule = new CardSelectionModule();
            initializeFeatures(storeListModule, repositoryModule, databaseModule, daoModule, productScanModule, basketModule, orderHistoryModule, busModule, paymentConfirmationModule, mftgModule, checkoutModule, retrofitModule, inStoreModule, cardsModule, teltaTixModule, splitPaymentModule, recommendationModule);
        }

        /**
         * Each inject method only forwards to its populate method and drops the returned target.
         * Calling one twice on the same target runs the injector calls again: scoped objects are
         * the same as before, and the freshly built ones are new.
         */
        @Override
        public void injectPaymentOption(SelectPaymentOptionFragment selectPaymentOptionFragment) {
            populatePaymentOption(selectPaymentOptionFragment);
        }

        @Override
        public void injectOrderHistory(SNGOrderHistoryFragment sNGOrderHistoryFragment) {
            populateOrderHistory(sNGOrderHistoryFragment);
        }

        @Override
        public void injectOnBoarding(FendeMexOnBoardingFragment fendeMexOnBoardingFragment) {
            populateOnBoarding(fendeMexOnBoardingFragment);
        }

        @Override
        public void injectScannedItemDetail(ScngScannedItemDetailFragment scngScannedItemDetailFragment) {
            populateScannedItemDetail(scngScannedItemDetailFragment);
        }

        @Override
        public void injectMore(SCNGMoreFragment sCNGMoreFragment) {
            populateMore(sCNGMoreFragment);
        }

        @Override
        public void injectDiscover(TeltaTixFragment teltaTixFragment) {
            populateDiscover(teltaTixFragment);
        }

        /**
         * The activity's view models are the shared instances that most fragments of this
         * component also receive.
         */
        @Override
        public void injectFendeMexActivity(FendeMexActivity fendeMexActivity) {
            populateFendeMexActivity(fendeMexActivity);
        }

        @Override
        public void injectCardEntry(CardEntryView cardEntryView) {
            populateCardEntry(cardEntryView);
        }

        @Override
        public void injectBusQrCode(ScanBusQRCodeFragment scanBusQRCodeFragment) {
            populateBusQrCode(scanBusQRCodeFragment);
        }

        @Override
        public void injectBasketItems(BasketItemsListFragment basketItemsListFragment) {
            populateBasketItems(basketItemsListFragment);
        }

        @Override
        public void injectAvailableStores(AvailableStoresFragment availableStoresFragment) {
            populateAvailableStores(availableStoresFragment);
        }

        @Override
        public void injectSettings(SCNGSettingsFragment sCNGSettingsFragment) {
            populateSettings(sCNGSettingsFragment);
        }

        @Override
        public void injectInstructions(InstructionsMainFragment instructionsMainFragment) {
            populateInstructions(instructionsMainFragment);
        }

        @Override
        public void injectAddNewCard(AddNewCardFragmentScng addNewCardFragmentScng) {
            populateAddNewCard(addNewCardFragmentScng);
        }

        @Override
        public void injectAddCardOption(AddCardOptionBottomSheet addCardOptionBottomSheet) {
            populateAddCardOption(addCardOptionBottomSheet);
        }

        @Override
        public void injectPosPayment(POSPaymentFragment pOSPaymentFragment) {
            populatePosPayment(pOSPaymentFragment);
        }

        @Override
        public void injectStoreMap(SCNGAvailableStoreMapDetailsScreen sCNGAvailableStoreMapDetailsScreen) {
            populateStoreMap(sCNGAvailableStoreMapDetailsScreen);
        }

        /**
         * Product scanning is one of four screens whose injection also triggers the root
         * permission helpers.
         */
        @Override
        public void injectProductScanning(ProductScanningFragment productScanningFragment) {
            populateProductScanning(productScanningFragment);
        }

        @Override
        public void injectPaymentConfirmation(PaymentConfirmationFragment paymentConfirmationFragment) {
            populatePaymentConfirmation(paymentConfirmationFragment);
        }

        @Override
        public void injectSavedCardList(ScngSavedCardListFragment scngSavedCardListFragment) {
            populateSavedCardList(scngSavedCardListFragment);
        }
    }
}
