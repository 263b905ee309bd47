/*
 * Hosts Flutter-backed search screens in a single fragment container without bottom navigation.
 * onCreate gets a FlutterApiChannel from FlutterEngineManager and places a listing fragment for
 * SLP or PLP launches, or a search-suggestion fragment otherwise. It also registers a back handler
 * that sends "navigate-back" over the channel instead of finishing the activity. Later intents
 * that arrive in onNewIntent reuse the fragment already in the container and ask it to open a
 * Flutter route.
 */
package com.jalladex.carrefouruae.feature.product.list.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.cysanex.base.utils.BaseSharedPreferences
import filter.FilterSelectionListener
import app.flutter.BaseFlutterFragment
import app.flutter.FlutterEngineManager
import app.flutter.pigeon.DartCallResult
import app.flutter.pigeon.FlutterApiChannel
import javax.inject.Inject
import listing.ListingFragment
import app.productlisting.SearchSuggestionFragment

class SearchFlutterHolderActivity : BaseActivity(), FilterSelectionListener {

    @Inject
    lateinit var baseUtils: BaseSharedPreferences
    /**
     * Assigned in onCreate before the back handler is registered, so navigateBack can always use
     * it.
     */
    private lateinit var flutterApiChannel: FlutterApiChannel
    
    /**
     * Enabled from creation, so once registered it takes every back press, and the activity is not
     * finished by it.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }
    
    override fun hasBottomNavigation(): Boolean {
        return false
    }
    
    override fun getSelectedNavigationItemId(): Int {
        return DEFAULT_ACTION_ITEM_ID
    }
    
    override fun logScreenOpenEvent() {}

    override fun setupToolbar(toolbar: Toolbar?, tvTitle: TextView?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_flutter_holder)
        
        // Initialize Flutter communication
        flutterApiChannel = FlutterEngineManager.getMessenger(
            "teldatec",
            "teldatec",
            this
        )

        loadInitialFragment()
        setupBackHandler()
    }
    
    private fun loadInitialFragment() {
        val type = intent.getStringExtra("type") ?: ""
        
        // Only SLP and PLP get a listing; any other value, including SSP or an empty type, starts
        // with the suggestion fragment. Missing string extras are passed as empty strings.
        val fragment = if (type.isNotEmpty() && (type == "SLP" || type == "PLP")) {
            ListingFragment.Factory.newInstance(
                type,
                intent.getStringExtra("categoryId") ?: "",
                intent.getStringExtra("categoryName") ?: "",
                intent.getStringExtra("minPrice") ?: "",
                intent.getStringExtra("maxPrice") ?: "",
                intent.getStringExtra("categoryFilter") ?: "",
                intent.getStringExtra("sortBy") ?: "",
            )
        } else {
            SearchSuggestionFragment.newInstance()
        }
        
        // The fragment is tagged with its simple class name, but handleNewIntent looks it up by
        // container id.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, fragment::class.java.simpleName)
            .commit()
    }
    
    private fun setupBackHandler() {
        // Use AndroidX Activity's OnBackPressedDispatcher
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }
    
    private fun navigateBack() {
        // Use flutterApiChannel method to navigate back
        flutterApiChannel.invokeMethod(
            "navigate-back", null
        ) { }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNewIntent(intent)
    }
    
    private fun handleNewIntent(intent: Intent) {
        val type = intent.getStringExtra("type") ?: ""
        
        // && binds tighter than ||, so the SLP case reads (non-empty and SLP) or PLP. Any other
        // type, or an empty one, leaves the screen as it is.
        when {
            type.isNotEmpty() && type == "SSP" -> {
                val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                // The cast throws if the container holds a fragment that is not a
                // BaseFlutterFragment; nothing happens when the container is empty.
                currentFragment?.let { fragment ->
                    (fragment as BaseFlutterFragment).openRoute(
                        "search-suggestion-page-demo", this, null
                    )
                }
            }
            type.isNotEmpty() && type == "SLP" ||
            type == "PLP" -> {
                val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                currentFragment?.let { fragment ->
                    val arguments = mapOf(
                        "keywordOrCategoryId" to
                                (intent.getStringExtra("categoryId") ?: ""),
                        "categoryName" to
                                (intent.getStringExtra("categoryName") ?: ""),
                        "type" to type
                    )
                    (fragment as BaseFlutterFragment).openRoute("listing-page",this,
                        DartCallResult(arguments = arguments))
                }
            }
        }
    }

    companion object {
        /** No bottom navigation item is selected on this screen. */
        private const val DEFAULT_ACTION_ITEM_ID = 0
    }
}
