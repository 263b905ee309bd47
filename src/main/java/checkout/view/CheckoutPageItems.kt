/*
 * Draws the checkout page's building blocks in Compose: the header, driver tips, packing consent,
 * rewards, promotions and voucher rows, wallet, payment modes, order summary, consent and the
 * place-order button. Most take plain values or State objects from the host and report taps
 * through callbacks, leaving the host to change what they show; OrderConsentView alone writes to a
 * MutableState it is given. Private helpers give them a shared look: CheckoutCard wraps a section
 * in a rounded white card, AmountRow lays out a label beside an amount, and InfoIcon opens a
 * LearnMoreBottomSheet. Text comes from getLocalizedString and amounts from PriceFormatter with
 * the current context.
 */
package checkout.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.checkout.pricing.PriceFormatter
import app.checkout.sheets.LearnMoreBottomSheet
import app.country.CountryConfigHelper
import app.model.CheckoutOrderSummaryLabelsResponseModel
import app.model.Language
import app.payment.validation.ApiVersion
import com.jalladex.persistence.data.checkout.cart.PackingCharges
import com.jalladex.persistence.data.checkout.voucher.AppliedVoucher
import com.jalladex.persistence.data.cms.wallet.WalletBalanceData
import com.teldatec.features.cart.R
import dimens.CheckoutPageDimens
import localization.getLocalizedFormattedString
import localization.getLocalizedString
import paymentmode.PaymentMode
import session.AppSession

/**
 * Card background used by CheckoutCard and by the payment mode items.
 */
private val cardColor = Color.White
/**
 * Tip chip colour: the fill of the selected chip and the text colour of the others.
 */
private val selectedColor = Color(0xFF1E5BC6)
/**
 * Colour of tappable actions and promo messages; it holds the same value as selectedColor, but
 * changing one leaves the other as it is.
 */
private val actionColor = Color(0xFF1E5BC6)
/**
 * Secondary text, and the colour of actions while they are disabled.
 */
private val mutedColor = Color(0xFF6B7280)

/**
 * Shared section card. The caller's modifier comes first, so padding it adds (such as a top gap)
 * lies outside the white rounded background, while SpaceDefault pads the content inside it.
 */
@Composable
private fun CheckoutCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(cardColor, RoundedCornerShape(8.dp))
            .padding(CheckoutPageDimens.SpaceDefault),
    ) { content() }
}

/**
 * One summary line, with the label on the start side and the amount on the end side through
 * SpaceBetween. The info icon is drawn and tappable only when onInfoClick is given, which here
 * only the surcharge row does.
 */
@Composable
private fun AmountRow(label: String, amount: String, tag: String, onInfoClick: (() -> Unit)? = null) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).testTag(tag),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(label)
            if (onInfoClick != null) {
                Icon(
                    painterResource(R.drawable.ic_info_filled), contentDescription = null,
                    modifier = Modifier.padding(start = 4.dp).size(16.dp).clickable { onInfoClick() },
                )
            }
        }
        Text(amount)
    }
}

/** The checkout's first row: the delivery heading and the address it goes to. */
@Composable
fun CheckoutHeaderItem(header: String, address: String) {
    CheckoutCard(Modifier.testTag("checkout_header")) {
        Text(header, fontWeight = FontWeight.Bold)
        // An empty address leaves only the heading.
        if (address.isNotEmpty()) Text(address, color = mutedColor)
    }
}

/**
 * The driver tips on offer; the selected one is highlighted and the info icon explains tips in a
 * sheet. Tapping a tip reports it (the host takes a tip tapped again off).
 */
