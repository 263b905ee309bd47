package app.di;

import com.cysanex.base.viewmodel.PermissionViewModel;

import android.app.Application;

import com.cysanex.base.feature.address.viewmodel.AddressViewModel;
import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.jalladex.carrefouruae.app.CarrefourApplication;
import com.jalladex.persistence.AppDatabase;
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel;
import com.teldatec.identity.ui.location.viewmodel.SwitchCountryViewModel;

import dagger.android.AndroidInjector;
import retrofit2.Retrofit;
import splashui.SplashVideoViewModel;

/**
 * The main component, built on the base graph (di.component.AppComponent): the view models of the
 * start and what the screen components built on it (CriteoComponent, ReceiptsListComponent) take
 * from it. The country and switch-country view models are one each for the component, so that the
 * home shell reads what the splash detected; the other view models are built anew on each call.
 */
public interface AppComponent2 extends AndroidInjector<CarrefourApplication> {

    FeatureToggleViewModel featureToggleViewModel();

    CountryLanguageSelectorViewModel countryLanguageSelectorViewModel();

    SwitchCountryViewModel switchCountryViewModel();

    SplashVideoViewModel splashVideoViewModel();

    BaseSharedPreferences userPreferences();

    Application provideApplication();

    SchedulerProvider provideSchedulerProvider();

    BaseSharedPreferences provideBaseSharedPreferences();

    BaseSharedPreferences provideSharedPreferences();

    AppDatabase provideAppDatabase();

    AddressViewModel provideAddressViewModel();

    AddressViewModel getAddressViewModel();

    Retrofit provideRetrofit();

    Retrofit provideRetrofitB();

    Retrofit provideRetrofitD();

    /** Fills the add-address form's view models, phone repository and preferences. */
    void inject(app.address.view.AddAddressView view);

    /** Fills a Flutter host screen's channel handler and preferences. */
    void inject(app.flutter.BaseFlutterActivity activity);

    /** Fills the profile screen's view models, tracker, preferences and phone repository. */
    void inject(com.jalladex.carrefouruae.feature.more.profile.view.activity.MyProfileActivity activity);

    /** The help center's screens: each gets the help-center view-model factory on the main Retrofit. */
    void inject(com.jalladex.carrefouruae.feature.customercare.fragment.ArticleDetailFragment fragment);

    void inject(app.helpcenter2.ArticleListFragment fragment);

    void inject(app.helpcenter2.CustomerCareFragment fragment);

    void inject(app.helpcenter2.ViewAllArticlesFragment fragment);

    void injectArticleDetailActivity(com.jalladex.carrefouruae.feature.customercare.ArticleDetailActivity activity);

    void injectAirtleDetailRedirectActivity(com.jalladex.carrefouruae.feature.customercare.AirtleDetailRedirectActivity activity);

    void inject(app.helpcenter2.SearchHelpCenterFragment fragment);

    /** The digital leaflet: its view model on the leaflet service and the runtime permissions' view model. */
    void inject(com.jalladex.carrefouruae.feature.digitalleaflet.DigitalLeafletActivity activity);

    com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel getCityAreaViewModel();

    /** The runtime permissions' view model of the base graph (one for the app). */
    PermissionViewModel permissionViewModel();

    app.deliveryslot.viewmodel.DeliverySlotInfoViewModel getDeliverySlotInfoViewModel();

    /** The signed-in user's profile (its phone verification among it). */
    app.userprofile.UserProfileViewModel userProfileViewModel();

    /** The CMS coach marks (the home tabs' tour, the Now journey's coach mark). */
    dorbetor.CoachMarkViewModel coachMarkViewModel();

    com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel loginViewModel();

    /** The user's country of operation on the backend. */
    com.teldatec.identity.data.repository.country.IUserCountryRepository addressRepository();

    /** The process's wishlists (one repository for all screens). */
    app.wishlist.viewmodel.WishlistSharedViewModel wishlistSharedViewModel();

    /** The wishlist sheets' members, built anew on each call. */
    WishlistComponent wishlistComponent();

    profile.ProfileViewModel profileViewModel();

    /** The guest's access token. */
    app.checkout.GuestAccessTokenViewModel guestAccessViewModel();

