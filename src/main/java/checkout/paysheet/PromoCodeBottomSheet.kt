/*
 * Runs a bottom sheet where the user enters a voucher code and sees the outcome. Pressing the
 * button sends the code to the promo view model, together with store, language, area, cart code,
 * referral code and bin number. The sheet then watches the view model's cart LiveData and moves
 * the Compose status to loading, failed or cleared. On success it closes itself, reports analytics
 * according to a feature toggle and opens a success sheet. On failure it shows a localized error.
 * The view model must be set before the view is created; otherwise nothing is observed or applied.
 */
package checkout.paysheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.checkout.cart.PromoCodeViewModel
import app.cart2.CartViewModel2
import app.coupon.CouponEventsContract
import colors.AppColors
import dimens.AppDimens
import app.ui.util.LocalizedStrings
import app.ui.util.localized
import checkout.view.BottomSheetContent
import checkout.view.BottomSheetContentDataV2
import checkout.view.PromoCodeSuccessBottomSheet
import checkout.view.PromoState
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.persistence.data.checkout.cart.CartData
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.PriceFormatter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.teldatec.features.cart.R
import analytics.CheckoutEventListener
import javax.inject.Inject
import com.jalladex.carrefouruae.R as AppR
import com.cysanex.base.R as BaseR

/**
 * Injected fields are filled in onCreate. The analytics, bin number and view model come through
 * setters, which the caller calls before showing the sheet.
 */
class PromoCodeBottomSheet : BottomSheetDialogFragment() {

    companion object {
        @JvmField
        var TAG = "ADD_PRO_CODE_BOTTOMSHEET"
    }

    private val spcPath = "/spc"
    /**
     * Evaluates to "cart/checkout/spc".
     */
    private val checkoutPath = "cart/checkout" + spcPath
    /**
     * Holds the raw string value of a PromoState rather than the enum. The state object itself is
     * handed to the Compose content, so each assignment recomposes the status.
     */
    private val promoState = mutableStateOf(PromoState.Initial.value)
    /**
     * Cleared to "" on every text change and filled by showErrorMessage after a failed apply.
     */
    private val errorMessageState = mutableStateOf("")
    /**
     * Defaults to "" and is forwarded unchanged as the last argument of applyPromoCode.
     */
    private var binNumber: String = ""

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var cartOOSAnalytics: CheckoutEventListener

    @Inject
    lateinit var cartViewModel: CartViewModel2

    /**
     * Null unless the setter was called, in which case manual-coupon tracking is skipped.
     */
    private var availablePromotionsAnalytics: CouponEventsContract? = null
    private var promoCodeViewModel: PromoCodeViewModel? = null

    fun setAvailablePromotionsAnalytics(availablePromotionsAnalytics: CouponEventsContract) {
        this.availablePromotionsAnalytics = availablePromotionsAnalytics
    }

    fun setBinNumber(binNumber: String) {
        this.binNumber = binNumber
    }

    fun setPromoCodeViewModel(promoCodeViewModel: PromoCodeViewModel) {
        this.promoCodeViewModel = promoCodeViewModel
    }

