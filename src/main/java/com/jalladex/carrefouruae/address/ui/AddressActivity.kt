package com.jalladex.carrefouruae.address.ui

import address.location.ChooseLocationFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.address.di.AddressComponent
import app.address.di.DaggerAddressFeatureComponent
import app.di.location.LocationModule
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.cysanex.base.utils.BaseSharedPreferences
import com.jalladex.carrefouruae.address.R
import session.AppSession
import javax.inject.Inject

/**
 * The add-address flow: picks the place on the map (ChooseLocationFragment), then the form in its
 * sheet; the form ends the activity with RESULT_OK. Its fragments take their injections from the
 * address component this screen builds.
 */
class AddressActivity : BaseComponentProviderActivity<AddressComponent>() {

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    private var component: AddressComponent? = null

    override fun getComponent(): AddressComponent? {
        if (component == null) {
            component = DaggerAddressFeatureComponent.builder()
                .appComponent(AppSession.getInstance().getBaseComponent())
                .build()
                .createComponent(LocationModule())
        }
        return component
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getComponent()?.injectAddressActivity(this)
        setContentView(R.layout.activity_address)
        // A recreated activity keeps the fragment the system restored.
        if (savedInstanceState == null) {
            val userLoggedIn = intent.getBooleanExtra(EXTRA_FINISH_ON_SUCCESS, false)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.address_container,
                    ChooseLocationFragment.Launcher.create(
                        userLoggedIn = userLoggedIn,
                        newAddressRequest = true,
                        isFromDeliverySlotHeader = intent.getBooleanExtra(EXTRA_FIXED_ORDER_TYPE, false)
                    ),
                    ChooseLocationFragment.Launcher.tag
                )
                .commit()
        }
    }

    companion object {
        const val EXTRA_FINISH_ON_SUCCESS = "extra_finish_on_success"
        const val EXTRA_OPEN_HOME_PAGE = "extra_open_home_page"
        const val EXTRA_PAGE_ID = "extra_page_id"
        const val EXTRA_PAGE_TYPE = "extra_page_type"
        const val EXTRA_FIXED_ORDER_TYPE = "extra_fixed_order_type"
        const val EXTRA_SCREEN_MODE = "extra_screen_mode"

        /**
         * shouldFinishOnSuccess is true for signed-in users (the new address goes to their address
         * book and the screen closes), false for guests. pageId and pageType name the screen that
         * opened this one, for analytics; shouldOpenHomePage is left out (null) when the caller
         * doesn't say.
         */
        @JvmStatic
        @JvmOverloads
        fun buildIntent(
            context: Context,
            shouldFinishOnSuccess: Boolean,
            shouldOpenHomePage: Boolean? = null,
            pageId: String? = null,
            pageType: String? = null,
            hasFixedOrderType: Boolean = false,
            screenMode: String? = null
        ): Intent = Intent(context, AddressActivity::class.java).apply {
            putExtra(EXTRA_FINISH_ON_SUCCESS, shouldFinishOnSuccess)
            shouldOpenHomePage?.let { putExtra(EXTRA_OPEN_HOME_PAGE, it) }
            putExtra(EXTRA_PAGE_ID, pageId)
            putExtra(EXTRA_PAGE_TYPE, pageType)
            putExtra(EXTRA_FIXED_ORDER_TYPE, hasFixedOrderType)
            putExtra(EXTRA_SCREEN_MODE, screenMode)
        }
    }
}
