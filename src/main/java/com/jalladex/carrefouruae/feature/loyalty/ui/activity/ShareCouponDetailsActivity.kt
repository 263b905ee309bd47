/*
 * Shows a shared coupon passed as a Serializable extra, with its image, name, description,
 * validity range, an accept switch and a list of available locations. onCreate injects
 * dependencies, reads the coupon and binds the views. It then subscribes to the view model's
 * action events on the main thread to show or hide progress. Toggling the switch calls
 * activateShareCoupon or deactivateShareCoupon and records a matching tracking event through
 * CouponTracker. The disposables container ties that subscription to the activity's lifetime, and
 * onDestroy releases it.
 */
package com.jalladex.carrefouruae.feature.loyalty.ui.activity

import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.StringUtils
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCoupon

import com.cysanex.base.utils.ImageUtils
import app.rewards.CouponTracker
import app.share.coupon.LocationAdapter
import coupon.state.CouponActionState
import coupon.state.CouponViewModel
import session.AppSession
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.Locale

import javax.inject.Inject

class ShareCouponDetailsActivity : BaseActivity() {

    /**
     * Set from the Serializable extra in onCreate; while it is null, bindCouponDetails binds
     * nothing.
     */
    private var shareCoupon: ShareCoupon? = null

    @Inject
    lateinit var couponViewModel: CouponViewModel

    @Inject
    lateinit var shareCouponAnalytics: CouponTracker

    /**
     * Holds the action-event subscription from onCreate until onDestroy disposes it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Sent as the screen name with each viewed or removed tracking event.
     */
    private val SHARE_COUPON_SCREEN_NAME = "share_coupon_detail"

    override fun getLayoutId(): Int {
        return 0
    }

    override fun logScreenOpenEvent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CarrefourApplication.getInstance().appComponent.inject(this)
        setContentView(R.layout.activity_share_coupon_details)
        intent.extras?.let {

            this.shareCoupon = it.getSerializable(EXTRA_COUPON) as ShareCoupon
        }

        bindCouponDetails()

        // The subscription is added to disposables so onDestroy can release it. Loading shows
        // progress, and Success or Error hides it.
        disposables.add(
            couponViewModel.getActionEvents()
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { state: CouponActionState ->
                    when (state) {
                        is CouponActionState.Loading -> showProgress()
                        is CouponActionState.Success -> hideProgress()
                        is CouponActionState.Error -> hideProgress()
                    }
                }
        )
    }

    private fun bindCouponDetails() {
        this.shareCoupon?.run {
            ImageUtils.loadImgWithPlaceHolderGlide(this@ShareCouponDetailsActivity, this.mobileImage, R.drawable.emptystate_placeholder, findViewById<ImageView>(R.id.share_coupon_image))
            findViewById<TextView>(R.id.coupons_description_heading).text = StringUtils.getNonNullString(this.offerName)
            findViewById<TextView>(R.id.coupons_description).text = StringUtils.getNonNullString(this.offerDescription)

            // Start and end dates are parsed with the pattern "yyyy-MM-dd'T'HH:mm:ss", and the
            // range string from formatDateRange is inserted into the coupons_validity format.
            var couponValidity = DateMillisUtils.formatDateRange(this.startDate, this.endDate, "yyyy-MM-dd'T'HH:mm:ss")
            findViewById<TextView>(R.id.share_coupon_validity).text = String.format(
                Locale.getDefault(),
                getString(R.string.coupons_validity),
                couponValidity
            )

            val couponsSwitch = findViewById<Switch>(R.id.coupons_switch)
            // A null accepted value starts the switch unchecked; the state is set before the
            // listener is attached, so it sends no request.
            couponsSwitch.isChecked = this.action.accepted ?: false
            couponsSwitch.setOnCheckedChangeListener { btn, isChecked -> onCouponSwitchChanged( this@run, btn, isChecked) }

            // Locations are listed vertically, with a divider drawn between rows in the layout
            // manager's orientation.
            val locationAdapter = LocationAdapter(this@ShareCouponDetailsActivity)
            val available_locations_recyclerview = findViewById<RecyclerView>(R.id.rv_available_locations)
            var linearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(this@ShareCouponDetailsActivity)
            available_locations_recyclerview.setLayoutManager(linearLayoutManager)
            available_locations_recyclerview.setAdapter(locationAdapter)
            available_locations_recyclerview.addItemDecoration(DividerItemDecoration(available_locations_recyclerview.getContext(), linearLayoutManager.orientation))
            var available_locations_layout = findViewById<RelativeLayout>(R.id.available_locations_layout)
            // The whole locations section is hidden when locationsData is null or empty; otherwise
            // the adapter is filled and the section is shown.
            if (this.locationsData.isNullOrEmpty()) {
                available_locations_layout.setGone()
            } else {
                locationAdapter.updateLocations(this.locationsData ?: emptyList(), true)
                available_locations_layout.setVisible()
            }
        }
    }

    /**
     * A check activates the coupon and tracks it as viewed, and an uncheck deactivates it and
     * tracks it as removed, each with the stored store id, current language and card number. The
     * switch is not changed back here, and progress comes only from the action-event subscription.
     */
    private fun onCouponSwitchChanged(coupon: ShareCoupon, button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val storeId = AppSession.getInstance().baseSharedPreferences.tryToGetStoreID()
            val lang = AppSession.getInstance().baseSharedPreferences.currentLanguage
            couponViewModel.activateShareCoupon(coupon,storeId, lang)
            val offerName = StringUtils.getNonNullString(coupon.offerName)
            shareCouponAnalytics.trackCouponViewed(SHARE_COUPON_SCREEN_NAME, offerName,AppSession.getInstance().baseSharedPreferences.cardNumber)
        }
        else {
            val storeId = AppSession.getInstance().baseSharedPreferences.tryToGetStoreID()
            val lang = AppSession.getInstance().baseSharedPreferences.currentLanguage
            couponViewModel.deactivateShareCoupon(coupon, storeId, lang)
            val offerName = StringUtils.getNonNullString(coupon.offerName)
            shareCouponAnalytics.trackCouponRemoved(SHARE_COUPON_SCREEN_NAME, offerName,AppSession.getInstance().baseSharedPreferences.cardNumber)
        }
    }

    override fun setupToolbar(toolbar: Toolbar?, toobar_title: TextView?) {
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
        }
    }

    override fun isToolbarTitleEnabled(): Boolean {
        return false
    }

    companion object {

        private const val EXTRA_COUPON = "coupon"

        val extraKey: String
            get() = EXTRA_COUPON
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops the subscription from calling showProgress or
        // hideProgress on a destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Hide software keyboard
        currentFocus?.let { view ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
