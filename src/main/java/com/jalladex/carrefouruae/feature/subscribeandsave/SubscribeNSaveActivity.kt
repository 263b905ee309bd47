/*
 * Hosts the subscribe-and-save screens in one activity. A caller starts it through a companion
 * launch method, which writes a route name and that route's extras into the intent and starts it
 * for a result. On creation the component injects the tracking presenter, then setupViews builds
 * the navigator and branches on the route to open one fragment. The context is wrapped in the
 * stored language, and finish plays a pop-exit animation.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.di4.AppContextModule
import com.jalladex.carrefouruae.R
import app.databinding.ActivitySubscribeNSaveBinding
import navigation.SubscribeNSaveNavigator
import filter.FilterSelectionListener
import com.jalladex.carrefouruae.app.base.setGone
import com.cysanex.base.presentation.BindingActivity
import language.LanguageProvider
import locale.LocaleContextWrapper
import session.AppSession
import subscription.di.DaggerSubscribeNSaveComponent
import subscription.di.SubscribeNSaveComponent
import subscription.tracking.SubscriptionTracking
import javax.inject.Inject

class SubscribeNSaveActivity : BindingActivity<ActivitySubscribeNSaveBinding>() ,
    FilterSelectionListener {

    /**
     * Filled by component.inject in onCreate; as a lateinit field it throws if read before that.
     */
    @Inject
    lateinit var presenter: SubscriptionTracking
    /**
     * Null until setupViews creates it; every open helper calls it through a safe call, so a call
     * made earlier does nothing.
     */
    private var navigator: SubscribeNSaveNavigator? = null

    /** The screen's component, built on first use; the screen's fragments take their injections from it. */
    val component: SubscribeNSaveComponent by lazy {
        DaggerSubscribeNSaveComponent.builder()
            .appContextModule(AppContextModule(AppSession.getInstance()))
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, which runs setupViews and opens the first fragment.
        component.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * The navigator takes the no-payment flag first, then the no-address flag; an absent or null
     * extra reads as false.
     */
    private fun openAddAddressPayment() {
        navigator?.openAddAddressPayment(
           intent.getBooleanExtra(NO_PAYMENT_KEY, false),
         intent.getBooleanExtra(NO_ADDRESS_KEY, false)
        )

    }

    /**
     * Both values may be null, since the header extra is set only when the launcher got a
     * non-empty title; only this route hides the toolbar.
     */
    private fun openPreviewSubscription() {
        navigator?.openPreviewSubscription(
            intent.getParcelableExtra("PREVIEW_SUBSCRIPTION_DATA"),
            intent.getStringExtra("header")
        )

        binding.toolbar.setGone()
    }
    private fun openManageSubscription() {
        // The id is null when the launcher passed null; the frequency flag reads false if absent.
        navigator?.openManageSubscription(intent.getStringExtra("subscriptionId"),
        intent.getBooleanExtra("subscriptionFrequency", false))
            }

    private fun openSubscriptionListing() {
        navigator?.openSubscriptionListing()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_subscribe_n_save
    }

    override fun attachBaseContext(newBase: Context?) {
        // A null base stays null; otherwise resources resolve in the language LanguageProvider
        // reports for that context.
        super.attachBaseContext(newBase?.let { LocaleContextWrapper.wrap(newBase,
            LanguageProvider.getLanguage(newBase)) })
    }
    override fun finish() {
        super.finish()
        // Called after super.finish: 0 gives no enter animation to the returning screen, and the
        // exit uses the navigation library's pop-exit animation.
        this.overridePendingTransition(0, androidx.navigation.ui.R.anim.nav_default_pop_exit_anim)
    }
    override fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Built before the route is read, so the open helpers below find it non-null.
        navigator = SubscribeNSaveNavigator(supportFragmentManager)

        val route = intent.getStringExtra(ACTIVITY_ROUTE)
        if (route == ActivityRoute.SubscriptionListingRoute.routeName) {


            openSubscriptionListing()
        } else if (route == ActivityRoute.ManageSubscriptionRoute.routeName) {
            openManageSubscription()
        } else if (route == ActivityRoute.AddAddressPaymentRoute.routeName) {
            openAddAddressPayment()
        } else {

            // Fallback: reached for the preview route and for any unknown or missing route value.
            openPreviewSubscription()
        }
    }

    /**
     * Closes the keyboard, then handles the toolbar up arrow as a back press; true reports the
     * event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        hideKeyboard()
        onBackPressed()

        return true
    }

    /**
     * Each routeName is the ACTIVITY_ROUTE value a launcher writes and setupViews compares as a
     * string, so a new route needs both sides; PreviewSubscriptionRoute is never compared because
     * it is the default branch.
     */
    sealed class ActivityRoute(val routeName: String) {
        object PreviewSubscriptionRoute : ActivityRoute("preview_subscription")
        object SubscriptionListingRoute : ActivityRoute("subscription_listing")
        object ManageSubscriptionRoute : ActivityRoute("manage_subscription")
        object AddAddressPaymentRoute : ActivityRoute("add_address_payment")
    }

    companion object {
        const val ACTIVITY_ROUTE = "activity_route"
        /**
         * Request codes passed to startActivityForResult so the caller's onActivityResult can tell
         * the launches apart.
         */
        const val REQUEST_CODE = 200
        const val REQUEST_CODE_MANAGE_SUBSCRIPTION = 201
        const val REQUEST_CODE_ADD_PAYMENT_ADDRESS = 202
        const val NO_ADDRESS_KEY = "NO_ADDRESS_KEY"
        const val NO_PAYMENT_KEY = "NO_PAYMENT_KEY"

        /**
         * context must be an Activity, since it is cast to start for a result; any other Context
         * fails with ClassCastException.
         */
        fun launchPreviewSubscription(
                context: Context,
                parcelable: Parcelable? = null,
                title: String = "",
                needToClearTop: Boolean = false
        ) {
            val intent = Intent(context, SubscribeNSaveActivity::class.java)
            // Only FLAG_ACTIVITY_CLEAR_TOP is added. No new-task flag is set.
            if (needToClearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            intent.putExtra(
                    ACTIVITY_ROUTE,
                    ActivityRoute.PreviewSubscriptionRoute.routeName
            )

            intent.putExtra(
                    "PREVIEW_SUBSCRIPTION_DATA",
                    parcelable
            )

            // An empty title leaves the extra out, so openPreviewSubscription reads a null header.
            if (title.isNotEmpty()) intent.putExtra("header", title)

            (context as Activity).startActivityForResult(intent, REQUEST_CODE)

        }
          fun launchManageSubscription(
                context: Context,
                subscriptionId: String?,
                subscriptionFrequency: Boolean) {

            val intent = Intent(context, SubscribeNSaveActivity::class.java)
            intent.putExtra(
                    ACTIVITY_ROUTE,
                    ActivityRoute.ManageSubscriptionRoute.routeName
            )
              intent.putExtra(
                      "subscriptionId",
                      subscriptionId
              )

              intent.putExtra(
                      "subscriptionFrequency",
                      subscriptionFrequency
              )

            (context as Activity).startActivityForResult(intent, REQUEST_CODE_MANAGE_SUBSCRIPTION)

        }

        /**
         * The flags are nullable and put as they are; a null reads back as false in
         * openAddAddressPayment.
         */
        fun launchAddAddressPayment(
                context: Context,
                noAddress: Boolean?,
                noPayment: Boolean?
        ) {
            val intent = Intent(context, SubscribeNSaveActivity::class.java)
            intent.putExtra(
                    ACTIVITY_ROUTE,
                    ActivityRoute.AddAddressPaymentRoute.routeName
            )

            intent.putExtra(
                    NO_ADDRESS_KEY,
                    noAddress
            )
            intent.putExtra(
                    NO_PAYMENT_KEY,
                    noPayment
            )
            (context as Activity).startActivityForResult(intent, REQUEST_CODE_ADD_PAYMENT_ADDRESS)
        }

        /**
         * Only the route extra is set, since the listing reads no other data; the context is cast
         * to Activity as in the other launchers.
         */
        fun launchSubscriptionListing(context: Context) {
            val intent = Intent(context, SubscribeNSaveActivity::class.java)
            intent.putExtra(
                    ACTIVITY_ROUTE,
                    ActivityRoute.SubscriptionListingRoute.routeName
            )
            (context as Activity).startActivityForResult(intent, REQUEST_CODE_ADD_PAYMENT_ADDRESS)
        }
    }

}
