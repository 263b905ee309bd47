/*
 * Hosts the returns and refunds navigation graph in the fcv_returns container and opens it either
 * on a list of returns or straight on one return's details. The two companion starters put the
 * extras that onCreate later checks. onCreate injects dependencies, sends logged-out users to
 * login, sets up the toolbar, and sets the graph again with the intent extras so its start
 * destination receives them. Navigation to the details screen happens for an RMA extra at startup,
 * and again each time RmaNumberViewModel emits a bundle.
 */
package com.teldatec.features.postorder.returnorder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import analytics.AnalyticsTracker
import app.di4.AppContextModule
import app.navigation.LoginNavigator
import injection.DaggerPostOrderComponent
import injection.PostOrderComponent
import app.rewards.modules.ServiceModule
import session.AppSession
import com.cysanex.base.R as BaseR
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.cysanex.base.utils.BaseSharedPreferences
import statusbar.StatusBarHelper
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrder
import bindings.ActivityReturnOrderBinding
import returnorder.viewmodel.RmaNumberViewModel
import javax.inject.Inject

class ReturnOrderActivity : BaseComponentProviderActivity<PostOrderComponent>() {

    /**
     * Its bundle LiveData is observed in observeNavigation, and each emitted Bundle becomes the
     * arguments for the details screen.
     */
    @Inject
    internal lateinit var navigationViewModel: RmaNumberViewModel

    private lateinit var navController: NavController

    lateinit var binding: ActivityReturnOrderBinding

    @Inject
    lateinit var prefs: BaseSharedPreferences

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Filled by the first getComponent call and returned from then on, so every injection in this
     * activity shares one component.
     */
    private var mComponent: PostOrderComponent? = null

    companion object {
        /**
         * The extra key "KEY_RMA_NUMBER" must match the key that onCreate checks and that
         * ReturnDetailsFragment reads from its arguments.
         */
        fun startForRma(context: Context, returnId: String) {
            val intent = Intent(context, ReturnOrderActivity::class.java)
            intent.putExtra("KEY_RMA_NUMBER", returnId)
            context.startActivity(intent)
        }

        /**
         * onCreate checks only the boolean flag; the parcelable list reaches the graph's start
         * destination through the extras passed to setGraph.
         */
        fun startWithReturns(context: Context, returns: java.util.ArrayList<ReturnOrder>) {
            val intent = Intent(context, ReturnOrderActivity::class.java)
            intent.putExtra("key_start_to_show_item_returns", true)
            intent.putParcelableArrayListExtra("key_list_of_returns", returns)
            context.startActivity(intent)
        }
    }

    override fun getComponent(): PostOrderComponent? {
        if (mComponent == null) {
            mComponent = DaggerPostOrderComponent.builder()
                    .appContextModule(AppContextModule(AppSession.getInstance()))
                    .build()
                    .serviceModule(ServiceModule())
        }
        return mComponent
    }

    override fun logScreenOpenEvent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first because prefs is read on the next line, and reading a lateinit
        // property before it is set throws.
        getComponent()?.inject(this)
        // Users who are not logged in are sent to the login screen first
        if(!prefs.isLoggedIn){
            LoginNavigator.startActivity(this, LoginNavigator.loginAction)
            finish();
        }
        super.onCreate(savedInstanceState)

        binding = ActivityReturnOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, BaseR.color.colorF7F8F9))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The cast throws if the container is missing or holds something other than a
        // NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(
                R.id.fcv_returns
        ) as NavHostFragment

        navController = navHostFragment.navController

        // Reset the graph so its start destination receives the intent extras
        if (intent.hasExtra("key_start_to_show_item_returns")) {
            val graph = navController.graph
            navController.setGraph(graph, intent.extras)
        }

        // The graph is set again with the extras before navigating, so the details screen is
        // pushed on top of a start destination that holds the same arguments.
        if (intent.hasExtra("KEY_RMA_NUMBER")) {
            val graph = navController.graph
            navController.setGraph(graph, intent.extras)

            // Navigating by action id needs the current destination, the returns list start
            // destination, to define that action; otherwise NavController throws
            // IllegalArgumentException.
            navigateToReturnDetails(intent.extras)
        }

        // Registered only after navController is assigned, because the observer callback navigates
        // through it.
        observeNavigation()
    }

    /**
     * Lets hosted fragments replace the toolbar's navigation click; ReturnDetailsFragment uses it
     * to record an analytics event before going back.
     */
    fun setToolbarNavigationClickListener(clickListener: View.OnClickListener){
        binding.toolbar.setNavigationOnClickListener(clickListener)
    }

    override fun onSupportNavigateUp(): Boolean {
        hideKeyboard()
        // Sends the Up arrow through the back dispatcher, so Up and system Back run the same
        // callbacks.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun navigateToReturnDetails(args: Bundle?) {
        navController.navigate(R.id.action_returnsAndRefundsFragment_to_returnDetailsFragment, args)
    }

    private fun observeNavigation() {
        navigationViewModel.bundle.observe(this) { args: Bundle? ->
            navigateToReturnDetails(args)
        }
    }

}
