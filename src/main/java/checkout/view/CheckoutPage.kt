/*
 * Renders the checkout screen with Compose: a scrolling list of sections (address header,
 * caller-supplied items, driver tips, promotion banners, packing consent, rewards and vouchers,
 * payment methods, currency switch, order summary and consent) sits above an error snackbar and
 * the place-order button, and an outer Box layers the wallet row and terms view over them. Most
 * inputs and callbacks arrive through CheckoutPageParamsWrapper. Whether each section shows is
 * worked out from cart values, feature toggles and the payment API version, using the private
 * predicates at the bottom. getWalletAmount is read in three places, and showOrderDetails builds
 * the order-details bottom sheet from the same cart when the summary requests it.
 */
package checkout.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import bottomsheet.OrderDetailsBottomSheet
import colors.AppColors
import com.jalladex.persistence.data.checkout.cart.AppliedPaymentModes
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.shipment.Shipment
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.features.cart.R as CartR
import com.teldatec.features.payment.R as PaymentR
import com.teldatec.models.zallafen.ZallaFenModel
import components.CheckoutSnackbar
import checkout.view.CheckoutTnC
import components.WalletRedeemedRow
import app.country.CountryConfigHelper
import dimens.CheckoutPageDimens
import localization.getLocalizedString
import localization.getLocalizedFormattedString
import app.model.CheckoutOrderSummaryLabelsResponseModel
import extensions.orFalse
import extensions.orZero
import checkout.view.PackingChargesItem
import paymentmode.PaymentMode
import app.checkout.pricing.PriceFormatter
import textstyle.TextStyleBuilder
import typography.AppTypography
import app.payment.validation.ApiVersion

/**
 * Shows a prompt and a tappable link. Only the link text carries the click handler, so tapping the
 * prompt does nothing. The list includes this view only when USD conversion applies to the
 * selected payment mode.
 */
@Composable
private fun ChangeCurrencyView(onChangeCurrency: () -> Unit) {
    Column(
        modifier = Modifier
            .testTag("change_currency_view")
            .padding(vertical = CheckoutPageDimens.SpaceDefault)
            .fillMaxWidth(),
    ) {
        Text(
            text = getLocalizedString(CartR.string.pay_in_other_currencies),
            style = TextStyleBuilder().font(AppTypography().styles().body()).build(),
        )
        Text(
            text = getLocalizedString(CartR.string.change_currency),
            modifier = Modifier
                .testTag("change_currency")
                .padding(vertical = CheckoutPageDimens.SpaceDefault)
                .clickable { onChangeCurrency() },
            style = TextStyleBuilder().font(AppTypography().styles().link()).color(AppColors.primary()).build(),
        )
    }
}

/**
 * The list items are emitted in a fixed order, so moving an item call changes where it appears on
 * screen. cartData may be null; totals then fall back to zero, and sections that need a positive
 * total stay hidden.
 */
