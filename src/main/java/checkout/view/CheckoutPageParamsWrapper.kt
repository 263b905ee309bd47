package checkout.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.geometry2.Vector3
import app.model.CheckoutOrderSummaryLabelsResponseModel
import app.payment.validation.ApiVersion
import com.jalladex.persistence.data.cms.wallet.WalletBalanceData
import cardform.CardDetails
import wallet.WalletDetailsState
import wallet.WalletFieldState
import paymentmode.PaymentMode
import com.jalladex.persistence.data.checkout.shipment.Shipment
import com.teldatec.models.zallafen.ZallaFenResponseModel

/**
 * The parameters that are passed to the checkout page to render it.
 */

data class CheckoutPageParamsWrapper(
    val openPromoCode: () -> Unit,
    val onRedeemToggleSwitch: (status:Boolean, amount:Double) -> Unit,
    val onRemovePromoCode: () -> Unit,
    val openAvailableVoucher: () -> Unit,
    val onPaymentModeSelected: (int:PaymentMode) -> Unit,
    val onPlaceOrderButtonClick: () -> Unit,
    val onCCDetailsAdded: (cvv:String) -> Unit,
    val loyaltyPointsEarned: State<String>,
    val loyaltyPointsAvailable: State<Double>,
    val savedCardCvvState: State<WalletFieldState>,
    val cardDetailsWrapper: MutableState<CardDetails>,
    val walletDetailsWrapper: MutableState<WalletDetailsState>,
    val nicNumberDataWrapper: MutableState<WalletFieldState>,
    val enablePlaceOrder: State<Boolean>,
    val orderSummaryLabelsState: State<CheckoutOrderSummaryLabelsResponseModel>,
    val selectedDriverTip: State<String>,
    val lazyListState: LazyListState,
    val checkoutPageViewPosition: Vector3,
    val fragmentManager: FragmentManager,
    val addressHeader: String,
    val address: String,
    val isExpressCheckout: Boolean?,
    val isShipmentCheckout: Boolean?,
    val zallaFenResponseModel: ZallaFenResponseModel?,
    val shipmentsMap: HashMap<String, Shipment>,
    val loyaltyRedemptionVisibility: State<Boolean>,
    val vouchersVisibility: State<Boolean>,
    val showCheckStatusProgress: State<Boolean>,
    val showProgress: State<Int>,
    val onRedeemWalletClick: (balanceAmount: String) -> Unit,
    val walletBalanceData: State<WalletBalanceData>,
    val onChangePackageFreeConsent: () -> Unit,
    val renderShipments: (shipmentRenderData: CheckoutShipmentViewData) -> Unit,
    val openSurchargeBottomSheet: () -> Unit,
    val onTncCheckedChange: (isChecked: Boolean) -> Unit,
    val tncCheckedState: MutableState<Boolean>,
    val onDriverTipSelected:(String) -> Unit,
    val paymentArchitecture: ApiVersion,
    val usdCurrencySelectedState: State<Boolean>,
    val onCurrencyLabelClick: () -> Unit,
    val additionalItems: LazyListScope.() -> Unit,
    val activity: FragmentActivity,
    val consentState: MutableState<Boolean>,
    val onConsentChanged: (Boolean) -> Unit,
    val walletBalance: State<Double>,
)
