/*
 * Shows a server error screen with a retry button that reports back to the ExpressSummaryCallback
 * set by the host, and a call button that dials the country support number.
 */
package express.ordersummary

import com.cysanex.base.presentation.LayoutBindingFragment
import com.cysanex.base.utils.StringUtils2
import com.teldatec.features.postorder.R
import app.country.CountryConfigHelper
import databinding.NowOrderServerErrorBinding

class NowOrderServerErrorFragment :
    LayoutBindingFragment<NowOrderServerErrorBinding>() {

    // ===============================
    // Navigation callback
    // ===============================
    private var callback: ExpressSummaryCallback? = null

    fun setCallback(callback: ExpressSummaryCallback) {
        this.callback = callback
    }

    // ===============================
    // Layout
    // ===============================
    override fun getLayout(): Int = R.layout.fragment_now_order_server_error

    override fun initiView() {
        binding.composeView.setContent(
            ServerErrorSummarySingletons.serverErrorSummaryContent
        )
        setupClickListeners()

    }

    // ===============================
    // UI Actions / Listeners
    // ===============================
    private fun setupClickListeners() {
        binding.retryButton.setOnClickListener {
            // Passes an empty string because this screen holds no order code, and nothing happens
            // until setCallback has been called.
            callback?.onErrorMessage("")
        }

        binding.callButton.setOnClickListener {
            // Reads the number from CountryConfigHelper at each tap.
            StringUtils2.callNumber(requireActivity(), CountryConfigHelper.getContactUsSupport())
        }
    }

    // ===============================
    // Companion / Factory Method
    // ===============================
    companion object {
        /**
         * Takes no arguments because this screen reads no order state.
         */
        fun newInstance(): NowOrderServerErrorFragment {
            return NowOrderServerErrorFragment()
        }
    }
}