@Composable
fun CheckoutPage(
    cartData: CartData?,
    remarksKey: String?,
    showErrorSnackbar: Pair<Boolean, String?>,
    availablePaymentModeList: List<PaymentMode>,
    selectedPaymentMode: PaymentMode?,
    checkoutPageParams: CheckoutPageParamsWrapper,
    viewPromotion: (List<ZallaFenModel>?, Int) -> Unit
) {
    val carrefour = getLocalizedString(CartR.string.cart_carrefour)
    var context = LocalContext.current
    val currency = cartData?.totalPrice?.currencyName
    val snackbarHostState = remember { SnackbarHostState() }

    // totalCodFee takes precedence over codFee when both exist. Only a positive fee produces a
    // subtitle: for a fee of 5.0 AED, the formatted price is placed into the localized
    // additional-fee string. An empty formatted price is passed through as the empty string, not
    // null.
    val codFeeValue = cartData?.totalCodFee ?: cartData?.codFee
    val codSubtitle = if (codFeeValue != null && codFeeValue.value > 0.0) {
        val price = PriceFormatter.formatPrice(context, codFeeValue.value, codFeeValue.currencyName)
        if (price.isNotEmpty()) {
            getLocalizedFormattedString(context, PaymentR.string.cod_additional_fee, price)
        } else price
    } else null
    // On every composition this writes the subtitle onto the first mode in the passed list whose
    // type is cod. A fee that drops to zero therefore resets the subtitle to null.
    availablePaymentModeList.firstOrNull { it.paymentModeType == "cod" }?.subTitle = codSubtitle
    // Takes the first loyalty voucher's actual value, choosing the calculation by the
    // my_club_redemption_v2 toggle, and parses its text. A missing voucher or a non-numeric value
    // gives null, which later counts as zero.
    val loyaltyVoucherAmount = cartData?.loyaltyVouchers?.firstOrNull()
        ?.getVoucherActualValue(FeatureToggleHelperImp.isFeatureSupported("my_club_redemption_v2"))
        ?.value?.toDoubleOrNull()
    // Driver tip labels prefixed with the cart currency
    val tips = remember(currency) {
        // Keyed on the currency, so the labels are rebuilt when the cart currency changes. For
        // example, tips "5" and "10" with currency AED
        // become "AED 5" and "AED 10".
        FeatureToggleHelperImp.getDriverTips()?.map { "$currency $it" }
    }
    // A Box stacks its children, so the wallet row and terms view at its end are drawn over the
    // column rather than below it.
    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.colorF7F8F9))
        ) {
            // weight(1f) gives the list the height left over after the snackbar and place-order
            // button, which keeps the button at the bottom of the column.
            LazyColumn(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .weight(1f),
                state = checkoutPageParams.lazyListState,
                contentPadding = PaddingValues(top = 16.dp),
            ) {
                item {
                    CheckoutHeaderItem(checkoutPageParams.addressHeader, checkoutPageParams.address)
                }
                // Lets the caller insert its own list items directly after the address header.
                checkoutPageParams.additionalItems.invoke(this)
                // The tips row is skipped when the toggle helper returns null or an empty list.
                if (!tips.isNullOrEmpty()) {
                    item {
                        DriverTipsView(
                            Modifier.padding(
                                top = CheckoutPageDimens.SpaceDefault,
                                bottom = CheckoutPageDimens.SpaceSmall
                            ),
                            checkoutPageParams.fragmentManager,
                            checkoutPageParams.selectedDriverTip,
                            tips,
                            checkoutPageParams.onDriverTipSelected
                        )
                    }
                }
                // Banners show only when the model exists and has at least one banner. A click
                // passes the banner list and the tapped index to viewPromotion.
                checkoutPageParams.zallaFenResponseModel?.let { model ->
                    if (!model.banners.isNullOrEmpty()) {
                        item {
                            Spacer(Modifier.height(CheckoutPageDimens.SpaceDefault))
                            RenderZallaFenList(model) { index -> viewPromotion(model.banners, index) }
                        }
                    }
                }

                // Packing charges appear only when the cart carries a sustainability consent; the
                // charges passed along may still be null.
                cartData?.sustainabilityConsent?.let {
                    item {
                        Spacer(Modifier.padding(top = CheckoutPageDimens.SpaceMedium))
                        PackingChargesItem(it, cartData?.packingCharges, checkoutPageParams.onChangePackageFreeConsent)
                    }
                }
                // The section title shows if either rewards or vouchers are visible, and it uses
                // the combined title only when rewards are visible.
                item {
                    val showRewards = isRewardsEligible(
                        loyaltyVoucherAmount,
                        checkoutPageParams.loyaltyPointsAvailable.value,
                        checkoutPageParams.loyaltyRedemptionVisibility.value,
                        checkoutPageParams.paymentArchitecture
                    )
                    val showVouchers = isRewardsBadgeVisible(
                        checkoutPageParams.vouchersVisibility.value,
                        checkoutPageParams.paymentArchitecture
                    )
                    if (showRewards || showVouchers) {
                        Spacer(Modifier.height(CheckoutPageDimens.SpaceMedium))
                        // For example, a voucher amount of 0.0 and a total of 120.0 with rewards
                        // shown select the loyalty-and-discounts title. With rewards hidden, the
                        // plain discounts title is used.
                        SectionTitleWithInfo(
                            getLocalizedString(
                                getDiscountsLabel(
                                    loyaltyVoucherAmount ?: 0.0,
                                    cartData?.totalPrice?.value ?: 0.0,
                                    showRewards
                                )
                            ),
                            checkoutPageParams.activity
                        )
                    }
                    // Called even when showRewards is false; the flag is passed in together with
                    // the same amounts and the API version.
                    LoyaltyRedemptionView(
                        loyaltyVoucherAmount,
                        currency,
                        checkoutPageParams.loyaltyPointsAvailable,
                        cartData?.totalPrice?.value,
                        checkoutPageParams.onRedeemToggleSwitch,
                        showRewards,
                        checkoutPageParams.paymentArchitecture
                    )
                    if (showVouchers) {
                        Spacer(Modifier.height(CheckoutPageDimens.SpaceSmall))
                        // The toggle chooses between two views. The available-promotions view also
                        // gets the formatted total; the promo-code view gets open and remove
                        // callbacks instead.
                        if (FeatureToggleHelperImp.isFeatureSupported("checkout.available_promotion.enabled")) {
                            val appliedVoucher = cartData?.appliedVouchers?.firstOrNull()
                            // hasAmountToPay is false both for a zero total and for a missing
                            // total.
                            val hasAmountToPay = cartData?.totalPrice?.let { it.value > 0.0 }.orFalse()
                            AvailablePromotionsView(
                                PriceFormatter.formatPrice(
                                    LocalContext.current,
                                    cartData?.totalPrice?.value.orZero(),
                                    currency
                                ),
                                appliedVoucher,
                                hasAmountToPay,
                                checkoutPageParams.openAvailableVoucher
                            )
                        } else {
                            val appliedVoucher = cartData?.appliedVouchers?.firstOrNull()
                            val hasAmountToPay = cartData?.totalPrice?.let { it.value > 0.0 }
                            VoucherView(
                                appliedVoucher,
                                hasAmountToPay.orFalse(),
                                checkoutPageParams.openPromoCode,
                                checkoutPageParams.onRemovePromoCode
                            )
                        }
                    }
                }
                item {
                    Spacer(Modifier.height(CheckoutPageDimens.SpaceSmall))
                    // A missing cart or wallet entry counts as 0.0. The payment-methods header and
                    // wallet view show when either the total or the wallet amount is positive, so
                    // a cart paid entirely by wallet still shows the wallet.
                    val walletAmount = getWalletAmount(cartData) ?: 0.0
                    if ((cartData?.totalPrice?.value ?: 0.0) > 0.0 || walletAmount > 0.0) {
                        Spacer(Modifier.height(CheckoutPageDimens.SpaceDefault))
                        SectionTitle(getLocalizedString(CartR.string.payment_methods))
                        Spacer(Modifier.height(CheckoutPageDimens.SpaceSmall))
                        WalletPaymentView(
                            checkoutPageParams.walletBalanceData,
                            walletAmount,
                            checkoutPageParams.onRedeemWalletClick
                        )
                    }
                }
                // Called in the list builder rather than inside an item, and only while a positive
                // total remains to be paid.
                if ((cartData?.totalPrice?.value ?: 0.0) > 0.0) {
                    NonFoodVoucherItem(
                        availablePaymentModeList, selectedPaymentMode, checkoutPageParams,
                        checkoutPageParams.onPaymentModeSelected
                    )
                }
                // showNIC must be exactly true; a null value hides the widget.
                if (cartData?.showNIC == true) {
                    item {
                        renderNicNumberWidget(checkoutPageParams.nicNumberDataWrapper, checkoutPageParams.checkoutPageViewPosition)
                    }
                }
                // An empty type string is used when no mode is selected. The same check also
                // decides the USD option on the place-order button below.
                if (PriceFormatter.isUsdConversionApplicable(context, selectedPaymentMode?.paymentModeType ?: "")) {
                    item {
                        ChangeCurrencyView(checkoutPageParams.onCurrencyLabelClick)
                    }
                }
                item {
                    CheckoutNoticeSpacer()
                }
                item {
                    // Amounts are passed as raw nullable cart values. The summary's currency label
                    // comes from the subtotal, while the place-order button uses the total price
                    // currency.
                    OrderSummary(
                        cartData?.subTotal?.currencyName,
                        cartData?.totalSavings?.value,
                        cartData?.subTotal?.value,
                        cartData?.codFee?.value,
                        selectedPaymentMode,
                        {
                            // Runs when the summary requests details. It forwards the localized
                            // cart label and the loyalty voucher amount, and the voucher amount
                            // ends up in pointsRedeemed.
                            showOrderDetails(
                                checkoutPageParams.loyaltyPointsEarned,
                                cartData,
                                carrefour,
                                selectedPaymentMode,
                                checkoutPageParams.fragmentManager,
                                loyaltyVoucherAmount,
                                checkoutPageParams.shipmentsMap,
                                checkoutPageParams.orderSummaryLabelsState
                            )
                        },
                        checkoutPageParams.openSurchargeBottomSheet,
                        cartData?.totalBundleDiscount?.value,
                        cartData?.appliedVouchers?.firstOrNull(),
                        cartData?.totalPrice?.value,
                        loyaltyVoucherAmount,
                        getWalletAmount(cartData),
                        cartData?.sustainabilityConsent,
                        cartData?.packingCharges,
                        checkoutPageParams.loyaltyPointsEarned.value,
                        cartData?.totalDeliveryCost?.value,
                        cartData?.totalServiceFee?.value,
                        cartData?.totalSurCharge?.value,
                        checkoutPageParams.orderSummaryLabelsState,
                        cartData?.appliedVouchers?.firstOrNull()?.isVoucherAppropriated.orFalse()
                    )
                    OrderConsentView(checkoutPageParams.consentState) { checked ->
                        checkoutPageParams.onConsentChanged.invoke(checked)
                    }
                }
            }
            // While the flag is true, the show call is launched once for each error state. The host
            // text is empty, and the visible message comes from the second value of the pair.
            if (showErrorSnackbar.first) {
                LaunchedEffect(showErrorSnackbar) { snackbarHostState.showSnackbar("") }
            }
            // Always composed; it takes its message from the pair, and from an empty string when
            // that value is null.
            CheckoutSnackbar(
                snackbarHostState,
                showErrorSnackbar.second ?: "",
                R.drawable.ic_snackbar_alert
            )
            val amount = cartData?.totalPrice?.value
            // Whether the button allows placing an order comes from the caller's enablePlaceOrder
            // state, not from the amount.
            val hasEnoughBalance = checkoutPageParams.enablePlaceOrder.value
            PlaceOrderButton(
                amount, currency, hasEnoughBalance,
                checkoutPageParams.onPlaceOrderButtonClick,
                PriceFormatter.isUsdConversionApplicable(context, selectedPaymentMode?.paymentModeType ?: ""),
                checkoutPageParams.usdCurrencySelectedState
            )
        }
        // The wallet row is drawn only for a positive wallet balance. Because it sits in the outer
        // Box, it appears over the column.
        if (checkoutPageParams.walletBalance.value > 0) {
            WalletRedeemedRow()
        }
        CheckoutTnC(checkoutPageParams.tncCheckedState, checkoutPageParams.onTncCheckedChange)
    }
}

