/*
 * Runs the gift card flow inside a navigation host, driven by LiveData from an injected view
 * model. One stream moves from validation to redemption, another returns its result and finishes,
 * and a third goes back to barcode scanning. setupViews binds the toolbar, resolves the
 * NavController, then registers observers tied to this activity's lifecycle.
 */
package com.teldatec.features.payment.giftcard.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import bindings.GiftCardBinding
import com.cysanex.base.presentation.BindingActivity
import com.teldatec.features.payment.R
import giftcard.viewmodel.GiftCardResultViewModel
import filter.FilterSelectionListener
import session.AppSession
import javax.inject.Inject

class GiftCardActivity : BindingActivity<GiftCardBinding>(), FilterSelectionListener {

    @Inject
    lateinit var navigationViewModel: GiftCardResultViewModel

    private lateinit var navController: NavController

    override fun getLayoutId(): Int = R.layout.activity_gift_card

    override fun onCreate(savedInstanceState: Bundle?) {
        // setupViews, run by BindingActivity.onCreate, reads the injected view model
        AppSession.getInstance().appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun setupViews() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitleTextAppearance(this, com.cysanex.base.R.style.fontOnlyMedium)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fcv_gift_card) as NavHostFragment
        // This must be assigned before observeNavigation, because two of the observers navigate
        // through this lateinit field.
        navController = navHostFragment.navController
        observeNavigation()
    }

    private fun observeNavigation() {
        // Each emitted bundle becomes the arguments of the redeem destination.
        navigationViewModel.details.observe(this, NavigationObserver {
            navController.navigate(
                R.id.action_validateGiftCardFragment_to_redeemGiftCardFragment,
                it
            )
        })

        navigationViewModel.redemptionSuccess.observe(this, NavigationObserver { bundle ->
            val intent = Intent()
            // A null bundle still yields RESULT_OK, only with an intent that carries no extras.
            bundle?.let { intent.putExtras(it) }
            setResult(Activity.RESULT_OK, intent)
            finish()
        })

        navigationViewModel.reset.observe(this, NavigationObserver {
            val bundle = Bundle()
            // The scanning destination receives the pattern under the key BarcodeRegex.
            bundle.putString("BarcodeRegex", barcodeRegex)
            navController.navigate(R.id.action_validateGiftCardFragment_to_barcodeScanningFragment, bundle)
        })
    }

    /**
     * Adapts a lambda to Observer, so each LiveData change, null included, is passed on unchanged.
     */
    class NavigationObserver(private val function : (Bundle?) -> Unit) : Observer<Bundle?> {
        override fun onChanged(bundle: Bundle?) {
            function(bundle)
        }

    }

    /**
     * Accepts exactly 24 ASCII digits. Because \z anchors to the very end of input, a trailing
     * newline fails, where $ would still match.
     */
    private val barcodeRegex = "^([0-9]{24})\\z"

    override fun onSupportNavigateUp(): Boolean {
        // Sends the toolbar up arrow through the back dispatcher, so it behaves the same as system
        // back.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
