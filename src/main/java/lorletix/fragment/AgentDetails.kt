/*
 * Fragment that shows the wallet account's details in a single padded TextView. Its fields are
 * injected in onAttach. Once the view exists, it observes the view model's detail LiveData and
 * then asks for a fetch, and each emitted detail rewrites the text.
 */
package lorletix.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection
import lorletix.viewmodel.LorleTixViewModel
import javax.inject.Inject

/**
 * The wallet account's details: its id, currency and balance, as the wallet service gives them.
 */
class AgentDetails : Fragment() {

    @Inject
    lateinit var lorleTixViewModel: LorleTixViewModel

    private lateinit var details: TextView

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so lorleTixViewModel is set before any later
        // callback reads it; reading the lateinit field earlier would throw.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        details = TextView(inflater.context).apply { setPadding(32, 32, 32, 32) }
        return details
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is removed with the view. A null
        // detail clears the text and a missing balance shows as 0.00; for example, a balance of
        // 12.5 with code "AED" gives "Balance: AED 12.50".
        lorleTixViewModel.walletDetailStateLive.observe(viewLifecycleOwner) { detail ->
            details.text = if (detail == null) "" else
                "Account: ${detail.accountId.orEmpty()}\nBalance: ${detail.currencyCode.orEmpty()} ${"%.2f".format(detail.balance ?: 0.0)}"
        }
        // The fetch is requested after the observer is registered, and its result reaches the text
        // through that observer.
        lorleTixViewModel.fetchWalletsDetail()
    }
}
