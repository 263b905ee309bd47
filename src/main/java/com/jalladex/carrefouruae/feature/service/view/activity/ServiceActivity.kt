/*
 * Hosts the service screens in a navigation host and moves to a component's detail page whenever
 * the view model emits a component. onCreate must inject before observing, because
 * serviceViewmodel is lateinit and reading it earlier throws. System back goes through
 * backPressedCallback to onBackPressedDelegate, and the toolbar Up arrow goes to the same
 * dispatcher, so both paths restore the "service" title on the list. Observers are removed in
 * onDestroy.
 */
package com.jalladex.carrefouruae.feature.service.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.persistence.data.service.Component
import service.ServiceViewModel
import logging.Logger
import javax.inject.Inject

class ServiceActivity : BaseActivity() {

    @Inject
    lateinit var serviceViewmodel: ServiceViewModel

    override fun getSelectedNavigationItemId(): Int = R.id.more_action_item
    override fun isHomeEnabled(): Boolean = false
    override fun logScreenOpenEvent() {
        // Currently we don't log the screen open event for service screen.
    }

    private var navController: NavController? = null

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@ServiceActivity.onBackPressedDelegate()
        }
    }

    override fun onBackPressedDelegate() {
        super.onBackPressedDelegate()
        // Checked after the base back handling runs, so the title resets only when the list is the
        // destination then showing.
        if (navController?.currentDestination?.id == R.id.service_list) {
            setToolbarTitle(getString(R.string.service))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service)
        analyticsScreenType = "MoreActivity"
        setToolbarTitle(getString(R.string.service))
        CarrefourApplication.getInstance().appComponent().inject(this)
        initNavigation()
        observeComponents()
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun setupToolbar(toolbar: Toolbar?, titleTextView: TextView?) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    private fun navigateToService(bundle: Bundle) {
        try {
            navController?.navigate(R.id.action_service_select, bundle)
        } catch (e: IllegalArgumentException) {
            Logger.d(e)
        }
    }

    private fun observeComponents() =
        serviceViewmodel.components.observe(this, componentObserver)

    private fun stopObservingComponents() = serviceViewmodel.components.removeObservers(this)

    private val componentObserver =
        Observer<Component> { component ->
            val bundle = Bundle().apply {
                // The title is set before navigating, and the key matches
                // ServiceDetailFragment.SERVICE_SELECTED_COMPONENT, which reads the component
                // back.
                setToolbarTitle(component.nameLoc)
                putParcelable("SERVICE_SELECTED_COMPONENT", component)
            }
            navigateToService(bundle)
        }


    private fun initNavigation() {
        val containerFragment =
            supportFragmentManager.findFragmentById(R.id.service_navigation) as NavHostFragment
        navController = containerFragment.navController
    }

    override fun onDestroy() {
        stopObservingComponents()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Sends Up through the dispatcher so backPressedCallback handles it exactly like system
        // back.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

}
