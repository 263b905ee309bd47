/*
 * Shows one coupon passed in the launching Intent and lets the user turn it on or off with a
 * switch. onCreate injects dependencies and reads the coupon. setupCouponDetails fills the views,
 * sets the switch from the coupon's availability, and registers the switch listener and the
 * observers for activate and deactivate results. Toggling sends an activate or deactivate request,
 * and each result is routed by couponViewModel.switchState into loading, success and error
 * callbacks. On success the coupon is replaced by the one in the response and the switch is
 * resynced; on error a dialog appears and the switch is resynced to the unchanged coupon.
 */
package com.jalladex.carrefouruae.feature.loyalty.ui.activity

import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.coupons.DeactivateCouponsResponse
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.StringUtils
import com.teldatec.identity.domain.loyaltycard.coupon.ActivateCouponsResponse
import com.teldatec.identity.domain.loyaltycard.coupon.Coupon
import com.teldatec.identity.domain.loyaltycard.coupon.CouponNumberBody
import com.cysanex.base.utils.ImageUtils
import app.ui.util.LocalizedStrings
import coupon.state.CouponViewModel
import session.AppSession
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Locale
import javax.inject.Inject

class CashbackCouponDetailsActivity : BaseActivity() {

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var couponViewModel: CouponViewModel
    /**
     * Null when the intent has no extras or no coupon under the key. In that case no views are
     * filled and the switch gets no listener, though both observers are still registered.
     */
    private var coupon: Coupon? = null
    /**
     * True only while updateSwitchState sets the switch, so the change listener can ignore those
     * programmatic changes.
     */
    private var updatingSwitch = false
    private val disposables = CompositeDisposable()

    companion object {
        private const val COUPON_EXTRA_KEY = "coupon"
        // Callers building the Intent use this key, and onCreate reads the Parcelable coupon under
        // the same key.
        fun getCouponExtraKey(): String {
            return COUPON_EXTRA_KEY
        }
    }

    private fun setupCouponDetails() {
        coupon?.let { coupon ->
            ImageUtils.loadImgWithPlaceHolderGlide(
                this,
                coupon.imageUrl,
                R.drawable.emptystate_placeholder,
                findViewById(R.id.coupon_image)
            )
            findViewById<TextView>(R.id.coupons_description_heading).text =
                StringUtils.trimOrEmpty(coupon.title)
            findViewById<TextView>(R.id.coupons_description).text =
                StringUtils.trimOrEmpty(coupon.detailsDescription)
            // Parses expiration_date in the pattern yyyy-MM-dd HH:mm:ss, renders it as day, full
            // month name and year, and inserts it into the localized expiry text.
            val date =
                DateMillisUtils.convertDateFormat(coupon.expiration_date, "yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy")
            findViewById<TextView>(R.id.coupon_validity).text = String.format(
                Locale.getDefault(),
                LocalizedStrings.getLocalizedString(this, R.string.coupons_expiry_date),
                date
            )

            // Sets the initial position before the listener is attached, so this first change
            // cannot trigger a request.
            updateSwitchState()

            // The request carries the voucher number of the coupon captured here, or an empty
            // string when numvouchers is null.
            findViewById<Switch>(R.id.coupons_switch).setOnCheckedChangeListener { buttonView, isChecked ->
                if (updatingSwitch) return@setOnCheckedChangeListener
                // Checking the switch requests activation and unchecking requests deactivation;
                // both send the stored store ID and the session's current language.
                if (isChecked) {
                    couponViewModel.activateCoupons(
                        sharedPreferences.tryToGetStoreID(),
                        AppSession.getInstance().baseSharedPreferences.getCurrentLanguage(),
                        CouponNumberBody(coupon.numvouchers ?: "")
                    )
                } else {
                    couponViewModel.deactivateCoupons(
                        sharedPreferences.tryToGetStoreID(),
                        AppSession.getInstance().baseSharedPreferences.getCurrentLanguage(),
                        CouponNumberBody(coupon.numvouchers ?: "")
                    )
                }
            }
        }
        // The observers are tied to this activity's lifecycle through observe(this).
        observeActivation()
        observeDeactivation()
    }