/**
 * Finds the first applied payment mode whose mode equals the wallet value, skipping null entries.
 * It returns null when the cart, the list, a wallet entry or its amount is missing. For example,
 * modes [card 80.0, wallet 20.0] yield 20.0.
 */
fun getWalletAmount(cartData: CartData?): Double? {
    val walletPaymentMode = cartData?.appliedPaymentModes?.firstOrNull {
        it?.mode == AppliedPaymentModes.WALLET.value
    }
    return (walletPaymentMode?.amount)?.value
}

/**
 * Returns a string resource id. The loyalty-and-discounts title is chosen only when rewards are
 * enabled and either amount is positive; otherwise the plain discounts title is returned. For
 * example, rewards enabled with both amounts at 0.0 still gives the plain title.
 */
private fun getDiscountsLabel(
    totalDiscounts: Double, appliedLoyaltyDiscounts: Double, isRewardsEnabled: Boolean,
): Int {
    return if (isRewardsEnabled && (appliedLoyaltyDiscounts > 0.0 || totalDiscounts > 0.0)) {
        CartR.string.title_loyality_and_discounts
    } else {
        CartR.string.discounts_label
    }
}

// Rewards are shown only when the redeemable amount reaches the configured minimum
private fun isRewardsEligible(
    earnAmount: Double?,
    earnExpected: Double?,
    carrefourRewardsEnabled: Boolean,
    apiVersion: ApiVersion
): Boolean {
    // For V2 and V3 the caller's rewards flag decides. V1 ignores that flag and needs any one of
    // the share, my_club or cashback toggles.
    val eligible = when (apiVersion) {
        ApiVersion.V3 -> carrefourRewardsEnabled
        ApiVersion.V2 -> carrefourRewardsEnabled
        ApiVersion.V1 -> {
            val shareSupported = FeatureToggleHelperImp.isShareSupported()
            val myClubSupported = FeatureToggleHelperImp.isFeatureSupported("my_club")
            val cashbackSupported = FeatureToggleHelperImp.isFeatureSupported("cashback")
            shareSupported || myClubSupported || cashbackSupported
        }
    }
    val minLoyaltyRedeem = CountryConfigHelper.minLoyaltyRedeem
    // The voucher amount takes priority, and the expected value is used only when it is null, with
    // null counting as zero. With a minimum of 10.0, an amount of 8.0 fails even if the expected
    // value is 50.0, while a null amount with 12.0 expected passes. A zero value fails even when
    // the minimum is zero.
    val earns = earnAmount ?: earnExpected.orZero()
    return eligible && earns > 0.0 && earns >= minLoyaltyRedeem
}

