/*
 * Shows the order confirmation screen after checkout and reports the completed purchase. onCreate
 * reads the placed order from the cart view model and the loyalty points earned. It then reads the
 * intent extras for the cash-on-delivery fee, the submitted payment request, the order number and
 * whether a split payment is still pending. From these it fills the payment, loyalty, totals,
 * address, entries and shipments sections. It also fires analytics, ad, recommendation and
 * purchase-tracking events, and may start an app-rating flow or an in-app survey. Every step that
 * reads the cart live data runs before clearCartState empties it, and each exit (back, continue or
 * keep shopping) leads to navigateToHome.
 */
package com.jalladex.carrefouruae.feature.checkout.order.view.activity;

import app.checkout.cart.PlaceOrderViewModel;
import app.checkout.cart.OptimizedCartViewModel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cart.util.CheckoutUtils;

import app.review.ReviewFlow;
import app.review.ReviewFlowFactory;

import analytics.braze2.BrazeEventLogger;

import com.jalladex.carrefouruae.feature.pdp.presentation.activity.PdpWebViewActivity;

import app.analytics4.CartAnalyticsMapper;

import analytics.CheckoutEventListener;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData;
import com.jalladex.carrefouruae.api.model.placeorder.submitorder.SubmitOrderRequestBody;
import com.jalladex.carrefouruae.app.CarrefourApplication;
import com.jalladex.carrefouruae.app.base.BaseSearchActivity;
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product;
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel;
import com.jalladex.carrefouruae.feature.privacypolicy.view.PrivacyPolicyActivity;
import com.jalladex.carrefouruae.feature.termsandcondition.view.activity.TermsAndConditionsActivity;
import com.jalladex.persistence.data.checkout.cart.AppliedPaymentModes;
import com.jalladex.persistence.data.checkout.cart.AppliedPaymentModesData;
import com.jalladex.persistence.data.checkout.cart.CartData;
import com.jalladex.persistence.data.checkout.shipment.Shipment;
import com.jalladex.persistence.data.checkout.voucher.VoucherValue;
import com.jalladex.persistence.data.criteo.Criteo;
import com.jalladex.persistence.data.criteo.CriteoDataKt;
import com.jalladex.persistence.data.criteo.CriteoResponse;
import com.jalladex.persistence.data.switchcountry.PaymentPromotion;
import com.bumptech.glide.Glide;
import com.cysanex.base.feature.address.viewmodel.AddressViewModel;
import com.cysanex.base.feature.criteo.AdtechViewModel;
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp;
import com.cysanex.base.feature.featuretoggle.lottiefiles.helper.LottieFilesHelperImp;
import com.cysanex.base.feature.featuretoggle.model.NewRelicCustomEventToggles;
import com.cysanex.base.utils.CriteoUtils;
import com.cysanex.base.utils.PriceFormatter;
import com.cysanex.base.utils.ProductPriceHelper;
import com.cysanex.base.utils.StringUtils;
import com.cysanex.base.utils.StringUtils2;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.pririmex.digital.IPririmexCallback;
import com.pririmex.digital.InitializationResult;
import com.pririmex.digital.Pririmex;
import com.pririmex.digital.TargetingResult;

import app.country.CountryConfigHelper;

import callbacks.CriteoListener;

import app.criteo.CriteoBannerViewManager;

import analytics5.CriteoEventMapperKt;

import app.analytics.braze.DateHelper;

import app.navigation.DeepLinkNavigator;

import com.cysanex.base.utils.DeviceIdProvider;

import display.DisplayUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import app.databinding.ActivityCheckoutOrderBinding;

import kotlin.Pair;
import kotlin.Unit;

import app.ui.util.LocalizedStrings;

import logging.Logger;

import app.common.image.IntentRouter;

import app.analytics7.NewRelicTracker;

import app.adapters.CheckoutEntryAdapter;

import ordertracking.PurchaseTracker;

import app.cart2.CartViewModel2;
import app.cart2.LoyaltyPointsViewModel;


import session.RecommendationTracker;

import app.analytics3.AnalyticsTracker;

import session.AppSession;

import shipment.ShipmentItem;
import shipment.ShipmentsAdapter;

import draderex.compose.DradeRexComposeContent;

import app.pririmex.PririmexTracker;

import analytics.events.EventTracker;
import analytics.events.OpenScreenEvent;
import analytics.events.ScreenType;

/**
 * Implements the survey SDK callback: run receives the targeting result after
 * onPririmexInitialized asks the SDK to evaluate targeting with this activity as listener.
 */
public class CheckoutOrderActivity extends BaseSearchActivity implements IPririmexCallback {
    @Inject
    CartViewModel2 cartRepository;
    /**
     * Used for the order confirmation messages, the sponsored-order event and the submission error
     * log.
     */
    @Inject PlaceOrderViewModel orderHelper;

    /**
     * Merges cart shipments into the placed order and builds the shipment rows shown in
     * setupShipments.
     */
    @Inject OptimizedCartViewModel shipmentHelper;

    @Inject LoyaltyPointsViewModel loyaltyRepository;

    @Inject
    BaseSharedPreferences appConfig;

    @Inject
    CheckoutEventListener navigationHelper;

    @Inject
    PurchaseTracker orderTrackingHelper;

    @Inject
    ProductQuantityViewModel productQuantityViewModel;

    @Inject
    AdtechViewModel adtechViewModel;

    AddressViewModel addressViewModel2;

    /**
     * Built in onCreate before setupCriteoBanner registers its observer, so loadCriteoAd always
     * passes a non-null listener to the banner manager.
     */
    private CriteoListener criteoCallback2;

