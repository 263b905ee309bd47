package com.jalladex.carrefouruae.app.base

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentContainerView
import app.analytics3.AnalyticsTracker
import app.databinding.BaseLayoutBinding
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.toolbar.CarrefourToolbar
import com.cysanex.base.utils.BaseSharedPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.deliveryslots.view.custom.DeliverySlotHeaderView
import com.jalladex.cms.feature.addressbarcomponent.AddressBarViewAbstractCompose
import com.jalladex.cms.feature.tabs.TabsAbstractComposeView
import language.LanguageProvider
import session.AppSession

/**
 * The frame of the app's screens (activity_base): the toolbar with the search layout, the top
 * navigation tabs, the address bar and the delivery slot header, the screen's own layout in the
 * content frame, the barcode scanner frame, an error view with a retry, and the bottom navigation
 * for the screens that have it.
 */
abstract class BaseActivity : com.cysanex.base.presentation.BaseActivity() {

    private lateinit var layoutBinding: BaseLayoutBinding

    /** The frame's root view; the search layout's views are looked up under it. */
    lateinit var rootView: View
        private set

    /** Holds the screen's own layout. */
    lateinit var mContentLayout: FrameLayout
        private set

    /** Holds the barcode scanner while it is open. */
    lateinit var mScanFragmentLayout: FragmentContainerView
        private set

    lateinit var toolbar: CarrefourToolbar
        private set

    lateinit var tabsToolbar: TabsAbstractComposeView
        private set

    lateinit var addressBarContainer: FrameLayout
        private set

    lateinit var addressBar: AddressBarViewAbstractCompose
        private set

    /** The delivery slot header under the toolbar; a screen may put its own header in its place. */
    lateinit var deliverySlotLayout: DeliverySlotHeaderView

    lateinit var navigationView: BottomNavigationView
        private set

    private var retryClickListener: View.OnClickListener? = null

    /** The app's settings and the user's data. */
    val preferences: BaseSharedPreferences
        get() = AppSession.getInstance().baseSharedPreferences

    /** The address view model (addresses with map) that the app's screens share. */
    fun getAddressViewModel(): AddressViewModel = AppSession.getInstance().getAppComponent().getAddressViewModel()

    /** True when the screen is laid out right to left (Arabic). */
    val isRtl: Boolean
        get() = LanguageProvider.isRtl(this)

    /**
     * The screen's layout goes into the frame's content frame; the frame's views are read from its
     * binding. Screens with a bottom navigation show it, with their own item selected.
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(R.layout.activity_base)
        val frame = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        layoutBinding = DataBindingUtil.bind(frame)!!
        rootView = layoutBinding.root
        mContentLayout = layoutBinding.contentFrame
        mScanFragmentLayout = layoutBinding.fragmentScanBarcodeFrame
        toolbar = layoutBinding.appToolbar
        tabsToolbar = layoutBinding.toolbarTabs
        addressBarContainer = layoutBinding.addressBarContainer
        addressBar = layoutBinding.addressBar
        deliverySlotLayout = layoutBinding.layoutDeliverySlotHeader
        navigationView = layoutBinding.navigation
        layoutInflater.inflate(layoutResID, mContentLayout, true)
        setSupportActionBar(toolbar)
        if (hasBottomNavigation()) {
            setVisible(navigationView)
            selectNavigationItem(getSelectedNavigationItemId())
        }
        layoutBinding.baseErrorLayout.setOnClickListener { view -> retryClickListener?.onClick(view) }
    }

    /** True for the screens that show the bottom navigation. */
    open fun hasBottomNavigation(): Boolean = false

    /** The bottom navigation item of this screen; 0 selects none. */
    open fun getSelectedNavigationItemId(): Int = 0

    /** Marks the item as the selected one in the bottom navigation. */
    fun selectNavigationItem(itemId: Int) {
        if (itemId != 0 && navigationView.menu.findItem(itemId) != null) {
            navigationView.menu.findItem(itemId).isChecked = true
        }
    }

    fun setVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    fun setGone(view: View) {
        view.visibility = View.GONE
    }

    /** False for the screens without a search bar. */
    open fun isSearchEnabled(): Boolean = true

    /** Called with a new title for the screen. */
    open fun onTitleUpdated(title: String?) {
    }

    /**
     * Shows the error view over the content: its message, and a retry when a listener is given.
     * The type names the kind of content that failed.
     */
    fun showErrorView(type: String, message: String, retryListener: View.OnClickListener?) {
        val errorView = layoutBinding.baseErrorLayout
        if (errorView is TextView) errorView.text = message
        errorView.tag = type
        setRetryClickListener(retryListener)
        setVisible(errorView)
        errorView.bringToFront()
    }

    fun hideErrorView() {
        setGone(layoutBinding.baseErrorLayout)
    }

    /** A tap on the error view runs the listener, as a retry. */
    fun setRetryClickListener(retryClickListener: View.OnClickListener?) {
        this.retryClickListener = retryClickListener
    }

    /** Reports the screen as seen: its name is the event's key, the path follows after a '|'. */
    fun trackScreenView(path: String, name: String) {
        AnalyticsTracker.sendScreenView(this, "$name|$path")
    }

    /** The back action of the screen: leaves it. */
    open fun onBackPressedDelegate() {
        finish()
    }

    companion object {
        /** The screen type that analytics events of the frame's search carry. */
        var analyticsScreenType: String = ""
    }
}