    private fun updateSwitchState() {
        coupon?.let {
            updatingSwitch = true
            // Availability "3" checks the switch and "1" unchecks it; any other value, including
            // null, leaves the switch where the user put it.
            when (it.availability) {
                "3" -> {
                    findViewById<Switch>(R.id.coupons_switch).isChecked = true
                }
                "1" -> {
                    findViewById<Switch>(R.id.coupons_switch).isChecked = false
                }
            }
            updatingSwitch = false
        }
    }

    /**
     * Builds a cancelable dialog whose single button, labeled from the landeria resource module,
     * just closes it.
     */
    private fun showErrorDialog(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(
            LocalizedStrings.getLocalizedString(
                this,
                com.jalladex.carrefouruae.landeria.R.string.login_connection_error_ok_message
            )
        ) { dialog, _ ->
            dialog.cancel()
        }
        val alert11 = builder.create()
        alert11.show()

    }

    private fun observeActivation() {
        couponViewModel.getActivateCouponsData().observe(this) {
            handleActivationState(it)
        }
    }

    /**
     * switchState receives three callbacks, for loading, success and error; the view model decides
     * from the wrapper which one runs.
     */
    private fun handleActivationState(wrapper: DataWrapper<*>?) {
        couponViewModel.switchState(
            wrapper,
            { showProgress() },
            {
                hideProgress()
                // Takes the first ActivateCouponsResponse in the body's data list. A null body,
                // data or couponList leaves the coupon null.
                val activateResponse: ActivateCouponsResponse? =
                    ((wrapper?.data as BaseResponse<*>?)?.data as List<*>?)?.get(0) as ActivateCouponsResponse?
                val couponList: List<Coupon>? = activateResponse?.couponList
                // With a null coupon, updateSwitchState does nothing, so the switch stays where
                // the user put it.
                coupon = couponList?.get(0)
                updateSwitchState()
            },
            {
                hideProgress()
                showErrorDialog(
                    LocalizedStrings.getLocalizedString(
                        this,
                        R.string.error_while_activate_message
                    )
                )
                // Resets the switch from the unchanged coupon, so it moves back when availability
                // is "3" or "1".
                updateSwitchState()
            }
        )
    }

    private fun observeDeactivation() {
        couponViewModel.getDeactivateCouponsData().observe(this) {
            handleDeactivationState(it)
        }
    }

    private fun handleDeactivationState(wrapper: DataWrapper<*>?) {
        couponViewModel.switchState(
            wrapper,
            { showProgress() },
            {
                hideProgress()
                val list: List<*>? = (wrapper?.data as BaseResponse<*>?)?.data as List<*>?
                if (list != null && list.isNotEmpty()) {
                    val value: Any? = list[0]
                    val deactivateResponse: DeactivateCouponsResponse? = value as DeactivateCouponsResponse?
                    val couponList: List<Coupon>? = deactivateResponse?.couponList
                    coupon = couponList?.get(0)
                    updateSwitchState()
                }
            },
            {
                hideProgress()
                showErrorDialog(
                    LocalizedStrings.getLocalizedString(
                        this,
                        R.string.error_while_deactivate_message
                    )
                )
                // As on activation failure, the switch returns to the state that the stored
                // coupon's availability implies.
                updateSwitchState()
            }
        )
    }


    /**
     * Shows the up arrow, and onSupportNavigateUp handles its tap.
     */
    override fun setupToolbar(toolbar: Toolbar, toolbarTitle: TextView?) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * This screen has no bottom navigation, no screen-open logging and no selected navigation item
     * (0).
     */
    override fun hasBottomNavigation(): Boolean = false
    override fun logScreenOpenEvent() {}
    override fun getSelectedNavigationItemId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setupCouponDetails, which uses sharedPreferences and
        // couponViewModel; reading either lateinit earlier would throw.
        CarrefourApplication.getInstance().getAppComponent().inject(this)


        setContentView(R.layout.activity_cashback_coupon_details)
        val extras = intent.extras
        if (extras != null) {
            // Yields null when no coupon is stored under the key.
            coupon = extras.getParcelable(COUPON_EXTRA_KEY)
        }
        setupCouponDetails()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Hide keyboard when navigating back
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        // Routes up-navigation through the back dispatcher, so any registered back callbacks run
        // just as they do for the system back action.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

}
