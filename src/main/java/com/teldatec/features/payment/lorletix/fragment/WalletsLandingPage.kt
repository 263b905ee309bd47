/*
 * Builds the wallet home in Compose from LorleTixViewModel data. The summary drives the header
 * balance and seeds the auto-refund switch, and the detail supplies the token for the QR request.
 * The QR result either opens a bottom sheet or shows an error message. Auto-refund progress and
 * position live in two LiveData fields that the page exposes; an AutoRefundStatusObserver built
 * with this page collects autoRefundStream. Each new view registers the observers and runs two
 * fetches, and the gift card screen's result can trigger another summary fetch.
 */
package com.teldatec.features.payment.lorletix.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.compose.TradeInBottomSheetFragment
import app.country.CountryConfigHelper
import app.wallet.model.WalletQRBottomSheetData
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.payment.giftcard.view.activity.GiftCardActivity
import dagger.android.support.AndroidSupportInjection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import lorletix.nav.LorleTixNavigator
import lorletix.viewmodel.LorleTixViewModel
import uikit.MessageType
import javax.inject.Inject

/**
 * The wallet's home: balance, the pay QR code, the auto-refund switch, and the ways to the
 * transaction history and the onboarding pages.
 */
class WalletsLandingPage : Fragment() {

    @Inject
    lateinit var lorleTixViewModel: LorleTixViewModel

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    /**
     * Drives the switch's enabled state and, through the observer in onViewCreated, the view
     * model's switch flag; it starts false.
     */
    private val autoRefundLoading = MutableLiveData(false)
    /**
     * The switch position. It is seeded from the summary and changes only when this LiveData is
     * set, never from the switch directly.
     */
    private val autoRefund = MutableLiveData(false)
    /**
     * Only the latest message is kept; each showMessage replaces the one on screen.
     */
    private val message = mutableStateOf<Pair<String, MessageType>?>(null)
    /**
     * The open QR sheet, set in openQrSheet and dropped by clearQrSheet.
     */
    private var qrSheet: TradeInBottomSheetFragment? = null