@Composable
fun DriverTipsView(
    modifier: Modifier,
    fragmentManager: FragmentManager,
    selectedTip: State<String>,
    tips: List<String>,
    onTipSelected: (String) -> Unit,
) {
    // All three strings are resolved here and handed to InfoIcon, which shows them in the
    // learn-more sheet.
    val title = getLocalizedString(R.string.checkout_page_driver_tip_title)
    val info = getLocalizedString(R.string.checkout_page_driver_tip_info)
    val dismiss = getLocalizedString(R.string.checkout_page_remove)
    CheckoutCard(modifier.testTag("driver_tips")) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, fontWeight = FontWeight.Bold)
            InfoIcon(title, info, dismiss, fragmentManager, "driver_tip_info")
        }
        Row(horizontalArrangement = Arrangement.spacedBy(CheckoutPageDimens.SpaceSmall)) {
            // A tip counts as selected when its text equals selectedTip.value. The row keeps no
            // state of its own, so a tap changes nothing on screen until the host updates
            // selectedTip.
            tips.forEach { tip ->
                val selected = selectedTip.value == tip
                // Modifier order matters here. The top padding comes before the background, so the
                // gap stays uncoloured. Clickable follows the background, so the whole chip, inner
                // padding included, takes taps. The test tag carries the tip text, e.g.
                // driver_tip_5.
                Text(
                    tip,
                    color = if (selected) Color.White else selectedColor,
                    modifier = Modifier
                        .padding(top = CheckoutPageDimens.SpaceSmall)
                        .background(if (selected) selectedColor else Color(0xFFE8EEF9), RoundedCornerShape(16.dp))
                        .clickable { onTipSelected(tip) }
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                        .testTag("driver_tip_$tip"),
                )
            }
        }
    }
}

/** The single-use packing consent; its charge shows once the cart has calculated it. */
@Composable
fun PackingChargesItem(consent: Boolean, packingCharges: PackingCharges?, onToggle: () -> Unit) {
    val context = LocalContext.current
    CheckoutCard(Modifier.testTag("packing_charges")) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(getLocalizedString(R.string.drade_rex_consent_label), Modifier.weight(1f))
            // The switch's new value is ignored: onToggle only asks the host to flip the consent,
            // and the switch follows the consent the host passes back.
            Switch(checked = consent, onCheckedChange = { onToggle() })
        }
        val charges = packingCharges?.totalCharges
        // The charge row needs all three: consent on, calculated true and totalCharges present.
        // With consent on before the cart has calculated the charge, only the switch shows.
        if (consent && packingCharges?.calculated == true && charges != null) {
            AmountRow(
                getLocalizedString(R.string.checkout_page_packing_charges),
                PriceFormatter.formatPrice(context, charges.value, charges.currencyName),
                "packing_charges_amount",
            )
        }
    }
}

/**
 * Bold section heading, tagged section_title wherever it is used.
 */
@Composable
fun SectionTitle(title: String) {
    Text(title, fontWeight = FontWeight.Bold, modifier = Modifier.testTag("section_title"))
}

/** A small info icon that explains [title] in a learn-more sheet. */
@Composable
private fun InfoIcon(title: String, info: String, dismiss: String, fragmentManager: FragmentManager, tag: String) {
    Icon(
        painterResource(R.drawable.ic_info_filled), contentDescription = null,
        modifier = Modifier.padding(start = 4.dp).size(16.dp).testTag(tag).clickable {
            // Each tap builds a new sheet and shows it on the given fragment manager, under the
            // same tag that serves as the test tag.
            LearnMoreBottomSheet().apply {
                setTitleText(title)
                setBodyText(info)
                setDismissText(dismiss)
            }.show(fragmentManager, tag)
        },
    )
}

/** A section title whose info icon explains redeeming points and vouchers in a sheet. */
@Composable
fun SectionTitleWithInfo(title: String, activity: FragmentActivity) {
    val info = getLocalizedString(R.string.checkout_page_rewards_info)
    val dismiss = getLocalizedString(R.string.checkout_page_remove)
    Row(verticalAlignment = Alignment.CenterVertically) {
        SectionTitle(title)
        // The info icon uses the activity's supportFragmentManager, so the sheet is shown on the
        // activity's fragment manager.
        InfoIcon(title, info, dismiss, activity.supportFragmentManager, "rewards_info")
    }
}

