/*
 * Hosts the saved-cards navigation graph and turns CardInfoViewModel events into navigation
 * actions. onCreate injects before calling super, so setupViews can use the view model. setupViews
 * then sets up the toolbar, takes the NavController from the host fragment and, on request,
 * restarts the graph at the add-card screen before subscribing to the events. A refresh event
 * either finishes with RESULT_OK, when the activity was launched with "fromSns", or acts as a back
 * press.
 */
package com.teldatec.features.payment.cards.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import bindings.ActivitySavedCardsBinding
import com.cysanex.base.presentation.BindingActivity
import com.teldatec.features.payment.R
import javax.inject.Inject
import filter.FilterSelectionListener
import session.AppSession
import payment.cards.viewmodel.CardInfoViewModel

class SavedCardsActivity : BindingActivity<ActivitySavedCardsBinding>(), FilterSelectionListener {

    @Inject
    lateinit var navigationViewModel: CardInfoViewModel

    private lateinit var navController: NavController

    override fun getLayoutId(): Int = R.layout.activity_saved_cards

    override fun onCreate(savedInstanceState: Bundle?) {
        // setupViews, run by BindingActivity.onCreate, reads the injected view model
        AppSession.getInstance().appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun setupViews() {
        binding.toolbar.let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.fcv_card_listing) as NavHostFragment
        navController = navHostFragment.navController

        // A missing intent or a missing extra both count as false.
        val launchAddCard = intent?.getBooleanExtra("launchAddCard", false) ?: false

        // The graph is inflated again and assigned with the add-card fragment as its first
        // destination, replacing the start destination the graph itself declares.
        if (launchAddCard) {
            val graph = navController.navInflater.inflate(R.navigation.cards_nav_graph)
            graph.setStartDestination(R.id.addCardFragment)
            navController.graph = graph
        }

        observeNavigationEvents()
    }

    private fun observeNavigationEvents() {
        with(navigationViewModel) {
            // Each event's bundle is passed as the destination's arguments. The activity is the
            // lifecycle owner, so these observers stay active until it is destroyed.
            resetEvents.observe(this@SavedCardsActivity) { bundle ->
                navController.navigate(
                    R.id.action_cardsListFragment_to_addCardFragment, bundle
                )
            }
            cardInfoEvents.observe(this@SavedCardsActivity) { bundle ->
                navController.navigate(
                    R.id.action_cardsListFragment_to_editCardFragment, bundle
                )
            }
            closeEvents.observe(this@SavedCardsActivity) { bundle ->
                navController.navigate(
                    R.id.action_addUpdateCardFragment_to_cardExpiryDatePickerDialogFragment, bundle
                )
            }
            retryEvents.observe(this@SavedCardsActivity) { bundle ->
                navController.navigate(
                    R.id.action_addCardFragment_to_scanCardFragment, bundle
                )
            }

            refreshEvents.observe(this@SavedCardsActivity) { bundle ->
                handleBackNavigation(bundle)
            }
        }
    }

    private fun handleBackNavigation(bundle: Bundle?) {
        // Read from the launching intent and false when absent; it decides whether a refresh ends
        // the activity or only goes back.
        val fromSns = intent?.getBooleanExtra("fromSns", false) ?: false

        if (fromSns) {
            // Reports success to a caller that started this activity for a result before closing
            // it.
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Makes the toolbar's up arrow behave like back; returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    companion object {
        /**
         * Lets Java callers use SavedCardsActivity.createIntent directly. The intent has no
         * extras, so both "launchAddCard" and "fromSns" read as false.
         */
        @JvmStatic
        fun createIntent(context: Context) =
            Intent(context, SavedCardsActivity::class.java)
    }
}
