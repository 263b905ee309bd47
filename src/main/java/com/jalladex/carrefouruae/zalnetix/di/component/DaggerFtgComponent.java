package com.jalladex.carrefouruae.zalnetix.di.component;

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
 * activity and its screens, which share its socket client, payment state and ContentController
 * (made on first use). The other view models are made for each injection.
 */
public final class DaggerFtgComponent {
  private DaggerFtgComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent baseComponent;

    private Builder() {
    }

    public Builder baseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    public FtgComponent build() {
      Preconditions.checkBuilderRequirement(baseComponent, AppComponent.class);
      return new FtgComponentImpl(baseComponent);
    }
  }

  private static final class FtgComponentImpl implements FtgComponent {
    private final AppComponent baseComponent;

    private SocketClientViewModel socketClientViewModel;

    private InstorePaymentViewModel instorePaymentViewModel;

    private ContentController contentController;

    private FtgComponentImpl(AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    private Application application() {
      return baseComponent.application();
    }

    private SchedulerProvider schedulers() {
      return baseComponent.schedulerProvider();
    }

    private BaseSharedPreferences preferences() {
      return baseComponent.getBaseSharedPreferences();
    }

    private synchronized SocketClientViewModel socketClientViewModel() {
      if (socketClientViewModel == null) {
        socketClientViewModel = new SocketClientViewModel(application(), schedulers());
      }
      return socketClientViewModel;
    }

    private synchronized InstorePaymentViewModel instorePaymentViewModel() {
      if (instorePaymentViewModel == null) {
        instorePaymentViewModel = new InstorePaymentViewModel(application(), schedulers());
      }
      return instorePaymentViewModel;
    }

    /** The FTG services (product, store, cart and order APIs on the main Retrofit) behind the screens. */
    private synchronized ContentController contentController() {
      if (contentController == null) {
        Retrofit retrofit = baseComponent.retrofitMain();
        ScopeProvider dispatchers = new ScopeProvider();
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
      return new FtgViewModelFactory(contentController());
    }

    @Override
    public void inject(FtgMainActivity activity) {
      activity.setSocketViewModel(socketClientViewModel());
      activity.setInStoreNavigationViewModel(instorePaymentViewModel());
      activity.setBaseSharedPreferences(preferences());
    }

    @Override
    public void inject(FtgLandingFragment fragment) {
      fragment.setPermissionVM(baseComponent.permissionViewModel());
      fragment.setSocketViewModel(socketClientViewModel());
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
      payment.cards2.SavedCardsInjector.injectCardSelectionViewModel(fragment,
          new CardSelectionViewModel(application(), schedulers()));
      payment.cards2.SavedCardsInjector.injectCardsViewModel(fragment, cardsViewModel());
    }

    @Override
    public void inject(FtgHomeFragment fragment) {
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
      InStoreModule inStoreModule = new InStoreModule();
      MftgModule mftgModule = new MftgModule();
      ServiceModule serviceModule = new ServiceModule();
      Retrofit main = baseComponent.retrofitMain();
      Retrofit store = baseComponent.retrofitFourth();
      BasketListInjector.injectInstorePaymentViewModel(fragment, instorePaymentViewModel());
      BasketListInjector.injectResultViewModel(fragment, inStoreModule.provideInStoreSessionStore(application()));
      BasketListInjector.injectPaymentModeViewModel(fragment,
          inStoreModule.provideOrderRepository(application(), schedulers(), inStoreModule.provideOrderApi(main)));
      BasketListInjector.injectJalteTiaViewModel(fragment, mftgModule.provideMftgRepository(application(), schedulers(),
          mftgModule.provideMftgMainApi(main), mftgModule.provideMftgApi(main)));
      BasketListInjector.injectCardsViewModel(fragment, cardsViewModel());
      BasketListInjector.injectSplitPaymentViewModel(fragment, new SplitPaymentViewModel(application(),
          new OrderRepository(new app.di.base.PaymentRepositoryImpl(
              serviceModule.provideMyAccountApi(baseComponent.rxRetrofitFactoryThird()),
              serviceModule.provideMyAccountDetailsApi(store), preferences()))));
      BasketListInjector.injectIntentRegistrationViewModel(fragment,
          inStoreModule.provideInStorePaymentRepository(application(), inStoreModule.provideInStorePaymentApi(store)));
      BasketListInjector.injectBaseSharedPreferences(fragment, preferences());
      BasketListInjector.injectPaymentViewModel(fragment, paymentViewModel());
    }

    /** A new payment view model on the payment service, with the store wallet its token comes from. */
    private PaymentViewModel paymentViewModel() {
      Retrofit retrofit = baseComponent.retrofitFourth();
      PaymentViewModel paymentViewModel = new PaymentViewModel(application(),
          new PaymentRepositoryImpl(retrofit.create(app.payment.PaymentRepository.class)));
      paymentViewModel.setWalletApi(retrofit.create(StoreWalletApi.class));
      return paymentViewModel;
    }
  }
}