    override fun getTheme(): Int {
        return BaseR.style.BottomSheetRoundCornerAdjustResizeDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which reaches cartViewModel and baseSharedPreferences. If
        // appComponent is null, injection is skipped and those lateinit fields throw on first
        // access.
        CarrefourApplication.getInstance().appComponent?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Starts observing before the Compose view is built, and does so again each time the view
        // is recreated.
        observeCartData()

        return ComposeView(requireContext()).apply {
            setContent {
                Box(contentAlignment = Alignment.TopStart) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Receives the two mutable states themselves, not their values, so later
                        // writes from the callbacks update the sheet. onButtonClick gets the typed
                        // code and onTextChanged wipes any shown error.
                        BottomSheetContent(
                            BottomSheetContentDataV2(
                                header = R.string.enter_your_voucher_code.localized(),
                                status = promoState,
                                infoMessage = errorMessageState,
                                textFieldLabel = R.string.voucher_code.localized(),
                                placeholder = R.string.voucher_code.localized(),
                                cornerRadius = AppDimens.cornerRadius,
                                borderColor = AppColors.brand.regular,
                                backgroundColor = Color.White,
                                textColor = AppColors.neutral.regular,
                                cursorColor = AppColors.neutral.regular,
                                isPasswordField = false,
                                showClearIcon = false,
                                isCapitalized = true,
                                onButtonClick = {
                                    applyPromoCode(it)
                                },
                                onTextChanged = {
                                    errorMessageState.value = ""
                                }
                            )
                        )
                    }

                }
            }
        }
    }

    private fun observeCartData() {
        // Runs before observe, so the observer is attached only after the view model's cart data
        // has been cleared.
        promoCodeViewModel?.clearCartData()
        promoCodeViewModel?.getCartLiveData()?.observe(this) { cartDataWrapper ->
            if (cartDataWrapper == null) return@observe
            // switchState sends the observed wrapper to one of three callbacks. The applied and
            // failed callbacks receive the wrapper switchState passes, and they also keep the
            // observed one for its cart code.
            promoCodeViewModel?.switchState(
                cartDataWrapper,
                { onCartLoading() },
                { onCartApplied(cartDataWrapper, it) },
                { onCartFailed(cartDataWrapper, it) },
            )
        }
    }

    private fun onCartLoading() {
        promoState.value = PromoState.Loading.value
    }

    /**
     * Sets the status to "", which is not a PromoState value, then dismisses. Only the first
     * applied voucher is used; if the list is empty, nothing is tracked or shown.
     */
    private fun onCartApplied(cartDataWrapper: DataWrapper<CartData>?, result: DataWrapper<CartData>) {
        // The status is cleared once a voucher has been applied
        promoState.value = ""
        dismiss()
        val voucher = result.data.appliedVouchers.firstOrNull()
        voucher?.apply {
            val voucherCode = code.orEmpty()
            // A missing value formats as 0.0, and a missing currency is passed to the formatter as
            // null.
            val voucherValue = value ?: 0.0
            val voucherCurrency = currency?.name
            val voucherValueFormatted = PriceFormatter.formatPriceOptions(
                activity, voucherValue, voucherCurrency
            )
            // This toggle chooses both the analytics call and which success strings and amount
            // appear.
            val availablePromotionFeatureEnabled =
                FeatureToggleHelperImp.isFeatureSupported("checkout.available_promotion.enabled")
            if (availablePromotionFeatureEnabled) {
                availablePromotionsAnalytics?.trackManualCouponApplied(voucherCode)
            } else {
                cartOOSAnalytics.onPromoCodeApplied(
                    true,
                    cartDataWrapper?.data?.code.orEmpty(),
                    "checkout"
                )
            }
            // The success sheet is shown only when an activity is present to supply its fragment
            // manager.
            activity?.supportFragmentManager?.let {
                // Formatting with "%s" returns the localized text unchanged. When context is null,
                // the title becomes "".
                val bodyTitle = String.format(
                    "%s",
                    context?.let { ctx ->
                        LocalizedStrings.getLocalizedFormattedString(
                            ctx,
                            if (availablePromotionFeatureEnabled) R.string.voucher_applied else R.string.code_applied,
                            voucherCode
                        )
                    }.orEmpty()
                )
                val bodySubTitle = String.format(
                    "%s",
                    context?.let { ctx ->
                        LocalizedStrings.getLocalizedFormattedString(
                            ctx,
                            if (availablePromotionFeatureEnabled) R.string.all_done_text_promotion else R.string.off_on_order,
                            voucherValueFormatted
                        )
                    }.orEmpty()
                )
                // The formatted amount is passed as the third argument only when the toggle is on;
                // otherwise it is "".
                PromoCodeSuccessBottomSheet.newInstance(
                    bodyTitle,
                    bodySubTitle,
                    if (availablePromotionFeatureEnabled) voucherValueFormatted else "",
                ).showBottomSheet(it)
            }
        }

    }

    /**
     * Marks the status as failed and shows the mapped error. Failure is tracked only through the
     * cart analytics while the toggle is off; with the toggle on, no failure event is sent.
     */
    private fun onCartFailed(
        cartDataWrapper: DataWrapper<CartData>?,
        result: DataWrapper<CartData>
    ) {
        promoState.value = PromoState.Failed.value
        showErrorMessage(result.errorEntity)
        val availablePromotionFeatureEnabled =
            FeatureToggleHelperImp.isFeatureSupported("checkout.available_promotion.enabled")
        if (!availablePromotionFeatureEnabled) {
            cartOOSAnalytics.onPromoCodeApplied(false, cartDataWrapper?.data?.code.orEmpty(), "checkout")
        }
    }

    private fun applyPromoCode(voucherCode: String) {
        // With no view model set, the click does nothing. Store, language, area and referral code
        // are read from shared preferences at click time, and the cart code comes from the
        // injected cart view model.
        promoCodeViewModel?.applyPromoCode(
            baseSharedPreferences.tryToGetStoreID(),
            baseSharedPreferences.currentLanguage,
            voucherCode,
            baseSharedPreferences.userArea, cartViewModel.getCartCode(),
            baseSharedPreferences.promoCodeFromReferral, binNumber
        )
    }

    private fun showErrorMessage(errorEntity: ErrorEntity?) {
        // Known server keys map to local strings; for example, "CouponNotFound" becomes
        // coupon_not_found. Any other non-empty message is shown as received.
        errorEntity?.message?.takeIf { it.isNotEmpty() }?.let { message ->
            errorMessageState.value = when(message) {
                "InvalidDateRange" -> getString(AppR.string.invalid_date_range)
                "MultipleCouponsNotAllowedToRedeem" -> getString(AppR.string.multiple_coupons_not_allowed_to_redeem)
                "FirstOrderRuleViolated" -> getString(AppR.string.first_order_rule_violated)
                "voucher.form.error.text" -> getString(AppR.string.promo_code_invalid)
                "CouponDisabled" -> getString(AppR.string.coupon_disabled)
                "CouponUsageLimitExeeded" -> getString(AppR.string.coupon_usage_limit_exceeded)
                "CouponNotActive" -> getString(AppR.string.coupon_not_active)
                "CustomerSegmentRulesViolated" -> getString(AppR.string.customer_segment_rules_violated)
                "CouponNotFound" -> getString(AppR.string.coupon_not_found)
                else -> message
            }
        } ?: run {
            // Reached when the error, its message, or the message text is null or empty, and falls
            // back to the generic invalid-code string.
            errorMessageState.value = getString(AppR.string.promo_code_invalid)
        }
    }

}