/**
 * Vouchers are always visible on V1; V2 and V3 follow the caller's flag.
 */
private fun isRewardsBadgeVisible(
    carrefourRewardsEnabled: Boolean,
    apiVersion: ApiVersion
): Boolean = when (apiVersion) {
    ApiVersion.V3 -> carrefourRewardsEnabled
    ApiVersion.V2 -> carrefourRewardsEnabled
    ApiVersion.V1 -> true
}

/**
 * Does nothing when cartData is null. Otherwise it packs the cart's totals into
 * OrderSummaryDetailData, hands that to a newly created bottom sheet and shows it under the tag
 * "order details". Each call creates a separate sheet.
 */
fun showOrderDetails(
    loyaltyPoints: State<String?>,
    cartData: CartData?,
    carrefourString: String,
    selectedPaymentMode: PaymentMode?,
    fragmentManager: FragmentManager,
    totalFeesExcludingBulkFee: Double?,
    deliveryShipmentMapInfo: HashMap<String, Shipment>?,
    orderSummaryLabelsState: State<CheckoutOrderSummaryLabelsResponseModel?>
) {
    cartData?.let {
        val orderDetailsBottomSheet = OrderDetailsBottomSheet()
        orderDetailsBottomSheet.setOrderDetail(
            orderDetail = OrderSummaryDetailData(
                loyaltyPoints = loyaltyPoints,
                currencyName = cartData.totalPrice?.currencyName ?: "",
                totalSaved = cartData.totalDiscounts?.value,
                subtotal = cartData.subTotal?.value,
                foodSubtotal = cartData.subtotalFood?.value,
                nonFoodSubtotal = cartData.subtotalAllNonFood?.value,
                deliveryFees = cartData.getAllDeliveryFees(carrefourString),
                codFee = cartData.codFee?.value,
                selectedPaymentMode = selectedPaymentMode,
                pointsRedeemed = totalFeesExcludingBulkFee,
                vouchers = cartData.appliedVouchersForCheckout,
                totalDue = cartData.totalPrice?.value,
                cPayRedeemed = getWalletAmount(cartData),
                shipmentMap = deliveryShipmentMapInfo,
                cartTotal = cartData.cartTotal?.value,
                totalDeliveryFee = cartData.deliveryCost?.value ?: 0.0,
                sustainabilityConsent = cartData.sustainabilityConsent,
                packingCharges = cartData.packingCharges,
                cartData = cartData,
                orderSummaryLabelsState = orderSummaryLabelsState,
                isVoucherAppropriated =
                  cartData.appliedVouchers.firstOrNull()?.isVoucherAppropriated.orFalse()
            )
        )
        orderDetailsBottomSheet.show(fragmentManager, "order details")
    }
}