    /** The cart as the checkout leaves it (its placed order), one for the component. */
    app.cart2.CartViewModel2 cartViewModel();

    /** The checkout's cart with its shipments by type, one for the component. */
    app.checkout.cart.OptimizedCartViewModel optimizedCartViewModel();

    /** The points the checked-out cart earns, one for the component. */
    app.cart2.LoyaltyPointsViewModel loyaltyPointsViewModel();

    /** The Retrofit API that ServiceFactory creates, on the main Retrofit instance. */
    network.api.ApiService getApiService();

    /** The order confirmation: the checkout's cart, order and points, the order's analytics. */
    void inject(com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivity activity);

    /** The quantities of the cart's products that the product cards show, kept in the database; one for the component. */
    com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel productQuantityViewModel();

    /** Fills the search frame of the screens: the search and ads view models, the address view model. */
    void inject(com.jalladex.carrefouruae.app.base.BaseSearchActivity activity);

    /** The delivery area's location parameters that the CMS and ads requests carry. */
    app.analytics3.AreaLocationProvider provideAnalyticsManager();

    /** The sponsored placements' (Criteo) Retrofit. */
    Retrofit provideCriteoRetrofit();

    /** The CMS page components kept in the app's database. */
    com.jalladex.persistence.data.dorbetor.PageComponentsRepository providePageComponentsRepository();

    /** The address view model of the addresses without a map (the legacy address flow). */
    address.AddressViewModel2 provideAddressSelectionViewModel();

    /** The CMS page services of the base graph. */
    app.service.PageComponentService providePageComponentService();

    /** The raw-URL service (sponsored banners' own URLs) of the base graph. */
    app.service.RawUrlService provideRawUrlService();

    /** Sends the ads' tracking URLs (the base graph's helper). */
    app.analytics3.TrackingUrlHelper getTrackingUrlHelper();

    /** The amendable orders (adding items to an order already placed). */
    editorder.viewmodel.EditOrderViewModel editOrderViewModel();

    /** Notify-me requests for products out of stock. */
    app.notifyme2.NotifyMeViewModel getNotifyViewModel();

    /** Reports product interactions of listings and searches; a new one on each call. */
    tracking.TrackingManager getTrackingManager();
    /** Fills the address sheet's cart and address view models, checkout analytics and preferences. */
    void inject(address.sheet.HorizontalAddressFragment fragment);

    /** The out-of-stock sheet: the cart view model of its activity and the checkout analytics. */
    void inject(app.checkout.sheets.OosBottomSheet sheet);

    /** The promo-code sheet: the preferences, the checkout analytics, the cart view model of its activity. */
    void inject(checkout.paysheet.PromoCodeBottomSheet sheet);

    /** The help center's send-message sheet: its view model, text-field helper and phone repository. */
    void inject(app.helpcenter2.CategoriesBottomSheet sheet);

    void inject(app.helpcenter2.MoreQuestionsFragment fragment);

    void inject(app.helpcenter2.SendMessageFragment fragment);

    /** The similar items of a product out of stock: personalization, cart, notify-me, amend-order view models. */
    void inject(app.productlisting.OOSSimilarItemsFragment fragment);

    /** The barcode search: the permissions' and search view models, the preferences. */
    void inject(app.scanning.ui.BarCodeSearchFragment fragment);

    /** The edit-address screen: the legacy address view model, the delivery areas, the phone repository, the OTP view model. */
    void inject(com.jalladex.carrefouruae.feature.address.edit.view.activity.EditAddressActivity activity);

    /** A cashback coupon's details: the coupon view model and the preferences. */
    void inject(com.jalladex.carrefouruae.feature.loyalty.ui.activity.CashbackCouponDetailsActivity activity);

    /** The promotions' leaflets: list and detail. */
    void inject(com.jalladex.carrefouruae.feature.promotion.ui.PromotionDetailFragment fragment);

    void inject(com.jalladex.carrefouruae.feature.promotion.ui.PromotionListFragment fragment);

    /** The store's services: the list and its activity. */
    void inject(com.jalladex.carrefouruae.feature.service.view.fragment.ServiceListFragment fragment);