    /** The gift card screen; a redeemed card's balance is in the wallet, whose summary is fetched again. */
    private val giftCard = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data?.getBooleanExtra(GIFT_CARD_REDEMPTION_SUCCESS, false) == true) {
            // Only RESULT_OK with the success extra set to true counts; a cancel or a missing
            // extra leaves the page as it is. The launcher is a property, so it is registered
            // during construction, as registerForActivityResult must be called before the fragment
            // is created.
            lorleTixViewModel.fetchWalletsSummary(listOf(WALLET_DETAILS_KEY))
            showMessage(GIFT_CARD_REDEEMED, MessageType.Success.create())
        }
    }

    /**
     * Returns the mutable LiveData itself, so code holding the page can post progress to it.
     */
    fun autoRefundLoadingState(): MutableLiveData<Boolean> = autoRefundLoading

    fun autoRefundState(): MutableLiveData<Boolean> = autoRefund

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so the view model and preferences are set before
        // the view is built.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent { LayoutContent(this@WalletsLandingPage)() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity's progress overlay follows the auto-refund request.
        autoRefundLoading.observe(viewLifecycleOwner, FunctionObserver { lorleTixViewModel.setAutoRefundSwitch(it == true) })
        // The pair's first value is a success flag and its second the sheet data. The sheet opens
        // only when both are set, so (true, null) still shows the error.
        lorleTixViewModel.qrCodeStateLive.observe(viewLifecycleOwner, FunctionObserver { result ->
            if (result.first && result.second != null) openQrSheet(result.second!!) else showMessage(QR_ERROR, errorMessageType())
        })
        // Collected in the view's lifecycle scope, so collection ends with the view and starts
        // again with the next one.
        viewLifecycleOwner.lifecycleScope.launch {
            lorleTixViewModel.autoRefundStream.collect(AutoRefundStatusObserver(this@WalletsLandingPage))
        }
        // Both fetches run for each new view, so coming back to the page reloads the balance and
        // the detail.
        lorleTixViewModel.fetchWalletsSummary(listOf(WALLET_DETAILS_KEY))
        lorleTixViewModel.fetchWalletsDetail()
    }

    @Composable
    internal fun ShowHeaderSection() {
        // Compose state; it stays null until the first summary arrives.
        val summary by lorleTixViewModel.walletSummary.observeAsState()
        // The auto-refund switch starts from the wallet's state at the backend.
        LaunchedEffect(summary) { summary?.walletDetails?.autoRefundToWalletStatus?.let { autoRefund.value = it } }
        Column(modifier = Modifier.fillMaxWidth().background(HEADER_BACKGROUND).padding(16.dp)) {
            Text(text = "Current wallet balance", fontSize = 14.sp)
            // Shows a dash until a summary exists; otherwise currency and balance with two
            // decimals, so C and 10.5 give "C 10.50".
            Text(
                text = summary?.let { "${it.currency.orEmpty()} ${"%.2f".format(it.balance ?: 0.0)}" } ?: "-",
                fontSize = 24.sp,
            )
        }
    }

    @Composable
    internal fun ShowMainContent() {
        // Null until the detail arrives; a tap before then sends a null token.
        val detail by lorleTixViewModel.walletDetailStateLive.observeAsState()
        val refundOn by autoRefund.observeAsState(false)
        val refundLoading by autoRefundLoading.observeAsState(false)
        Column(modifier = Modifier.fillMaxWidth().padding(top = 96.dp, start = 16.dp, end = 16.dp)) {
            message.value?.let { (text, type) ->
                Text(
                    text = text,
                    color = type.content,
                    modifier = Modifier.fillMaxWidth().background(type.background).padding(12.dp),
                )
            }
            // The name is the non-null parts of the first and last name joined by one space. First
            // name A with no last name gives "A"; neither gives an empty string.
            Button(
                onClick = {
                    lorleTixViewModel.generateQrCode(
                        detail?.token,
                        baseSharedPreferences.loyaltyCardNumber,
                        listOfNotNull(baseSharedPreferences.firstName, baseSharedPreferences.lastName).joinToString(" "),
                        baseSharedPreferences.phoneNumber,
                    )
                },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            ) { Text(text = "Pay with wallet") }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(text = "Automatic refunds to wallet")
                AutoRefundContent(this@WalletsLandingPage)()
                // Checked follows autoRefund, and the switch is disabled while refundLoading is
                // true. A tap only calls toggleAutoRefund, so the switch moves once autoRefund
                // itself changes.
                Switch(
                    checked = refundOn == true,
                    enabled = refundLoading != true,
                    onCheckedChange = { lorleTixViewModel.toggleAutoRefund(it) },
                )
            }
            // Each tap makes a new navigator on the activity's fragment manager, not this
            // fragment's.
            TextButton(onClick = { LorleTixNavigator(requireActivity().supportFragmentManager).navigateToWalletTransactions() }) {
                Text(text = "Transactions")
            }
            // Only an exact true shows the gift card entry; false or null hides it.
            if (CountryConfigHelper.isGiftCardSupported() == true) {
                TextButton(onClick = { giftCard.launch(Intent(requireContext(), GiftCardActivity::class.java)) }) {
                    Text(text = "Redeem a gift card")
                }
            }
            TextButton(onClick = { LorleTixNavigator(requireActivity().supportFragmentManager).navigateToBoarding() }) {
                Text(text = "How the wallet works")
            }
        }
    }

    /**
     * Opens the information sheet of the given key; its text explains that part of the page.
     */
    fun openBottomSheet(key: String) {
        // The auto-refund key maps to a fixed explanation, and any other key is shown as its own
        // text. The key is also the sheet's fragment tag.
        val text = when (key) {
            AUTO_REFUND_INFO -> "Refunds of your orders are paid into your wallet while automatic refunds are on."
            else -> key
        }
        TradeInBottomSheetFragment.newInstance(dialogContent = {
            Text(text = text, modifier = Modifier.padding(24.dp))
        }).show(childFragmentManager, key)
    }

    private fun openQrSheet(data: WalletQRBottomSheetData) {
        // The ref lets the Close button's dismisser, built inside the content before newInstance
        // returns, reach the sheet once element is assigned.
        val sheet = Ref.ObjectRef<TradeInBottomSheetFragment?>()
        sheet.element = TradeInBottomSheetFragment.newInstance(dialogContent = {
            Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                QrCodeContent(true to data)()
                TextButton(onClick = QrSheetDismisser(sheet, this@WalletsLandingPage)) { Text(text = "Close") }
            }
        })
        // Kept so the page holds the open sheet until clearQrSheet drops it.
        qrSheet = sheet.element
        sheet.element?.show(childFragmentManager, QR_SHEET)
    }

    fun clearQrSheet() {
        qrSheet = null
    }

    fun showMessage(text: String, type: MessageType) {
        message.value = text to type
    }

    companion object {
        /**
         * Sent as the only key in each wallet summary request this page makes.
         */
        private const val WALLET_DETAILS_KEY = "mafPayWalletDetails"
        private const val AUTO_REFUND_INFO = "AUTO_REFUND_INFO_BOTTOM_SHEET"
        private const val QR_SHEET = "WALLET_QR_BOTTOM_SHEET"
        private const val GIFT_CARD_REDEMPTION_SUCCESS = "GIFT_CARD_REDEMPTION_SUCCESS"
        private const val GIFT_CARD_REDEEMED = "Your gift card's balance is in your wallet."
        private const val QR_ERROR = "The QR code can't be shown now. Please try again."
        private val HEADER_BACKGROUND = androidx.compose.ui.graphics.Color(0xFFF7F8F9)

        /**
         * Creates a new error type on each call.
         */
        fun errorMessageType(): MessageType = MessageType.Error.create()
    }
}