    @Inject
    EventTracker analyticsTracker;
    /**
     * Read from the "codFeeBundle" extra; Bundle.getDouble yields 0.0 when the key is absent, and
     * the value is only shown in the cash-on-delivery fee label.
     */
    private double codFee;
    /**
     * Boxed points-earned value from the loyalty view model; it is formatted into the points text
     * and passed as a string to onOrderSuccess.
     */
    private Double loyaltyPoints;
    private ReviewFlow appRatingHandler;
    /**
     * Starts as an empty string and is replaced in onCreate before reportOrderError can run, so
     * the error log always gets the device id.
     */
    private String deviceId;
    /**
     * Taken from the cart view model in onCreate and reassigned once when shipments are applied,
     * so later steps see the merged order.
     */
    private PlaceOrderData placeOrderData;
    private ActivityCheckoutOrderBinding binding;
    private SubmitOrderRequestBody submitOrderRequestBody;
    /**
     * Comes from the intent extra rather than from placeOrderData; it feeds the purchase analytics
     * event and the submission error log.
     */
    private String orderNumber;
    /**
     * True when the caller marks a split payment as still pending; it switches the title and hides
     * the confirmed animation and time slot.
     */
    private boolean splitPaymentPending;
    private ShipmentsAdapter shipmentsAdapter;
    private NewRelicCustomEventToggles newRelicToggles;
    /**
     * Holds the banner model the composable banner renders; it is set to null when an ad response
     * carries no data items.
     */
    private MutableLiveData<Criteo> criteoBannerData = new MutableLiveData<>();


    public CheckoutOrderActivity() {
        deviceId = "";
    }