/**
 * Redeeming rewards: shown only when [showRewards]. An applied loyalty voucher shows its amount
 * switched on; otherwise the redeemable amount, up to the cart total, is offered.
 */
@Composable
fun LoyaltyRedemptionView(
    loyaltyVoucherAmount: Double?,
    currency: String?,
    redeemableAmount: State<Double>,
    cartTotal: Double?,
    onRedeem: (Boolean, Double) -> Unit,
    showRewards: Boolean,
    apiVersion: ApiVersion,
) {
    // Returning before anything is drawn leaves no card at all when rewards are hidden.
    if (!showRewards) return
    val context = LocalContext.current
    // The switch shows applied while a loyalty voucher amount exists, and that amount wins over
    // any computed one. E.g. redeemable 50.0 with cart total 30.0 offers 50.0 under V1 and 30.0
    // otherwise; a missing cart total offers 0.0 outside V1.
    val applied = loyaltyVoucherAmount != null
    // V1 redeems the points in full; V2 and V3 take no more than the cart total.
    val amount = loyaltyVoucherAmount ?: if (apiVersion == ApiVersion.V1) redeemableAmount.value
        else minOf(redeemableAmount.value, cartTotal ?: 0.0)
    CheckoutCard(Modifier.padding(top = CheckoutPageDimens.SpaceSmall).testTag("loyalty_redemption")) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                getLocalizedFormattedString(
                    context, R.string.checkout_page_redeem, PriceFormatter.formatPrice(context, amount, currency)
                ),
                Modifier.weight(1f),
            )
            // The switch passes its new state with the amount shown. Turning it off reports the
            // applied voucher amount, and turning it on reports the computed one.
            Switch(checked = applied, onCheckedChange = { onRedeem(it, amount) })
        }
    }
}

/** The promotions row: the applied voucher if any, else an offer to view the promotions. */
@Composable
fun AvailablePromotionsView(
    formattedTotal: String,
    appliedVoucher: AppliedVoucher?,
    hasAmountToPay: Boolean,
    onViewPromotions: () -> Unit,
) {
    val context = LocalContext.current
    // The whole card takes taps only when there is an amount to pay; otherwise the invitation text
    // is also muted.
    CheckoutCard(
        Modifier.testTag("available_promotions").clickable(enabled = hasAmountToPay) { onViewPromotions() }
    ) {
        Text(getLocalizedString(R.string.checkout_page_available_promotions), fontWeight = FontWeight.Bold)
        if (appliedVoucher != null) {
            // An applied voucher is named by its code, or by its name when it has no code.
            Text(String.format(getLocalizedString(R.string.voucher_applied), appliedVoucher.code ?: appliedVoucher.name))
        } else {
            // The formatted total is inserted into the view-promotions string.
            Text(
                getLocalizedFormattedString(context, R.string.checkout_page_view_promotions, formattedTotal),
                color = if (hasAmountToPay) actionColor else mutedColor,
            )
        }
    }
}

/** The promo code row: the applied voucher with its remove action, else the add action. */
@Composable
fun VoucherView(
    appliedVoucher: AppliedVoucher?,
    hasAmountToPay: Boolean,
    onApplyVoucher: () -> Unit,
    onRemoveVoucher: () -> Unit,
) {
    CheckoutCard(Modifier.testTag("voucher")) {
        // The remove action stays tappable whatever hasAmountToPay is; only adding is gated on it.
        if (appliedVoucher != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    String.format(getLocalizedString(R.string.voucher_applied), appliedVoucher.code ?: appliedVoucher.name),
                    Modifier.weight(1f),
                )
                Text(
                    getLocalizedString(R.string.checkout_page_remove),
                    color = actionColor,
                    modifier = Modifier.testTag("voucher_remove").clickable { onRemoveVoucher() },
                )
            }
        } else {
            Text(
                getLocalizedString(R.string.checkout_add_promo_code),
                color = if (hasAmountToPay) actionColor else mutedColor,
                modifier = Modifier.testTag("voucher_add").clickable(enabled = hasAmountToPay) { onApplyVoucher() },
            )
        }
    }
}