    void inject(com.jalladex.carrefouruae.feature.service.view.activity.ServiceActivity activity);

    /** The video shows. */
    void inject(com.jalladex.carrefouruae.feature.videoshows.VideoShowsActivity activity);

    /** The quantity picker: the cart's quantity view model and the preferences. */
    void inject(ui.bottomsheet.QuantityPickerBottomSheetDialogFragment fragment);

    /** The currency list: its currency view model. */
    void inject(currency2.CurrencyListFragment fragment);

    /** The customer-care action screen has no injected members. */
    void injectCustomerCareActionActivity(com.jalladex.carrefouruae.feature.customercare.CustomerCareActionActivity activity);

    /** A banner's external link: the video shows' view model and the signed link's token view model. */
    void injectBannerExternalLinkWebActivity(com.jalladex.carrefouruae.feature.deeplink.view.BannerExternalLinkWebActivity activity);

    /** The amendable orders, as editOrderViewModel(). */
    editorder.viewmodel.EditOrderViewModel provideEditOrderViewModel();

    /** The sponsored placements' (Criteo) repository on the Criteo Retrofit. */
    com.cysanex.base.feature.criteo.data.ICriteoRepository getCriteoRepository();

    /** The notification settings screen's view model. */
    void inject(com.jalladex.carrefouruae.feature.braze.view.fragment.NotificationControlFragment fragment);

    /** Fills the sign-in screen's view models, preferences, permission helper and trackers. */
    void inject(com.jalladex.carrefouruae.feature.login.view.LoginActivity activity);

    /** Fills the OTP screen's members; in the sign-in screen it shares that screen's view models. */
    void inject(com.jalladex.carrefouruae.feature.login.view.OtpFragment fragment);

    /** Fills the profile completion sheet's members; in the sign-in screen it shares that screen's view models. */
    void inject(com.jalladex.carrefouruae.feature.login.bottomsheet.CompleteProfileFragment fragment);

    /** Fills the phone verification sheet's OTP view model. */
    void inject(ui.bottomsheet.PhoneVerificationBottomSheetDialogFragment fragment);

    /** The sign-in screen's steps: each shares the sign-in screen's view model. */
    void inject(com.jalladex.carrefouruae.feature.login.view.LoginFragment fragment);

    void inject(com.jalladex.carrefouruae.feature.login.view.PasswordFragment fragment);

    void inject(com.jalladex.carrefouruae.feature.login.view.ForgetPasswordFragment fragment);

    void inject(com.jalladex.carrefouruae.feature.login.view.NewPasswordFragment fragment);

    /** The e-mail-sent confirmation of the sign-in flow: its own view model. */
    void inject(com.jalladex.carrefouruae.feature.login.view.EmailSentFragment fragment);

    /** Fills the registration form (and the guest form built on it). */
    void inject(com.jalladex.carrefouruae.feature.registration.v3.view.RegistrationV3Fragment fragment);

    /** The cart view model with which listings and carousels add, update and remove products; a new one on each call. */
    app.cart.CartViewModel provideCartViewModel();

    /** Fills the filter screens' search frame (as for BaseSearchActivity) and their cart view model. */
    void inject(com.jalladex.carrefouruae.feature.product.list.view.activity.ProductFilterActivity activity);

    /** Fills the Flutter listing's filter host with the category listing's view model. */
    void inject(listing.ProductFilterFragment fragment);

    /** Fills the new-arrivals and best-sellers tabs with their filters' view model. */
    void inject(com.jalladex.carrefouruae.feature.product.list.view.fragment.CategoriesMultiProductListingFragment fragment);

    /** Fills a category listing with its listing, cart and edit-order view models. */
    void inject(app.productlisting.ProductListingFragment fragment);

    /** Fills a CMS product list's adapter with the listing, cart view models and the preferences. */
    void inject(app.adapters.ProductListAdapter adapter);

    /** Fills the categories menu with the aggregator's view model, the preferences and the schedulers. */
    void inject(app.categories.CategoriesFragment fragment);

    /** Fills a product card's add/remove control: the cart, substitution, quantity and bundle view models. */
    void inject(com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductInCartView view);

