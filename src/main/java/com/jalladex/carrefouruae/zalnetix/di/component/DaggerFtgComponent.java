/*
 * Builds the Food-To-Go injection component from an AppComponent and fills screen fields through
 * setters or the static injector helpers. A Builder must be given the base component before build,
 * and each build call makes a fresh implementation with its own caches. Each injection builds its
 * repositories from the base component's Retrofit instances: retrofitMain serves the FTG APIs and
 * the payment-mode orders, retrofitFourth serves the payment, store-wallet, card and in-store
 * payment APIs, and retrofitRxGson and rxRetrofitFactoryThird serve one card service and one
 * account API. Every Scan & Go injection method throws instead of injecting.
 */
package com.jalladex.carrefouruae.zalnetix.di.component;

import app.jaltetia.PaymentModeViewModel;
import app.ui.views.CardEntryView;
import cardentry.CardEntryInjector;
import paymentoptions.PaymentOptionInjector;
import addnewcard.AddNewCardInjector;
import com.jalladex.carrefour.instore.ui.fragment.payment.BasePaymentFragment;
import com.jalladex.carrefour.instore.ui.fragment.payment.SelectPaymentOptionFragment;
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
import android.app.Application;
import app.content.ContentController;
import app.dashboard.DashboardOptionsViewModel;
import app.ftg.product.FtgViewModelFactory;
import app.ftg.product.ScopeProvider;
import app.ftg.repository.FtgCartRepository;
import app.ftg.repository.FtgHomeRepository;
import app.ftg.repository.FtgOrdersRepository;
import app.ftg.repository.FtgProductRepository;
import app.ftg.repository.FtgStoreRepository;
import app.payment.viewmodel.CardSelectionViewModel;
import app.payment.viewmodel.InstorePaymentViewModel;
import app.payment3.PaymentCardRepositoryImpl;
import app.zalnetix.convert.FtgTypeConvertors;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.jalladex.carrefouruae.zalnetix.feature.FtgMainActivity;
import com.jalladex.carrefouruae.zalnetix.feature.address.ui.FtgOrderCollectionPreferenceFragment;
import com.jalladex.carrefouruae.zalnetix.feature.cards.addnew.ui.FtgAddNewCardFragment;
import com.jalladex.carrefouruae.zalnetix.feature.instruction.ui.FtgInstructionsFragment;
import com.jalladex.carrefouruae.zalnetix.feature.intermediate.ui.FtgCreateBasketFragment;
import com.jalladex.carrefouruae.zalnetix.feature.landing.ui.FtgLandingFragment;
import com.jalladex.carrefouruae.zalnetix.feature.more.ui.FtgMoreFragment;
import com.jalladex.carrefouruae.zalnetix.feature.discover.MftgDiscoverFragment;
import com.jalladex.carrefouruae.zalnetix.feature.cards.list.ui.FtgPaymentCardsListFragment;
import com.jalladex.carrefouruae.zalnetix.feature.orderdetails.ui.FtgOrderDetailsFragment;
import com.jalladex.carrefouruae.zalnetix.feature.orders.ui.FtgOrdersFragment;
import com.jalladex.carrefouruae.zalnetix.feature.productlist.ui.FtgProductListFragment;
import com.jalladex.carrefouruae.zalnetix.feature.store.ui.FtgStoreListFragment;
import com.jalladex.carrefouruae.zalnetix.feature.home.ui.FtgHomeFragment;
import com.jalladex.carrefouruae.zalnetix.feature.cart.ui.FtgCartFragment;
import app.di10.InStoreModule;
import app.di10.MftgModule;
import app.services.di.ServiceModule;
import app.payment.viewmodel3.SplitPaymentViewModel;
import orders.data.OrderRepository;
import paymentoptions.BasketListInjector;
import dagger.internal.Preconditions;
import di.component.AppComponent;
import ftg.api.CartApi;
import ftg.api.HomeApi;
import ftg.api.OrderApi;
import ftg.api.ProductApi;
import ftg.api.StoreKeyApi;
import instore.service.InStoreServiceImpl;
import payment.cards.CardsRepositoryImpl;
import payment.cards.CardsServiceBase;
import payment.cards.CardsServiceV3;
import payment.cards.viewmodel.CardsViewModel;
import app.payment.viewmodel2.PaymentViewModel;
import payment.data.PaymentRepositoryImpl;
import payment.network.StoreWalletApi;
import retrofit2.Retrofit;
import socket.client.SocketClientViewModel;

/**
 * The component Dagger generates for FtgComponent, written out by hand. It stands on the app's base
 * component (application, schedulers, preferences, network); one instance serves one Food-To-Go
 * activity and its screens, which share its socket client, payment state, payment mode and
 * ContentController (made on first use). The other view models are made for each injection.
 */