/** The wallet row: its balance and a switch to pay from it (on while some of the order is). */
@Composable
fun WalletPaymentView(walletBalance: State<WalletBalanceData>, walletAmount: Double, onWalletToggle: (String) -> Unit) {
    val context = LocalContext.current
    // The balance arrives as text. It is parsed for display and shows 0.0 when absent or not a
    // number, and the currency falls back to the country's currency code.
    val balance = walletBalance.value
    CheckoutCard(Modifier.testTag("wallet_payment")) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(getLocalizedString(R.string.checkout_page_use_wallet))
                Text(
                    "${getLocalizedString(R.string.current_wallet_balance)}: " +
                        PriceFormatter.formatPrice(context, balance.balance?.toDoubleOrNull() ?: 0.0, balance.currency ?: CountryConfigHelper.getCurrencyCode()),
                    color = mutedColor,
                )
                // The applied line appears only for a positive wallet amount, the same test that
                // sets the switch.
                if (walletAmount > 0.0) {
                    Text(
                        getLocalizedFormattedString(
                            context, R.string.checkout_page_wallet_applied,
                            PriceFormatter.formatPrice(context, walletAmount, balance.currency),
                        )
                    )
                }
            }
            // The toggle ignores the switch's new value and sends the balance text, or an empty
            // string when there is none; the host decides whether to apply or remove.
            Switch(checked = walletAmount > 0.0, onCheckedChange = { onWalletToggle(balance.balance.orEmpty()) })
        }
    }
}

/**
 * The payment modes, one item each: the selected one is marked; a selected card mode opens the
 * card form and a selected mobile wallet its account fields.
 */
fun LazyListScope.NonFoodVoucherItem(
    availablePaymentModeList: List<PaymentMode>,
    selectedPaymentMode: PaymentMode?,
    checkoutPageParams: CheckoutPageParamsWrapper,
    onPaymentModeSelected: (PaymentMode) -> Unit,
) {
    // Adds one lazy-list item per mode rather than drawing directly, so it must be called from a
    // lazy list's content builder.
    availablePaymentModeList.forEach { mode ->
        item {
            // Modes are matched by their paymentMode code, so a mode with the same code from a
            // fresh list still shows as selected.
            val selected = selectedPaymentMode?.paymentMode == mode.paymentMode
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(top = CheckoutPageDimens.SpaceSmall)
                    .background(cardColor, RoundedCornerShape(8.dp))
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("payment_mode_" + mode.paymentMode)
                        .clickable { onPaymentModeSelected(mode) }
                        .padding(CheckoutPageDimens.SpaceSmall),
                ) {
                    // The radio button and the row both report the mode, so a tap anywhere on the
                    // row selects it.
                    RadioButton(selected = selected, onClick = { onPaymentModeSelected(mode) })
                    Column {
                        // Without a title, the raw mode code is shown.
                        Text(mode.title ?: mode.paymentMode)
                        mode.subTitle?.let { Text(it, color = mutedColor) }
                        mode.promoMessage?.let { Text(it, color = actionColor) }
                    }
                }
                // The card form opens only for the selected mode whose code is the literal
                // creditcard. It is fed from the wrapper's fragment manager, card details and
                // card-added callback; the mobile wallet below is matched through the
                // PaymentMode.MOBILE_WALLET constant instead.
                if (selected && mode.paymentMode == "creditcard") {
                    ShowPaymentCardView(
                        checkoutPageParams.fragmentManager, checkoutPageParams.cardDetailsWrapper,
                        checkoutPageParams.onCCDetailsAdded, mode,
                    )
                }
                if (selected && mode.paymentMode == PaymentMode.MOBILE_WALLET) {
                    WalletAdditionalInfoView(checkoutPageParams.walletDetailsWrapper)
                }
            }
        }
    }
}