    /** The recommendations (placements, manual carousels) of the personalisation services; a new one on each call. */
    personalization2.PersonalizationViewModel personalizationViewModel();

    /** Fills a category page with its categories and personalised categories view models. */
    void inject(app.categories.CategoryFragment fragment);

    /** Fills a search listing's adapter with the cart view model, the preferences and the wishlist view model. */
    void inject(app.adapters.ProductListAdapter2 adapter);

    /** Fills the search listing with its search, page-structure, cart, address, wishlist and recommendation view models. */
    void inject(app.productlisting.SearchProductListingFragment fragment);
    /** The address book: the legacy address view model. */
    void inject(com.jalladex.carrefouruae.feature.address.deatils.view.activity.MyAddressActivity activity);
    /** The barcode scanner's scan state (camera permission, scanned codes); a new one on each call. */
    app.scanning.ui.ScanProductViewModel scanItemViewModel();

    /** Fills the barcode search sheet: its edit-order, search and cart view models, the preferences and the schedulers. */
    void inject(app.scanning.ui.SearchBarCodeBottomSheet fragment);

    /** Fills a product card's Compose add/remove control: the cart, substitution, quantity and bundle view models. */
    void inject(com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductViewV2 view);

    /** Fills the More screen: the sign-in view model, the preferences, the country configuration and the Braze tracker. */
    void inject(com.jalladex.carrefouruae.feature.more.view.activity.MoreActivity activity);

    /** A club coupon's details: the coupon view model. */
    void inject(com.jalladex.carrefouruae.feature.loyalty.ui.activity.MyClubCouponDetailsActivity activity);

    /** The club card's coupons list: the coupon view model. */
    void inject(com.jalladex.carrefouruae.titaniumfeatures.feature.mycluboffers.MyClubOffersActivity activity);

    /** Redeeming club points: the price-limit view model on the points reserve API, and the preferences. */
    void inject(app.loyalty.RedemptionFragment fragment);

    /** Transferring SHARE points: the transfer view model, its tracking and the preferences. */
    void inject(app.loyalty.TransferPointsFragment fragment);

    /** A partner (share) coupon's details: the coupon view model and the coupon analytics. */
    void inject(com.jalladex.carrefouruae.feature.loyalty.ui.activity.ShareCouponDetailsActivity activity);
    /** A new listing view model (categories, mall shops, sponsored listings), as the listing screens get it. */
    listing.CategoryProductListViewModel categoryProductListViewModel();

    /** A new product impression tracker, as the listing screens get it. */
    app.cart3.ProductImpressionTracker productImpressionTracker();

    /** The categories page (the bottom navigation's categories tab). */
    void inject(com.jalladex.carrefouruae.feature.categoryv2.activity.CategoryActivityV2 activity);

    /** The promotions page. */
    void inject(com.jalladex.carrefouruae.feature.promotion.PromotionActivity activity);
    /** The product page's members injector: its product, cart, wishlist, address, ads and analytics members. */
    app.di3.PdpInjectorSubcomponent pdpInjector();

    /** The saved cards screen, and through its dispatching injector the card list, add and edit fragments. */
    void inject(com.teldatec.features.payment.cards.view.SavedCardsActivity activity);

    /** The gift card screen, and through its dispatching injector its validate and redeem fragments. */
    void inject(com.teldatec.features.payment.giftcard.view.activity.GiftCardActivity activity);

    /** The loyalty card's SMS code screen: the registration view model and the preferences. */
    void inject(com.jalladex.carrefouruae.feature.registration.v1.view.VerifyCardActivity activity);
    /** The voucher list and a voucher's details: the voucher view model. */
    void inject(com.jalladex.carrefouruae.feature.loyalty.ui.activity.VouchersActivity activity);

    void inject(com.jalladex.carrefouruae.feature.loyalty.ui.activity.VouchersDetailsActivity activity);
    /** The mall landing page and a mall category's shops (LandingPageActivity's fragments). */
    void inject(app.mall.landing.MallLandingFragment fragment);
    void inject(app.mall.landing.ShopMallLandingFragment fragment);
    /** The page-not-found page's members injector: its top categories' view model. */
    app.di3.ErrorPageInjectorSubcomponent errorPageInjector();
}