public final class DaggerFtgComponent {
  /**
   * The constructor is private because instances come only from builder().
   */
  private DaggerFtgComponent() {
  }

  /**
   * Each call returns an independent Builder with no base component set.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent baseComponent;

    private Builder() {
    }

    public Builder baseComponent(AppComponent baseComponent) {
      // Rejects a null base component right away, at the call site, instead of at build time.
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    public FtgComponent build() {
      // Throws if baseComponent(...) was never called, so FtgComponentImpl never receives null.
      Preconditions.checkBuilderRequirement(baseComponent, AppComponent.class);
      // The lazily built shared objects live in this instance, so two components built from one
      // AppComponent do not share them.
      return new FtgComponentImpl(baseComponent);
    }
  }

  private static final class FtgComponentImpl implements FtgComponent {
    private final AppComponent baseComponent;

    /**
     * Each of these four fields stays null until its synchronized accessor first runs. After that
     * it is reused for every injection done through this component.
     */
    private SocketClientViewModel socketClientViewModel;

    private InstorePaymentViewModel instorePaymentViewModel;

    private PaymentModeViewModel paymentModeViewModel;

    private ContentController contentController;

    private FtgComponentImpl(AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    /**
     * These three accessors ask the base component again on each call and keep nothing here.
     */
    private Application application() {
      return baseComponent.application();
    }

    private SchedulerProvider schedulers() {
      return baseComponent.schedulerProvider();
    }

    private BaseSharedPreferences preferences() {
      return baseComponent.getBaseSharedPreferences();
    }

    /**
     * The accessor is synchronized on the component so that two threads cannot each create an
     * instance. Without that, screens could end up holding different socket clients.
     */
    private synchronized SocketClientViewModel socketClientViewModel() {
      if (socketClientViewModel == null) {
        socketClientViewModel = new SocketClientViewModel(application(), schedulers());
      }
      return socketClientViewModel;
    }

    /**
     * The activity gets this through setInStoreNavigationViewModel, and the payment screens get it
     * through injectPayment. Both must receive this one instance for them to share payment state.
     */
    private synchronized InstorePaymentViewModel instorePaymentViewModel() {
      if (instorePaymentViewModel == null) {
        instorePaymentViewModel = new InstorePaymentViewModel(application(), schedulers());
      }
      return instorePaymentViewModel;
    }

    /** The FTG services (product, store, cart and order APIs on the main Retrofit) behind the screens. */
    private synchronized ContentController contentController() {
      // The whole FTG service graph is built on the first call only. Later factories and dashboard
      // view models all wrap this one controller.
      if (contentController == null) {
        Retrofit retrofit = baseComponent.retrofitMain();
        // One ScopeProvider is passed both to the type convertors and to the service, so they run
        // on the same dispatchers.
        ScopeProvider dispatchers = new ScopeProvider();
        // This one product repository goes to both the in-store service and the ContentController,
        // so they share it.
        FtgProductRepository productRepository = new FtgProductRepository(retrofit.create(ProductApi.class));
        FtgOrdersRepository ordersRepository = new FtgOrdersRepository(retrofit.create(OrderApi.class));
        InStoreServiceImpl service = new InStoreServiceImpl(
            preferences(),
            application(),
            new FtgTypeConvertors(dispatchers),
            dispatchers,
            productRepository,
            new FtgStoreRepository(retrofit.create(StoreKeyApi.class)),
            new FtgCartRepository(retrofit.create(CartApi.class)));
        contentController = new ContentController(application(), service, productRepository, ordersRepository,
            new FtgHomeRepository(retrofit.create(HomeApi.class)));
      }
      return contentController;
    }

    /**
     * This is not cached, so each caller gets new repositories and a new view model. It builds on
     * two Retrofits, one per card service.
     */
    private CardsViewModel cardsViewModel() {
      CardsRepositoryImpl cardsRepository = new CardsRepositoryImpl(
          baseComponent.retrofitRxGson().create(CardsServiceBase.class),
          baseComponent.retrofitFourth().create(CardsServiceV3.class),
          preferences(),
          application());
      return new CardsViewModel(application(), new PaymentCardRepositoryImpl(cardsRepository));
    }

    @Override
    public FtgViewModelFactory getFtgViewModelFactory() {
      // The factory is new on each call, but every factory wraps the same lazily built
      // ContentController.
      return new FtgViewModelFactory(contentController());
    }

    @Override
    public void inject(FtgMainActivity activity) {
      // The same socket client and payment view model then reach the landing, basket,
      // order-details, home and payment screens.
      activity.setSocketViewModel(socketClientViewModel());
      activity.setInStoreNavigationViewModel(instorePaymentViewModel());
      activity.setBaseSharedPreferences(preferences());
    }

    @Override
    public void inject(FtgLandingFragment fragment) {
      fragment.setPermissionVM(baseComponent.permissionViewModel());
      fragment.setSocketViewModel(socketClientViewModel());
      // A new DashboardOptionsViewModel is made for each landing injection, on top of the shared
      // ContentController.
      fragment.setFtgMoreViewModel(new DashboardOptionsViewModel(contentController()));
      fragment.setBaseSharedPreferences(preferences());
    }

    @Override
    public void inject(FtgInstructionsFragment fragment) {
      fragment.setPermissionVM(baseComponent.permissionViewModel());
      fragment.setMBaseSharedPreferences(preferences());
    }

    @Override
    public void inject(FtgStoreListFragment fragment) {
      // The store list reads everything from the activity's shared view model.
    }

    @Override
    public void inject(FtgCreateBasketFragment fragment) {
      fragment.setSocketViewModel(socketClientViewModel());
    }

    @Override
    public void inject(FtgProductListFragment fragment) {
      // The product list reads everything from the activity's shared view model.
    }

    @Override
    public void inject(FtgOrderCollectionPreferenceFragment fragment) {
      // The preference screen reads everything from the activity's shared view model.
    }

    @Override
    public void inject(FtgAddNewCardFragment fragment) {
      // Each call makes a fresh module object, which is used only for its provide methods.
      InStoreModule inStoreModule = new InStoreModule();
      // retrofitFourth serves both the in-store product API and the in-store payment API below.
      Retrofit store = baseComponent.retrofitFourth();
      // This PaymentViewModel is new, so it is not the instance the home fragment or the cart
      // receive.
      AddNewCardInjector.injectPaymentViewModel(fragment, paymentViewModel());
      AddNewCardInjector.injectCardPaymentViewModel(fragment, inStoreModule.provideInStoreLocalRepository(application(), schedulers(),
          preferences(), inStoreModule.provideInStoreProductApi(store)));
      AddNewCardInjector.injectIntentRegistrationViewModel(fragment,
          inStoreModule.provideInStorePaymentRepository(application(), inStoreModule.provideInStorePaymentApi(store)));
      AddNewCardInjector.injectBaseSharedPreferences(fragment, preferences());
      // The card-selection and cards view models are new on each injection.
      fragment.setDefaultCardViewModel(new CardSelectionViewModel(application(), schedulers()));
      fragment.setCardsViewModel(cardsViewModel());
    }

    @Override
    public void inject(FtgOrderDetailsFragment fragment) {
      fragment.setSocketViewModel(socketClientViewModel());
    }

    @Override
    public void inject(FtgOrdersFragment fragment) {
      // The orders screen makes its view model through getFtgViewModelFactory().
    }

    @Override
    public void inject(FtgMoreFragment fragment) {
      // The more screen makes its view model through getFtgViewModelFactory().
    }

    @Override
    public void inject(MftgDiscoverFragment fragment) {
      // The discover screen makes its view model through getFtgViewModelFactory().
    }

    @Override
    public void inject(FtgPaymentCardsListFragment fragment) {
      // Both view models are built fresh for this screen. Neither is shared with the add-card or
      // cart screens.
      payment.cards2.SavedCardsInjector.injectCardSelectionViewModel(fragment,
          new CardSelectionViewModel(application(), schedulers()));
      payment.cards2.SavedCardsInjector.injectCardsViewModel(fragment, cardsViewModel());
    }

    @Override
    public void inject(FtgHomeFragment fragment) {
      // The socket client is the shared one. The payment view model is a new instance on each
      // injection.
      fragment.setSocketViewModel(socketClientViewModel());
      fragment.setPaymentViewModel(paymentViewModel());
    }

    /**
     * The cart pays through the in-store payment screens' view models, as the Scan & Go basket does:
     * the payment state shared with the activity, payment modes (with the force-scan rule), points,
     * saved cards, split payment, payment registration and the wallet payment token.
     */
    @Override
    public void inject(FtgCartFragment fragment) {
      // The cart gets the same payment fields as the payment options screen, through
      // injectPayment.
      injectPayment(fragment);
    }

    /** The payment options screen that the cart opens: the cart's payment fields, and its schedulers. */
    @Override
    public void injectPaymentOption(SelectPaymentOptionFragment fragment) {
      // The payment fields are shared with the cart, and the scheduler provider is set only for
      // this screen.
      injectPayment(fragment);
      PaymentOptionInjector.injectSchedulerProvider(fragment, schedulers());
    }

    @Override
    public void injectCardEntry(CardEntryView view) {
      // The same cached instance the cart and the payment options screen receive, so a mode set on
      // one is seen by the others.
      CardEntryInjector.inject(view, paymentModeViewModel());
    }

    /** The payment mode chosen on the cart stays chosen on the payment options screen and its card entry. */
    private synchronized PaymentModeViewModel paymentModeViewModel() {
      // Built once per component on the main Retrofit's order API, then reused by injectPayment
      // and injectCardEntry.
      if (paymentModeViewModel == null) {
        InStoreModule inStoreModule = new InStoreModule();
        paymentModeViewModel = inStoreModule.provideOrderRepository(application(), schedulers(),
            inStoreModule.provideOrderApi(baseComponent.retrofitMain()));
      }
      return paymentModeViewModel;
    }

    /**
     * Only the in-store payment view model and the payment-mode view model are shared across
     * calls. Every other field this method sets is built again on each call.
     */
    private void injectPayment(BasePaymentFragment<?> fragment) {
      InStoreModule inStoreModule = new InStoreModule();
      MftgModule mftgModule = new MftgModule();
      ServiceModule serviceModule = new ServiceModule();
      Retrofit main = baseComponent.retrofitMain();
      Retrofit store = baseComponent.retrofitFourth();
      BasketListInjector.injectInstorePaymentViewModel(fragment, instorePaymentViewModel());
      // provideInStoreSessionStore is called anew on each injection, so any sharing of the session
      // store would have to come from InStoreModule itself.
      BasketListInjector.injectResultViewModel(fragment, inStoreModule.provideInStoreSessionStore(application()));
      BasketListInjector.injectPaymentModeViewModel(fragment, paymentModeViewModel());
      BasketListInjector.injectJalteTiaViewModel(fragment, mftgModule.provideMftgRepository(application(), schedulers(),
          mftgModule.provideMftgMainApi(main), mftgModule.provideMftgApi(main)));
      BasketListInjector.injectCardsViewModel(fragment, cardsViewModel());
      // The split payment chain uses two Retrofits: the account API comes from
      // rxRetrofitFactoryThird and the account details API from retrofitFourth.
      BasketListInjector.injectSplitPaymentViewModel(fragment, new SplitPaymentViewModel(application(),
          new OrderRepository(new app.di.base.PaymentRepositoryImpl(
              serviceModule.provideMyAccountApi(baseComponent.rxRetrofitFactoryThird()),
              serviceModule.provideMyAccountDetailsApi(store), preferences()))));
      BasketListInjector.injectIntentRegistrationViewModel(fragment,
          inStoreModule.provideInStorePaymentRepository(application(), inStoreModule.provideInStorePaymentApi(store)));
      BasketListInjector.injectBaseSharedPreferences(fragment, preferences());
      // A new PaymentViewModel is built for each payment screen. The cart and the payment options
      // screen do not share one.
      BasketListInjector.injectPaymentViewModel(fragment, paymentViewModel());
    }

    /** A new payment view model on the payment service, with the store wallet its token comes from. */
    private PaymentViewModel paymentViewModel() {
      // The payment API and the store wallet API both come from this single Retrofit.
      Retrofit retrofit = baseComponent.retrofitFourth();
      PaymentViewModel paymentViewModel = new PaymentViewModel(application(),
          new PaymentRepositoryImpl(new app.payment.PaymentRepositoryImpl(retrofit.create(app.payment.PaymentApi.class), preferences())));
      // The wallet API is set before the view model is returned, so callers never see it without
      // one.
      paymentViewModel.setWalletApi(retrofit.create(StoreWalletApi.class));
      return paymentViewModel;
    }

    // The Scan & Go screens are hosted by FendeMexActivity, whose own component injects them; the Food-To-Go
    // activity hosts none of them.

    @Override
    public void injectPaymentConfirmation(PaymentConfirmationFragment screen) {
      // Calling this, or any of the methods below, throws at run time, so a Scan & Go screen that
      // asks this component for injection fails instead of running with unset fields.
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectStoreMap(SCNGAvailableStoreMapDetailsScreen screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectPosPayment(POSPaymentFragment screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectAddCardOption(AddCardOptionBottomSheet screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectAddNewCard(AddNewCardFragmentScng screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectInstructions(InstructionsMainFragment screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectSettings(SCNGSettingsFragment screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectAvailableStores(AvailableStoresFragment screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectBasketItems(BasketItemsListFragment screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectBusQrCode(ScanBusQRCodeFragment screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectFendeMexActivity(FendeMexActivity screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectDiscover(TeltaTixFragment screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectMore(SCNGMoreFragment screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectScannedItemDetail(ScngScannedItemDetailFragment screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectOnBoarding(FendeMexOnBoardingFragment screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectOrderHistory(SNGOrderHistoryFragment screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectProductScanning(ProductScanningFragment screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }

    @Override
    public void injectSavedCardList(ScngSavedCardListFragment screen) {
      throw new UnsupportedOperationException("a Scan & Go screen, not hosted by the Food-To-Go activity");
    }
  }
}