@Composable
fun CheckoutNoticeSpacer() {
    // A fixed vertical gap of SpaceDefault.
    Spacer(Modifier.height(CheckoutPageDimens.SpaceDefault))
}

/**
 * The order summary: the amounts the cart carries, each row only when it has one, and the total.
 * The labels come from the backend's summary labels where it has them.
 */
@Composable
fun OrderSummary(
    currency: String?,
    totalSavings: Double?,
    subTotal: Double?,
    codFee: Double?,
    selectedPaymentMode: PaymentMode?,
    onViewDetails: () -> Unit,
    onSurchargeInfoClick: () -> Unit,
    bundleDiscount: Double?,
    appliedVoucher: AppliedVoucher?,
    totalPrice: Double?,
    loyaltyVoucherAmount: Double?,
    walletAmount: Double?,
    sustainabilityConsent: Boolean?,
    packingCharges: PackingCharges?,
    loyaltyPoints: String?,
    deliveryCost: Double?,
    serviceFee: Double?,
    surcharge: Double?,
    orderSummaryLabelsState: State<CheckoutOrderSummaryLabelsResponseModel?>,
    isVoucherAppropriated: Boolean,
) {
    val context = LocalContext.current
    // The language is read from the session on each composition and picks which localization of
    // the backend labels is used.
    val language = AppSession.getInstance().baseSharedPreferences.getCurrentLanguage()
    val labels = orderSummaryLabelsState.value
    // A backend label wins only when it localizes to non-empty text; a missing labels model, a
    // missing label or empty text all use the fallback.
    fun label(label: Language?, fallback: String) = label?.localize(language)?.takeIf { it.isNotEmpty() } ?: fallback
    fun price(value: Double) = PriceFormatter.formatPrice(context, value, currency)
    // Deductions are formatted with formatPriceFull and fixed flags, while charges and the total
    // use formatPrice.
    fun discount(value: Double) = PriceFormatter.formatPriceFull(context, value, currency, true, false)
    CheckoutCard(Modifier.padding(top = CheckoutPageDimens.SpaceSmall).testTag("order_summary")) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(getLocalizedString(R.string.checkout_page_order_summary), fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Text(
                getLocalizedString(R.string.view_details),
                color = actionColor,
                modifier = Modifier.testTag("order_summary_details").clickable { onViewDetails() },
            )
        }
        // The subtotal shows whenever present, even at 0.0; the charge rows below need a value
        // above zero.
        subTotal?.let { AmountRow(label(labels?.headerSubTotalWithVat, getLocalizedString(R.string.subtotal)), price(it), "summary_subtotal") }
        deliveryCost?.takeIf { it > 0.0 }?.let { AmountRow(label(labels?.deliveryFee, getLocalizedString(R.string.delivery_fee)), price(it), "summary_delivery") }
        serviceFee?.takeIf { it > 0.0 }?.let { AmountRow(label(labels?.serviceFee, getLocalizedString(R.string.checkout_page_service_fee)), price(it), "summary_service_fee") }
        surcharge?.takeIf { it > 0.0 }?.let {
            AmountRow(getLocalizedString(R.string.checkout_page_surcharge), price(it), "summary_surcharge", onSurchargeInfoClick)
        }
        // The cash on delivery fee applies only while cash on delivery is the chosen mode.
        codFee?.takeIf { it > 0.0 && selectedPaymentMode?.isCOD == true }?.let {
            AmountRow(label(labels?.codFee, getLocalizedString(R.string.checkout_page_cod_fee)), price(it), "summary_cod_fee")
        }
        val packing = packingCharges?.totalCharges
        // Packing shows only with sustainabilityConsent true and a positive total; e.g. consent
        // true with charges of 0.0 draws no row.
        if (sustainabilityConsent == true && packing != null && packing.value > 0.0) {
            AmountRow(label(labels?.packagingFee, getLocalizedString(R.string.checkout_page_packing_charges)), price(packing.value), "summary_packing")
        }
        bundleDiscount?.takeIf { it > 0.0 }?.let { AmountRow(getLocalizedString(R.string.checkout_page_bundle_discount), discount(it), "summary_bundle") }
        // The voucher row shows only a positive value and is labelled by the backend's promo
        // label, else by the voucher's code or name.
        appliedVoucher?.value?.takeIf { it > 0.0 }?.let {
            AmountRow(label(labels?.promoCodeApplied, appliedVoucher.code ?: appliedVoucher.name), discount(it), "summary_voucher")
        }
        // The appropriated note appears under the voucher row whenever the flag is set, with or
        // without a voucher amount.
        if (isVoucherAppropriated) {
            Text(getLocalizedString(R.string.checkout_page_voucher_appropriated), color = mutedColor)
        }
        loyaltyVoucherAmount?.takeIf { it > 0.0 }?.let {
            AmountRow(label(labels?.myClubPointsRedeemed, getLocalizedString(R.string.checkout_page_loyalty_redeemed)), discount(it), "summary_loyalty")
        }
        walletAmount?.takeIf { it > 0.0 }?.let {
            AmountRow(label(labels?.walletBalanceRedeemed, getLocalizedString(R.string.current_wallet_balance)), discount(it), "summary_wallet")
        }
        totalSavings?.takeIf { it > 0.0 }?.let {
            AmountRow(label(labels?.discountsSavings, getLocalizedString(R.string.order_summary_total_discounts)), discount(it), "summary_savings")
        }
        // The total row is always drawn; a missing total is formatted as 0.0.
        AmountRow(
            label(labels?.totalAmountDue, getLocalizedString(R.string.total_amount)), price(totalPrice ?: 0.0), "summary_total"
        )
        // Points earned show only for a non-empty value.
        if (!loyaltyPoints.isNullOrEmpty()) {
            Text(getLocalizedFormattedString(context, R.string.checkout_page_points_earned, loyaltyPoints), color = mutedColor)
        }
    }
}