    /**
     * Enabled from creation, so every system back press goes through onBackPressedDelegate to the
     * home screen instead of the previous checkout step.
     */
    OnBackPressedCallback backPressedCallback2 = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackPressedDelegate();
        }
    };

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar, TextView toolbarTitle) {
        //do nothing
    }

    @Override
    public boolean shouldHideToolbar() {
        return false;
    }

    /**
     * The banner is shown only when both ad toggles are on; otherwise it is hidden at once. The
     * observer is bound to this activity's lifecycle. Each non-null response makes the banner
     * visible, replaces its data and reattaches the composable content.
     */
    public void setupCriteoBanner() {

        if (FeatureToggleHelperImp.INSTANCE.isFeatureSupported("criteo_ad_enabled") && FeatureToggleHelperImp.INSTANCE.isFeatureSupported("orderconfirmation.adtech_banner.enabled")) {
            adtechViewModel.getCriteoLiveData().observe(this, new Observer<CriteoResponse>() {
                @Override
                public void onChanged(CriteoResponse criteoResponse) {
                    if (criteoResponse != null) {
                        binding.criteoBannerView.setVisibility(View.VISIBLE);
                        // Only the first data item is converted for display; an empty list stores
                        // null so the banner has nothing to render.
                        criteoBannerData.setValue(criteoResponse.getData().isEmpty() ? null : CriteoDataKt.toCriteo(criteoResponse.getData().get(0)));
                        loadCriteoAd();
                    }
                }
            });
        } else {
            binding.criteoBannerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void setupSearchLayout() {
        setSearchState(false, false, false, true, false);
        // The title depends on splitPaymentPending: the processing title while the payment is
        // pending, otherwise the regular confirmation title.
        onTitleUpdated(LocalizedStrings.getLocalizedString(this, splitPaymentPending ? com.teldatec.features.cart.R.string.processing_your_order_title : R.string.checkout_order_activity_title));
    }

    @Override
    public void logScreenOpenEvent() {
        // The toggle picks between the event-based tracker and the older screen-view call; exactly
        // one of them is sent.
        if (FeatureToggleHelperImp.INSTANCE.isFeatureSupported("analytics.tracking_v2.enabled")) {
            analyticsTracker.trackOpenScreen(new OpenScreenEvent(ScreenType.ORDER_CONFIRMATION));
        } else {
            AnalyticsTracker.INSTANCE.sendScreenView(this, "order_confirmation", false);
        }
    }

    @Override
    public void onBackPressedDelegate() {
        navigateToHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens after super.onCreate and before any injected field is read below.
        CarrefourApplication.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_checkout_order);
        // The binding is read from the base class's viewDataBinding right after setContentView;
        // every later view access goes through it.
        binding = (ActivityCheckoutOrderBinding) viewDataBinding;

        initializeViews2();

        appRatingHandler = (new ReviewFlowFactory()).createFlow(this);

        // All order details on this screen come from this object; when it is null, most sections
        // keep their layout defaults.
        placeOrderData =  cartRepository.getPlaceOrderData();
        loyaltyPoints = loyaltyRepository.getLoyaltyPoints().getPointsEarned();
        hideScanLayout();
        // When extras are missing, codFee stays 0.0, the request body and order number stay null
        // and splitPaymentPending stays false.
        Bundle b = getIntent().getExtras();

        if (b != null) {
            codFee = b.getDouble("codFeeBundle");
            submitOrderRequestBody = (SubmitOrderRequestBody) b.getSerializable("BUNDLE_KEY_SUBMIT_ORDER_REQUEST_BODY");
            orderNumber = b.getString("BUNDLE_KEY_ORDER_NUMBER");
            splitPaymentPending = b.getBoolean("BUNDLE_KEY_SPLIT_PAYMENT_PENDING");
        }

        addressViewModel2 =  AppSession.getInstance().getAppComponent().getAddressViewModel();

        criteoCallback2 = new CriteoListener() {
            @Override
            public void onCriteoViewed(Criteo criteo) {
                if (criteo!=null) {
                    CriteoUtils.trackView(criteo);
                }
            }

            @Override
            public void onCriteoClicked(String url, Criteo criteo) {
                if (criteo!=null) {
                    CriteoUtils.trackClick(criteo);
                }
                // A missing url is turned into an empty string before navigation, so a click on a
                // banner with no url still reaches the router.
                DeepLinkNavigator.DeepLinkRouter.navigate(url == null ? "" : url, true, true, "");
            }
        };

        LottieFilesHelperImp lottieFiles = LottieFilesHelperImp.INSTANCE;
        // Each animation loads from a configured remote url and logs load failures; without a
        // configured url it falls back to a static default image.
        if (lottieFiles.getCartViewConfigData()!=null && lottieFiles.getCartViewConfigData().getOrderConfirmed() != null){
            binding.orderConfirmedAnimation.setFailureListener(Logger::logError);
            binding.orderConfirmedAnimation.setAnimationFromUrl(lottieFiles.getCartViewConfigData().getOrderConfirmed());
        }
        else
            binding.orderConfirmedAnimation.setImageResource(com.cysanex.base.R.drawable.img_default_state);

        if (lottieFiles.getPaymentViewConfigData()!=null && lottieFiles.getPaymentViewConfigData().getProcessingInProgress() != null){
            binding.paymentProcessingAnimation.setFailureListener(Logger::logError);
            binding.paymentProcessingAnimation.setAnimationFromUrl(lottieFiles.getPaymentViewConfigData().getProcessingInProgress());
        }
        else
            binding.paymentProcessingAnimation.setImageResource(com.cysanex.base.R.drawable.img_default_state);

        binding.copyrightText.setText(LocalizedStrings.getLocalizedString(this, R.string.carrefour_copyright_symbol) + " " + DisplayUtils.getCopyrightYear() + " " + LocalizedStrings.getLocalizedString(this, R.string.carrefour_rights_more_screen));
        binding.termsAndConditionsText.setOnClickListener(this::openTerms);
        binding.privacyPolicyText.setOnClickListener(this::openPrivacyPolicy);

        // Must run before the submit-order block below, which may call reportOrderError and send
        // this id.
        deviceId = DeviceIdProvider.getDeviceId(this);

        // The redemption rows appear only when the first loyalty voucher has a value and a
        // currency. The amount uses the actual voucher value chosen by the redemption toggle,
        // while the points line uses getVoucherValue of the same voucher.
        if (hasLoyaltyVoucher()) {
            VoucherValue loyaltyVoucherValue = getLoyaltyVoucherValue();
            binding.redeemedAmountText.setText(String.format(LocalizedStrings.getLocalizedString(this, R.string.cashback_format), loyaltyVoucherValue.value, loyaltyVoucherValue.getCurrencyName()));
            binding.redeemedPointsText.setText(String.format(LocalizedStrings.getLocalizedString(this, R.string.order_confirmation_redemption_points_formatter), placeOrderData.getLoyaltyVouchers().get(0).getVoucherValue().value));
            binding.redemptionLayout.setVisibility(View.VISIBLE);
            binding.redemptionDivider.setVisibility(View.VISIBLE);
            binding.redemptionHeaderLayout.setVisibility(View.VISIBLE);
            binding.redemptionBottomDivider.setVisibility(View.VISIBLE);
        }

        // Shows the wallet row when the cart records a positive wallet payment; see
        // getWalletAmount.
        if (getWalletAmount() > 0) {
            binding.walletPaymentLayout.setVisibility(View.VISIBLE);
        }

        if (placeOrderData != null && placeOrderData.getPaymentMode() != null) {

            // Payment modes are matched case-insensitively in a fixed order, and only the first
            // match is drawn. If no mode matches, the row is drawn only when the payment card type
            // code is "cod", and that row also shows the fee line.
            if (placeOrderData.getPaymentMode().equalsIgnoreCase("debitcard"))
                showDebitCard(binding.paymentModeLogo, binding.paymentModeText);
            else if (placeOrderData.getPaymentMode().equalsIgnoreCase("mobilewallet"))
                showMobileWallet(binding.paymentModeLogo, binding.paymentModeText);
            else if (placeOrderData.getPaymentMode().equalsIgnoreCase("tabby"))
                showTabby(binding.paymentModeLogo, binding.paymentModeText);
            else if (placeOrderData.getPaymentMode().equalsIgnoreCase("BNPL_VALU"))
                showValu(binding.paymentModeLogo, binding.paymentModeText);
            else if (placeOrderData.getPaymentMode().equalsIgnoreCase("mwstc"))
                showStcPay(binding.paymentModeLogo, binding.paymentModeText);
            else if (placeOrderData.getPaymentMode().equalsIgnoreCase("cardondelivery"))
                showCardOnDelivery(binding.paymentModeLogo, binding.paymentModeText);
            else {
                if (placeOrderData != null &&
                        placeOrderData.getPaymentInfo() != null &&
                        placeOrderData.getPaymentInfo().getCardType() != null &&
                        placeOrderData.getPaymentInfo().getCardType().getCode() != null &&
                        placeOrderData.getPaymentInfo().getCardType().getCode().equalsIgnoreCase("cod"))
                    showCodPayment(binding.paymentModeLogo, binding.paymentModeText, binding.codFeeText);
            }
        }

        // The submitted request can refine what the mode chain drew: a known card brand replaces
        // the logo, and a card number adds a masked ending.
        if (submitOrderRequestBody != null && submitOrderRequestBody.getPaymentInfo() != null) {

            if (submitOrderRequestBody.getPaymentInfo().getCardType() != null &&
                    submitOrderRequestBody.getPaymentInfo().getCardType().getName() != null)
                showCardBrand(submitOrderRequestBody.getPaymentInfo().getCardType().getName(), binding.paymentModeLogo);

            if (submitOrderRequestBody.getPaymentInfo().getCardNumber() != null &&
                    submitOrderRequestBody.getPaymentInfo().getCardNumber().length() >= 4) {
                binding.paymentModeLayout.setVisibility(View.VISIBLE);
                binding.paymentModeText.setText(String.format(Locale.getDefault(), getString(com.jalladex.carrefouruae.landeria.R.string.masked_credit_card_formatter), submitOrderRequestBody.getPaymentInfo().getCardNumber().substring(submitOrderRequestBody.getPaymentInfo().getCardNumber().length() - 4)));
            }

            // The submission error is logged only when the order flags a triggered submit and the
            // configured credit card payment type is not "mpgsSimpleOrder".
            if (placeOrderData != null && placeOrderData.getTriggerSubmitOrder() && !CountryConfigHelper.getCreditCardPaymentType().equals("mpgsSimpleOrder"))
                reportOrderError();
        }

        // Three loyalty presentations are mutually exclusive: cashback, then the share-points
        // scheme, then the default club points. Each one sets its own header, colors and icon.
        if (FeatureToggleHelperImp.INSTANCE.isFeatureSupported("cashback")) {
            binding.pointsHeaderText.setText(LocalizedStrings.getLocalizedString(this, R.string.cashback_header_order_confirmation));
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            // Grouping applies only when the country currency equals the cashback currency. For
            // example, 1234567.0 becomes "1,234,567", and the pattern has no decimals, so 12.6
            // rounds to "13". Otherwise the raw Double text is used.
            String loyaltyPointsString = CountryConfigHelper.getCurrencyCode().equalsIgnoreCase(LocalizedStrings.getLocalizedString(this, R.string.cashback_currency)) ?
                    formatter.format(Double.parseDouble(loyaltyPoints.toString().isEmpty() ? "0.0" : loyaltyPoints.toString())) : loyaltyPoints.toString();

            if (placeOrderData != null && placeOrderData.getTotalPrice() != null)
                binding.pointsEarnedText.setText(String.format(LocalizedStrings.getLocalizedString(this, R.string.cashback_format), loyaltyPointsString, placeOrderData.getTotalPrice().getCurrencyName()));
        } else if (FeatureToggleHelperImp.INSTANCE.isShareSupported()) {
            binding.pointsEarnedText.setText(String.format(Locale.ENGLISH, LocalizedStrings.getLocalizedString(this, com.teldatec.common.checkout.R.string.generic_product_price_formatter_ar), loyaltyPoints, getString(com.jalladex.carrefouruae.landeria.R.string.share_points)));
            binding.pointsEarnedText.setTextColor(ContextCompat.getColor(this, R.color.textColorShare));
            binding.redeemedLabelText.setText(LocalizedStrings.getLocalizedString(this, R.string.share_redeemed));
            binding.pointsHeaderText.setText(LocalizedStrings.getLocalizedString(this, R.string.share_card_points_text));
            binding.discountPaymentTypeText.setText(LocalizedStrings.getLocalizedString(this, com.teldatec.features.cart.R.string.share_discount_payment_type));
            binding.redemptionIcon.setImageResource(com.cysanex.base.R.drawable.ic_share_points);
        } else {
            binding.pointsEarnedText.setText(String.format(Locale.ENGLISH, LocalizedStrings.getLocalizedString(this, com.teldatec.common.checkout.R.string.generic_product_price_formatter_ar), loyaltyPoints, LocalizedStrings.getLocalizedString(this, R.string.myclub_points)));
            binding.pointsEarnedText.setTextColor(ContextCompat.getColor(this, com.jalladex.carrefouruae.landeria.R.color.color_8A1516));
            binding.redeemedLabelText.setText(LocalizedStrings.getLocalizedString(this, R.string.myclub_redeemed));
            binding.pointsHeaderText.setText(LocalizedStrings.getLocalizedString(this, R.string.myclub_card_points_text));
            binding.discountPaymentTypeText.setText(LocalizedStrings.getLocalizedString(this, R.string.my_club_discount_payment_type));
            binding.redemptionIcon.setImageResource(R.drawable.ic_myclub_redemption_grey);
        }
        // Runs before shipments are merged into placeOrderData, so it sees the order exactly as
        // read from the cart view model.
        trackPurchaseAnalytics();

        if (placeOrderData != null) {
            // Shows the localized label followed by the entry count, for example "Items in your
            // order (3)".
            if (placeOrderData.getOrderEntryList() != null)
                binding.itemsCountText.setText(String.format(Locale.getDefault(), "%s (%d)", LocalizedStrings.getLocalizedString(this, R.string.Items_in_your_order), placeOrderData.getOrderEntryList().size()));
            if (placeOrderData.getTotalPriceInclTax() != null)
                binding.totalAmountText.setText(getFormattedTotal());
            binding.orderNumberText.setText(placeOrderData.getOrderNumber());
            binding.userEmailText.setText(placeOrderData.getUserEmail());

            if (placeOrderData.getDeliveryAddress() != null) {
                String address = CheckoutUtils.Companion.formatAddress(placeOrderData.getDeliveryAddress());
                binding.deliveryAddressText.setText(address);
            }

            if (placeOrderData.getOrderEntryList() != null) {
                binding.orderEntriesRecyclerView.setAdapter(new CheckoutEntryAdapter(this, placeOrderData.getOrderEntryList()));
                // This layout manager reports that it cannot scroll vertically, so the entries
                // list does not scroll within the page.
                binding.orderEntriesRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

            }

            // An empty string is sent to onOrderSuccess when there is no loyalty voucher value.
            VoucherValue voucherValue = getLoyaltyVoucherValue();
            String voucherDiscount = voucherValue != null ? voucherValue.value : null;

            CartData data = cartRepository.getCartLiveData().getValue();
            if (data != null) {
                List<Shipment> shipments = data.getShipments();

                // The merged order replaces the field, so onOrderSuccess and all later steps
                // (address, shipments, confirmation events) read the shipment-enriched data.
                if (shipments != null )
                    placeOrderData = shipmentHelper.applyShipmentsToPlaceOrder(shipments, placeOrderData);
            }
            navigationHelper.onOrderSuccess(placeOrderData, "order_confirmation", cartRepository.getCartLiveData().getValue(),
                    AppSession.getInstance().getBaseSharedPreferences().getStoreId(), String.valueOf(loyaltyPoints),this,cartRepository.getCartCode(),voucherDiscount == null ? "" : voucherDiscount, analyticsTracker);

            // Product ids are tracked for recommendations only when a recommendations key is
            // configured and the order has entries.
            if (!StringUtils.isNullOrEmpty(CountryConfigHelper.getRecommendationsKey()) && placeOrderData.getOrderEntryList() != null) {
                RecommendationTracker.getInstance().trackOrder(CartAnalyticsMapper.INSTANCE.collectProductIds(placeOrderData),
                        placeOrderData.getOrderNumber(), this);
            }
            if (FeatureToggleHelperImp.INSTANCE.isFeatureSupported("sponsored_direct_order_reporting"))
                orderHelper.sendCitrusEvent(this, placeOrderData);
        }

        // The second button is looked up by id rather than through the binding; both shopping
        // buttons end on the home screen.
        Button keepShoppingButtonTwo = findViewById(R.id.keep_shopping_button_two);
        keepShoppingButtonTwo.setOnClickListener(this::onKeepShoppingClicked);
        binding.continueShoppingButton.setOnClickListener(this::onContinueClicked);
        // Exactly one of three paths runs. The rating flow runs when the stored last-rated version
        // parses to a smaller integer than the current one, for example 5 against 6. Otherwise the
        // survey runs when supported, or the loader is simply hidden. The survey path hides the
        // loader in its init callback.
        if (FeatureToggleHelperImp.INSTANCE.isFeatureSupported("app_rating") && Integer.parseInt(appConfig.getLastRatedAppVersion()) < Integer.parseInt(DisplayUtils.getAppVersion(this)))
            showAppRating();
        else if (FeatureToggleHelperImp.INSTANCE.isFeatureSupported("is_pririmex_survey_supported"))
            startPririmexSurvey();
        else {
            hideScreenLoader();
        }

        // The order matters. Each of these steps reads the cart live data, so they all run before
        // clearCartState. The banner setup, which only needs ad data, comes after it.
        populateOrderAddress();
        setupShipments();
        clearMatchingVoucher();
        sendOrderConfirmationEvents(placeOrderData);
        showOrderProcessingState();
        setupSustainabilityIcon();
        setupSustainabilityText();
        showPaymentPromotion();
        // Registered with this activity as owner, so the callback is removed automatically when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(CheckoutOrderActivity.this, backPressedCallback2);
        clearCartState();
        setupCriteoBanner();
    }

    @Override
    protected void hideCashbackViews() {
        // The points header and layout are hidden only when neither loyalty scheme is supported;
        // if either is on, they stay.
        if (FeatureToggleHelperImp.INSTANCE.isFeatureNotSupported("my_club") && FeatureToggleHelperImp.INSTANCE.isFeatureNotSupported("cashback")) {
            binding.pointsHeaderText.setVisibility(View.GONE);
            binding.pointsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Relies on getLoyaltyVoucherValue for the list checks and additionally requires both value
     * and currency ISO. Only when all of these hold is the redemption section filled.
     */
    private boolean hasLoyaltyVoucher() {
        VoucherValue voucherValue = getLoyaltyVoucherValue();
        return voucherValue != null
                && !placeOrderData.getLoyaltyVouchers().isEmpty()
                && placeOrderData.getLoyaltyVouchers().get(0) != null
                && voucherValue.value != null
                && voucherValue.currencyIso != null;
    }

    /**
     * Resets product quantities, the cart live data and the cart count. Any cart read after this
     * call sees an empty cart.
     */
    private void clearCartState() {
        productQuantityViewModel.clearAll();
        cartRepository.clearCartLiveData();
        cartRepository.clearCartCount();
    }

    /**
     * Scans the cart's applied payment modes and returns the amount of the first wallet entry that
     * has an amount. For example, card 50 and wallet 20 give 20. With no cart, no modes or no
     * wallet amount, it returns 0.
     */
    private double getWalletAmount() {

        if (cartRepository.getCartLiveData().getValue() != null) {
            List<AppliedPaymentModesData> appliedPaymentModes = cartRepository.getCartLiveData().getValue().getAppliedPaymentModes();
            if (appliedPaymentModes != null) {
                for (int i = 0; i < appliedPaymentModes.size(); i++){
                    AppliedPaymentModesData appliedPayment = appliedPaymentModes.get(i);
                    if (appliedPayment.getMode() != null && appliedPayment.getMode().equalsIgnoreCase(AppliedPaymentModes.WALLET.INSTANCE.getValue())) {
                        if (appliedPayment.getAmount() != null) {
                            return appliedPayment.getAmount().getValue();
                        }
                    }
                }
            }
        }
        return 0;

    }

    /**
     * The USD path depends on an intent extra that defaults to false. Callers must ensure
     * getTotalPriceInclTax is non-null, which onCreate does by calling this only when
     * placeOrderData and its total including tax are present.
     */
    private String getFormattedTotal() {
        // The extra defaults to false, so the total is shown in the order currency unless the
        // caller opts in.
        boolean isUsdTransaction = getIntent().getBooleanExtra("USD_CURRENCY_TRANSACTION", false);
        Double totalPrice = placeOrderData.getTotalPriceInclTax().getValue();

        if (isUsdTransaction) {
            String usdCurrency = LocalizedStrings.getLocalizedString(this, com.cysanex.base.R.string.currency_usd);
            return ProductPriceHelper.INSTANCE.formatPriceForCurrency(this, convertToUsd(totalPrice), usdCurrency);
        }

        return PriceFormatter.Companion.formatPrice(this, totalPrice, placeOrderData.getTotalPriceInclTax().getCurrencyName());
    }

    /**
     * Multiplies the price by the configured country currency rate; a rate of 0.27 turns 100.0
     * into 27.0. If parsing the rate or multiplying throws, it logs a warning and returns null.
     */
    private Double convertToUsd(Double price) {
        try {
            Double countryExchangeRate = Double.valueOf(CountryConfigHelper.getCurrencyRate());
            return PriceFormatter.Companion.multiply(price, countryExchangeRate);
        } catch (Exception e) {
            Logger.logWarning("USD conversion failed.");
            return null;
        }
    }

    /**
     * Only the first loyalty voucher counts. It returns null for a missing order, a null or empty
     * list, or a null first element. Otherwise the redemption-v2 toggle selects which actual value
     * the voucher reports.
     */
    private VoucherValue getLoyaltyVoucherValue() {
        if (placeOrderData == null
                || placeOrderData.getLoyaltyVouchers() == null
                || placeOrderData.getLoyaltyVouchers().isEmpty()
                || placeOrderData.getLoyaltyVouchers().get(0) == null) {
            return null;
        }

        return placeOrderData.getLoyaltyVouchers().get(0)
                .getVoucherActualValue(FeatureToggleHelperImp.INSTANCE
                        .isFeatureSupported("my_club_redemption_v2"));
    }

    /**
     * Clears the stored place-order data first, then starts home with clear-task and new-task
     * flags. The confirmation and earlier checkout screens are removed from the task, and finish
     * closes this one.
     */
    private void navigateToHome() {
        cartRepository.clearPlaceOrderData();
        Intent intent = IntentRouter.INSTANCE.getHomeIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void startPririmexSurvey() {
        // Initialization completes asynchronously, and onPririmexInitialized receives its result,
        // with this activity also acting as callback host.
        Pririmex.instance().initialize("YOUR_PRIRIMEX_BRAND_ID", "YOUR_PRIRIMEX_ZONE_ID", "YOUR_PRIRIMEX_INTERCEPT_ID", this, this::onPririmexInitialized);
    }

    private void onPririmexInitialized(InitializationResult result) {
        // The loader is hidden whether or not initialization passed, so the screen never stays
        // blocked on the survey.
        hideScreenLoader();
        if (result != null && result.passed()) {
            Pririmex.instance().evaluateTargetingLogic(this);
            PririmexTracker tracker = new PririmexTracker(this);
            // The order is tracked for the survey only after a successful init and only when both
            // the cart live data holder and the order exist.
            if (cartRepository.getCartLiveData()!=null && placeOrderData!=null) {
                tracker.trackOrder(appConfig.getUserEmail(), cartRepository.getCartLiveData().getValue(), placeOrderData.getOrderNumber(),
                        appConfig.getStoreId(), placeOrderData.getPaymentMode());
            }
        }
    }

    /**
     * Returns Unit so it can serve as a Kotlin function type; setupShipments passes it as the
     * shipments adapter's link handler.
     */
    private Unit openUrl(String url, String title) {
        PdpWebViewActivity.Companion.start(this, url, title);

        return Unit.INSTANCE;
    }

    private void openTerms(View view) {
        startActivity(new Intent(this, TermsAndConditionsActivity.class));
    }

    private void openPrivacyPolicy(View view) {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    /**
     * Reports the order number, or an empty string when it is unknown, through onOrderError with
     * "/confirmation", and then goes home like the other exits.
     */
    private void onKeepShoppingClicked(View view) {
        if (placeOrderData != null && placeOrderData.getOrderNumber() != null) {
            navigationHelper.onOrderError(placeOrderData.getOrderNumber(), "/confirmation");
        } else {
            navigationHelper.onOrderError("", "/confirmation");
        }
        navigateToHome();
    }

    private void onContinueClicked(View view) {
        navigateToHome();
    }

    /**
     * Fills the time slot date and time texts from the pair the order view model builds from the
     * order entries and the configured donation products.
     */
    private void populateOrderAddress() {
        if (placeOrderData != null) {
            Pair<String, String> timeSlotsPair = orderHelper.getOrderConfirmationMessages(this, placeOrderData.getOrderEntryList(), CountryConfigHelper.getDonationProducts());
            binding.timeSlotDateText.setText(timeSlotsPair.getFirst());
            binding.timeSlotTimeText.setText(timeSlotsPair.getSecond());
        }
    }

    /**
     * Builds shipment rows only when the helper's shipments-by-type map and the cart are present
     * and the cart has at least one shipment. A null map or cart logs a warning instead.
     */
    private void setupShipments() {
        shipmentsAdapter = new ShipmentsAdapter();
        shipmentsAdapter.setOnLinkClickListener(this::openUrl);
        String deliverySlot = "";
        // The saved delivery slot is used only when the order itself carries no time slot;
        // otherwise an empty string is passed and the order's slot applies.
        if (!TextUtils.isEmpty(cartRepository.getSelectedDeliverySlot()) && placeOrderData != null && placeOrderData.getTimeSlot() == null) {
            deliverySlot = cartRepository.getSelectedDeliverySlot();
        }
        CartData data = cartRepository.getCartLiveData().getValue();
        if (shipmentHelper.getShipmentsByType() != null && data != null) {
            List<Shipment> shipments = data.getShipments();
            if (shipments != null && !shipments.isEmpty()) {
                List<ShipmentItem> shipmentViewModels = shipmentHelper.buildShipmentItems(shipmentHelper.setShipmentNames(CartData.Companion.buildShipments(shipments, false),
                        LocalizedStrings.getLocalizedString(this, com.teldatec.common.checkout.R.string.now_shipment),
                        LocalizedStrings.getLocalizedString(this, com.teldatec.common.checkout.R.string.shipment_number)));

                // Each row gets a delivery promise text looked up by the shipment name that
                // setShipmentNames assigned just before.
                for (ShipmentItem viewModel: shipmentViewModels) {
                    viewModel.getShipment().setShipmentDeliveryPromiseDate(shipmentHelper.getDeliveryTimeDescription(viewModel.getShipment().getShipmentName()));
                }
                shipmentsAdapter.setShipments(shipmentViewModels, placeOrderData.getExpressDeliveryMessage(),
                        deliverySlot, placeOrderData.getTimeSlot());
                binding.shipmentsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                binding.shipmentsRecyclerView.setAdapter(shipmentsAdapter);
            }
        } else {
            Logger.logWarning("Shipment Map is null in Order confirmation.");
        }
    }

    private void trackPurchaseAnalytics() {
        try {
            // Sends the purchase event only when the custom tracker toggle config exists and
            // enables purchase tracking. Missing values are sent as empty strings, and any
            // exception is logged instead of interrupting onCreate.
            newRelicToggles = FeatureToggleHelperImp.INSTANCE.getFeatureConfigDataModel(
                    NewRelicCustomEventToggles.class, "common.new_relic_custom_tracker.enabled");
            if (newRelicToggles != null && newRelicToggles.isPurchaseAnalyticsTrackerEnabled()) {
                String numberOfItems = "";
                String currency = "";
                String productSize = "";

                if (placeOrderData != null) {
                    if (placeOrderData.getSubTotal() != null)
                        numberOfItems = numberOfItems + placeOrderData.getSubTotal().getValue();

                    currency = currency + placeOrderData.getPaymentMode();
                }

                if (cartRepository.getCartLiveData().getValue() != null && cartRepository.getCartLiveData().getValue().getShipments() != null) {
                    // The count of cart shipments is sent as text, for example "2".
                    productSize = productSize + cartRepository.getCartLiveData().getValue().getShipments().size();
                }

                NewRelicTracker.Companion.recordEvent("purchase", appConfig.getUserId(), appConfig.getStoreId(),
                        "order_confirmation", orderNumber, numberOfItems,
                        cartRepository.getCartCode(), currency, productSize, StringUtils2.sanitize(appConfig.getCustomerId()));
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    private void sendOrderConfirmationEvents(PlaceOrderData data) {
        // Uses the trimmed code of the first applied cart voucher, or an empty string when there
        // is none.
        String voucherCode = "";
        if(cartRepository.getCartLiveData().getValue() != null
                && cartRepository.getCartLiveData().getValue().getAppliedVouchers() != null
                && cartRepository.getCartLiveData().getValue().getAppliedVouchers().size() > 0
                && cartRepository.getCartLiveData().getValue().getAppliedVouchers().get(0).getCode() != null) {
            voucherCode = StringUtils.trimOrEmpty(cartRepository.getCartLiveData().getValue().getAppliedVouchers().get(0).getCode());
        }

        if(FeatureToggleHelperImp.INSTANCE.isFeatureSupported("criteo_ad_enabled")){
            // Sends the transaction event for ads whenever the ad toggle is on, even when data is
            // null.
            adtechViewModel.getCriteoAndUpdateEvent(CriteoEventMapperKt.toTrackTransaction(data));
        }

        // The purchase is tracked only when payment mode, totals, tax, delivery cost and order
        // number are all present. The delivery date is derived from the cart before it is cleared.
        if (data != null
                && data.getPaymentMode() != null
                && data.getTotalPriceInclTax() != null
                && data.getTotalTax() != null
                && data.getDeliveryCost() != null
                && data.getOrderNumber() != null) {

            orderTrackingHelper.trackPurchase(this, data, voucherCode, DateHelper.INSTANCE.formatDayAndMonth(CartAnalyticsMapper.INSTANCE.getDeliveryDate(cartRepository.getCartLiveData().getValue())));
            BrazeEventLogger.setOrderCountAttribute(this, 1);
        }
    }
    /**
     * Clears the saved voucher code when it matches, ignoring case, the code of the first voucher
     * applied to the cart, so the next cart does not carry it over.
     */
    private void clearMatchingVoucher() {
        if (cartRepository.getCartLiveData().getValue() != null
                && cartRepository.getCartLiveData().getValue().getAppliedVouchers() != null
                && cartRepository.getCartLiveData().getValue().getAppliedVouchers().size() > 0
                && cartRepository.getCartLiveData().getValue().getAppliedVouchers().get(0).getCode() != null
                && cartRepository.getCartLiveData().getValue().getAppliedVouchers().get(0).getCode().equalsIgnoreCase(AppSession.getInstance().getBaseSharedPreferences().getAppliedVoucherCode())) {
            basedSharedPreferenceData.setAppliedVoucherCode("");
        }
    }

    private void showCodPayment(ImageView paymentModeLogoImage, TextView paymentMode, TextView codFeeLabel) {
        binding.paymentModeLayout.setVisibility(View.VISIBLE);
        paymentModeLogoImage.setImageResource(com.teldatec.common.checkout.R.drawable.ic_cod_payment);
        paymentMode.setText(LocalizedStrings.getLocalizedString(this, com.cysanex.base.R.string.cash_on_delivery));
        codFeeLabel.setVisibility(View.VISIBLE);
        // The fee comes from the codFee extra and is formatted in the configured currency code, so
        // it shows 0 when the extra was missing.
        codFeeLabel.setText(LocalizedStrings.getLocalizedFormattedString(this, R.string.additional_fee_cod, Product.Companion.formatPriceCurrency(this, codFee, appConfig.getCurrencyCode())));
    }

    private void showCardOnDelivery(ImageView paymentModeLogoImage, TextView paymentMode) {
        binding.paymentModeLayout.setVisibility(View.VISIBLE);
        paymentModeLogoImage.setVisibility(View.VISIBLE);
        paymentModeLogoImage.setImageResource(com.teldatec.features.payment.R.drawable.ic_card_on_delivery_40_40);
        paymentMode.setText(getString(com.teldatec.features.payment.R.string.payment_card_on_delivery));
    }

    /**
     * Logos are set only for the three recognised brand names, matched case-insensitively; any
     * other name leaves the current logo unchanged, while the payment row is still made visible.
     */
    private void showCardBrand(String cardType, ImageView logoImage) {
        binding.paymentModeLayout.setVisibility(View.VISIBLE);

        if (cardType != null) {

            if ("visa".equalsIgnoreCase(cardType))
                logoImage.setImageResource(com.cysanex.base.R.drawable.ic_visa_filled);
            else if ("Mastercard".equalsIgnoreCase(cardType))
                logoImage.setImageResource(com.jalladex.carrefouruae.landeria.R.drawable.ic_mastercard);
            else if ("amex".equalsIgnoreCase(cardType))
                logoImage.setImageResource(com.cysanex.base.R.drawable.ic_amex);
        }

    }

    private void showDebitCard(ImageView paymentModeLogoImage, TextView paymentMode) {
        binding.paymentModeLayout.setVisibility(View.VISIBLE);
        // Debit card hides the logo and shows only the text label.
        paymentModeLogoImage.setVisibility(View.GONE);
        paymentMode.setText(LocalizedStrings.getLocalizedString(this, com.cysanex.base.R.string.debit_card));
    }

    private void showMobileWallet(ImageView paymentModeLogoImage, TextView paymentMode) {
        binding.paymentModeLayout.setVisibility(View.VISIBLE);

        paymentModeLogoImage.setVisibility(View.VISIBLE);
        // The configured wallet type picks the logo and label. For any type other than the two
        // handled ones, only the row is made visible.
        if (CountryConfigHelper.getWalletPaymentType().equalsIgnoreCase("easyPaisa")) {
            paymentModeLogoImage.setImageResource(com.teldatec.persistence.R.drawable.ic_easy_paisa_not_selected);
            paymentMode.setText(LocalizedStrings.getLocalizedString(this, com.teldatec.features.postorder.R.string.easypaisa));
        } else if (CountryConfigHelper.getWalletPaymentType().equalsIgnoreCase("mpesa")) {
            paymentModeLogoImage.setImageResource(com.jalladex.carrefouruae.landeria.R.drawable.ic_payment_mpesa);
            paymentMode.setText(LocalizedStrings.getLocalizedString(this, com.cysanex.base.R.string.mpesa_payment_title));
        }

    }

    private void showStcPay(ImageView paymentModeLogoImage, TextView paymentMode) {
        binding.paymentModeLayout.setVisibility(View.VISIBLE);
        paymentModeLogoImage.setVisibility(View.VISIBLE);
        paymentModeLogoImage.setImageResource(com.cysanex.base.R.drawable.ic_stc_pay);
        paymentMode.setText(LocalizedStrings.getLocalizedString(this, com.cysanex.base.R.string.stc_pay));
    }

    private void showTabby(ImageView paymentModeLogoImage, TextView paymentMode) {
        binding.paymentModeLayout.setVisibility(View.VISIBLE);
        paymentModeLogoImage.setVisibility(View.VISIBLE);
        paymentModeLogoImage.setImageResource(com.cysanex.base.R.drawable.tabby_badge);
        paymentMode.setText(LocalizedStrings.getLocalizedString(this, com.cysanex.base.R.string.tabby));
    }

    private void showValu(ImageView paymentModeLogoImage, TextView paymentMode) {
        binding.paymentModeLayout.setVisibility(View.VISIBLE);
        paymentModeLogoImage.setVisibility(View.VISIBLE);
        paymentModeLogoImage.setImageResource(com.cysanex.base.R.drawable.ic_valu_payment);
        paymentMode.setText(LocalizedStrings.getLocalizedString(this, com.cysanex.base.R.string.valu));
    }

    /**
     * Stores the current app version before starting the flow, so the version check in onCreate
     * skips the prompt until the app version changes.
     */
    private void showAppRating() {
        hideScreenLoader();
        AppSession.getInstance().getBaseSharedPreferences().setLastRatedAppVersion(DisplayUtils.getAppVersion(this));

        if (appRatingHandler != null) {
            appRatingHandler.start(null);
        }
    }

    private void loadCriteoAd() {
        // Hands the live banner data and the view and click listener to the banner manager, which
        // renders into the banner view.
        CriteoBannerViewManager.INSTANCE.setComposableContent(binding.criteoBannerView, criteoBannerData, criteoCallback2);
    }

    /**
     * The promotion image loads only when all of these hold: a url and promotion exist, the
     * promotion is active, the submitted card type name matches the promotion's payment type, a
     * cart exists, and the cart total reaches the minimum. For example, a minimum of 100 shows it
     * for 150 and hides it for 80.
     */
    private void showPaymentPromotion() {
        PaymentPromotion data = CountryConfigHelper.getPaymentPromotion();
        String url = CountryConfigHelper.getPaymentPromoImageUrl();
        CartData cart = cartRepository.getCartLiveData().getValue();
        double totalOrderValue = 0;
        if(cart!=null && cart.getTotalPrice() != null){
            totalOrderValue = cart.getTotalPrice().getValue();
        }
        String paymentType = "";
        if (submitOrderRequestBody != null && submitOrderRequestBody.getPaymentInfo() != null
                && submitOrderRequestBody.getPaymentInfo().getCardType() != null && submitOrderRequestBody.getPaymentInfo().getCardType().getName() != null)
            paymentType = submitOrderRequestBody.getPaymentInfo().getCardType().getName();
        if (url == null || data == null || !data.isPromotionActive() || !paymentType.equalsIgnoreCase(data.getPaymentType()) || cart == null || totalOrderValue < data.getMinPromotionValue()) {
            binding.paymentPromotionImage.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(url).into(binding.paymentPromotionImage);
        }
    }

    private void setupSustainabilityText() {
        CartData cart = cartRepository.getCartLiveData().getValue();
        if (cart != null) {
            Boolean sustainabilityConsent = cart.getSustainabilityConsent();
            if (sustainabilityConsent != null) {
                // The packaging title gets a quantity suffix and the price label depends on
                // consent and the packing charges; a null consent hides the packaging row and
                // divider.
                String sustainabilityMessageFormatted = app.checkout.pricing.PriceFormatter.Companion.packingQuantitySuffix(sustainabilityConsent, cart.getPackingCharges());
                String dradeRexPriceLabel = app.checkout.pricing.PriceFormatter.Companion.formatPackingCharge(this, sustainabilityConsent, cart.getPackingCharges(), CountryConfigHelper.getCurrencyCode());
                binding.packagingTitleText.setText(LocalizedStrings.getLocalizedString(this, com.teldatec.features.cart.R.string.packaging_title).concat(sustainabilityMessageFormatted));
                binding.packagingPriceText.setText(dradeRexPriceLabel);
            } else {
                binding.packagingLayout.setVisibility(View.GONE);
                binding.packagingDivider.setVisibility(View.GONE);
            }
        }
    }

    private void setupSustainabilityIcon() {
        CartData cart = cartRepository.getCartLiveData().getValue();
        if (cart != null) {
            Boolean sustainabilityConsent = cart.getSustainabilityConsent();
            if (sustainabilityConsent != null) {
                // A known consent value attaches the composable content with the packing charges;
                // a null consent hides the view. Nothing changes when there is no cart.
                DradeRexComposeContent.INSTANCE.attachContent(binding.dradeRexView, sustainabilityConsent, cart.getPackingCharges());
            } else {
                binding.dradeRexView.setVisibility(View.GONE);
            }
        }
    }

    private void reportOrderError() {
        // Sends the submitted request body with session, device, user, store, order, cart and
        // version identifiers, using "/error" as the path.
        orderHelper.logOrderSubmissionError(CarrefourApplication.getInstance().getNetworkComponent().getApiService(), appConfig.getSessionId(), deviceId, appConfig.getUserId(),
                appConfig.getStoreId(), orderNumber, cartRepository.getCartCode(), appConfig.getAppVersionName(), submitOrderRequestBody, "/error");
    }

    private void showOrderProcessingState() {
        // While a split payment is pending, the processing layout replaces the confirmed animation
        // and the time slot texts.
        if (splitPaymentPending) {
            binding.orderProcessingLayout.setVisibility(View.VISIBLE);
            binding.orderConfirmedAnimation.setVisibility(View.GONE);
            binding.timeSlotDateText.setVisibility(View.GONE);
            binding.timeSlotTimeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void run(TargetingResult result) {
        // Hides the loader again, then notifies onCheckoutComplete and shows the survey only when
        // targeting passed.
        hideScreenLoader();
        if (result.passed()) {
            navigationHelper.onCheckoutComplete();
            Pririmex.instance().display(this);
        }
    }
}
