/*
 * Shows a payment flow screen whose navigation graph starts on a wallet landing page or an
 * onboarding page, depending on whether a wallet exists. After dependencies are injected,
 * setupViews either uses the wallet flag cached in shared preferences or asks the view model to
 * check. It then observes the result to show a progress overlay, show an inline retry view, or
 * cache the flag and set the graph's start destination. A companion object stores a callback
 * passed to start in a static field, and a public method can show the same retry content as a
 * bottom sheet.
 */
package com.teldatec.features.payment.lorletix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import com.cysanex.base.presentation.BindingActivity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.UiState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.teldatec.features.payment.R
import lorletix.nav.LorleTixNavigator
import lorletix.viewmodel.LorleTixViewModel
import databinding.LorletixViewBinding
import app.lorletix.di.LorleTixModule
import app.di4.AppContextModule
import session.AppSession
import app.payment.di.PaymentRequest
import retry.RetryErrorDialog
import bottomsheet.bottomSheetComposeDialog
import screen.ScreenContract
import javax.inject.Inject

class LorleTixActivity : BindingActivity<LorletixViewBinding>(), ScreenContract {
    private lateinit var tryComposeView: ComposeView
    var bottomSheetFragment: BottomSheetDialogFragment? = null
        private set

    companion object {
        /**
         * Static, so it outlives any single activity instance, and each register call replaces the
         * previous value.
         */
        private var openCarrefourPayCallback: ((Context, ((Void?) -> Unit)?) -> Unit)? = null

        fun registerOpenCarrefourPay(fn: (Context, ((Void?) -> Unit)?) -> Unit) {
            openCarrefourPayCallback = fn
        }

        /**
         * The callback is stored before the intent is built, so it is already set when the new
         * activity is created.
         */
        fun start(context: Context?, openCarrefourPay: (Context, ((Void?) -> Unit)?) -> Unit) {
            registerOpenCarrefourPay(openCarrefourPay)
            val intent = Intent(context, LorleTixActivity::class.java)
            context?.startActivity(intent)
        }
    }

    @Inject
    lateinit var lorleTixViewModel: LorleTixViewModel

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    private lateinit var lorleTixNavController: LorleTixNavigator

    override fun getLayoutId(): Int {
        return R.layout.lorletix_view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are filled before the base
        // class's own onCreate work runs.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun setupViews() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitleTextAppearance(this, com.cysanex.base.R.style.fontOnlyMedium)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.setShowProgress(false)
        lorleTixNavController = LorleTixNavigator(this.supportFragmentManager)

        // Retry screen
        tryComposeView = requireViewById(R.id.retry_view)
        observeProgressState()
        // A cached true goes straight to the graph and skips the check; false, or no cached value,
        // falls through to the live check.
        if (baseSharedPreferences.isWalletExist()) {
            navigateToDestination(true)
        } else {
            // The observer is attached before the check starts so the Loading, Error and Success
            // states it emits are all received.
            observeRetryState()
            lorleTixViewModel.checkWalletExists()
        }

    }

    private fun observeRetryState() {
        lorleTixViewModel.walletExistsStateLive.observe(this) { uiState ->
            when (uiState) {
                is UiState.Loading -> bindPaymentViews(binding.progressLayout.progressImage, binding.progressLayout.progressContainer)
                is UiState.Error -> {
                    hideProgressBar(binding.progressLayout.progressContainer)
                    showRetryError { lorleTixViewModel.checkWalletExists() }
                }
                is UiState.Success -> {
                    hideProgressBar(binding.progressLayout.progressContainer)
                    val isWalletExist = uiState.data
                    // A Success with null data is handled like an error: the retry view is shown
                    // and nothing is cached.
                    isWalletExist?.let {
                        baseSharedPreferences.setWalletExist(it)
                        navigateToDestination(it)
                    } ?: showRetryError { lorleTixViewModel.checkWalletExists() }
                }
            }
        }

    }

    private fun showRetryError(onRetry: (() -> Unit)?) {
        // The inline retry view is visible only while an error is shown; tapping retry hides it
        // and re-runs the check, which feeds the same observer again.
        tryComposeView.visibility = View.VISIBLE
        tryComposeView.setContent {
            RetryErrorDialog(
                onRetryClick = {
                    onRetry?.invoke()
                    tryComposeView.visibility = View.GONE
                },
            )
        }
    }

    private fun navigateToDestination(isWalletExist: Boolean) {
        // If the navigator has no controller yet, this does nothing and the screen keeps its
        // current content.
        lorleTixNavController.navController?.let { navController ->
            val navGraph = navController.navInflater.inflate(R.navigation.lorletix_nav_graph)
            // For example, true starts at walletsLandingPage and false starts at
            // lorletix_boarding.
            navGraph.setStartDestination(if (isWalletExist) R.id.walletsLandingPage else R.id.lorletix_boarding)
            lorleTixNavController.navController?.graph = navGraph
        }
    }

    private fun injectDependencies() {
        LorleTixModule.builder()
            .appModule(AppContextModule(AppSession.getInstance()))
            .build()
            .map(PaymentRequest())
            .onLorleTix(this)
    }

    private fun observeProgressState() {
        // The autoRefundSwitch value directly toggles the binding's progress flag, separately from
        // the wallet check's progress layout.
        lorleTixViewModel.autoRefundSwitch.observe(this) {
            binding.setShowProgress(it)
        }
    }

    override fun bindPaymentViews(imageView: ImageView?, container: View) {
        showProgressBar(imageView, container)
    }

    override fun onSupportNavigateUp(): Boolean {
        hideKeyboard()
        // Up navigation is handed to the back dispatcher, and returning true marks the up event as
        // handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    fun showBottomSheetRetryError(onRetry: (() -> Unit)?) {
        // The fragment is kept in a field so the retry click can dismiss it, and each call
        // replaces the previous reference.
        bottomSheetFragment = bottomSheetComposeDialog {
            RetryErrorDialog(
                onRetryClick = {
                    onRetry?.invoke()
                    bottomSheetFragment?.dismiss()
                },
            )
        }
        bottomSheetFragment?.show(supportFragmentManager, "ComposableBottomSheet")
    }
}