/** The order's contact consent, a check box the host keeps. */
@Composable
fun OrderConsentView(consentState: MutableState<Boolean>, onConsentChanged: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.testTag("order_consent")) {
        // The state is written before onConsentChanged runs, so the host already finds the new
        // value stored.
        Checkbox(checked = consentState.value, onCheckedChange = {
            consentState.value = it
            onConsentChanged(it)
        })
        Text(getLocalizedString(R.string.checkout_page_consent))
    }
}

/**
 * The place-order button with the amount to pay; where the currency may be changed and USD is
 * chosen, the amount shows converted. Disabled while the order can't be placed.
 */
@Composable
fun PlaceOrderButton(
    amount: Double?,
    currency: String?,
    enabled: Boolean,
    onPlaceOrderButtonClick: () -> Unit,
    isCurrencyChangeSupported: Boolean,
    usdCurrencySelectedState: State<Boolean>,
) {
    val context = LocalContext.current
    // The converted display is requested only when currency change is supported and USD is
    // selected; if either is false, the plain amount is shown.
    val price = PriceFormatter.formatPriceWithFlag(
        context, amount, currency, isCurrencyChangeSupported && usdCurrencySelectedState.value
    )
    Button(
        onClick = onPlaceOrderButtonClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth().padding(CheckoutPageDimens.SpaceDefault).testTag("checkout_place_order"),
    ) {
        // An empty formatted price leaves the bare place-order label; otherwise the amount follows
        // the label after a middle dot.
        Text(if (price.isEmpty()) getLocalizedString(R.string.checkout_place_order) else "${getLocalizedString(R.string.checkout_place_order)} · $price")
    }
}
