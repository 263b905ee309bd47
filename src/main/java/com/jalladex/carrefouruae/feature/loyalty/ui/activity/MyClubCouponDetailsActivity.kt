/*
 * Shows a loyalty coupon passed in the launching intent's extras, with its value, minimum spend,
 * validity range, number, a CODE_128 barcode and a switch that activates or deactivates it.
 * onCreate injects dependencies, reads the Coupon parcelable, binds the views and then registers
 * observers on the view model's activation and deactivation data. Each switch toggle sends a
 * request through the view model. The observers show progress while it runs, store the returned
 * coupon on success, or flip the switch back and show an error dialog on failure. The
 * revertingSwitch flag is shared by revertSwitch and the switch listener, so flipping the switch
 * back does not send a new request.
 */
package com.jalladex.carrefouruae.feature.loyalty.ui.activity

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.ImageView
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
import com.cysanex.base.utils.DateMillisUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.teldatec.identity.domain.loyaltycard.coupon.ActivateCouponsResponse
import com.teldatec.identity.domain.loyaltycard.coupon.Coupon
import com.teldatec.identity.domain.loyaltycard.coupon.CouponNumberBody

import coupon.state.CouponViewModel

import session.AppSession
import logging.Logger
import app.country.CountryConfigHelper
import barcode.BarcodeBitmapEncoder

import java.util.Locale

import javax.inject.Inject

class MyClubCouponDetailsActivity : BaseActivity() {

    /**
     * Set from the intent extra in onCreate and replaced by the first coupon of each successful
     * activation or deactivation response; while it is null, bindCouponDetails binds nothing.
     */
    private var coupon: Coupon? = null

    /**
     * Compared with the coupon's availability to set the initial switch state; a value matching
     * neither constant leaves the switch as the layout defines it.
     */
    private val activeAvailabilityValue = "3"
    private val inactiveAvailabilityValue = "1"

    /**
     * True only while revertSwitch changes the switch, so onCouponSwitchChanged ignores that
     * change and sends no request.
     */
    private var revertingSwitch = false

    @Inject
    lateinit var couponViewModel: CouponViewModel

    override fun getLayoutId(): Int {
        return 0
    }

    override fun logScreenOpenEvent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before the observers below read couponViewModel, or the lateinit
        // property throws.
        CarrefourApplication.getInstance().appComponent.inject(this)
        setContentView(R.layout.activity_coupon_details)
        intent.extras?.let {
            this.coupon = it.getParcelable(EXTRA_COUPON)
        }

        bindCouponDetails()
        observeActivation()
        observeDeactivation()
    }

    private fun bindCouponDetails() {
        this.coupon?.run {
            val percentage = this.precentageValue ?: ""
            val maxPrice = this.amount ?: ""
            val minValue = this.minvalue ?: ""
            val unit = this.unity ?: ""
            val currency = this.title ?: ""

            // A percentage flag of true shows precentageValue; false or null shows amount, and
            // null values show as empty text.
            findViewById<TextView>(R.id.coupon_percentage_text).text = if (this.percentage == true) percentage else maxPrice
            findViewById<TextView>(R.id.coupon_points_percentage_label).text = getString(R.string.my_club_points_label_text)

            // The min_val_spent format receives three arguments in order: minimum value, unit, and
            // the coupon title used as currency.
            findViewById<TextView>(R.id.min_value_spent_text).text = String.format(
                Locale.getDefault(),
                getString(R.string.min_val_spent),
                minValue,
                unit,
                currency
            )

            var sampleStartDate = begin_date
            var sampleEndDate = expiration_date
            // Both dates are parsed as "yyyy-MM-dd HH:mm:ss", rewritten as full month name, day
            // and year, and then placed into delivery_time_pattern as start then end.
            sampleStartDate = DateMillisUtils.convertDateFormat(
                sampleStartDate,
                "yyyy-MM-dd HH:mm:ss",
                "MMMM d, yyyy"
            )
            sampleEndDate = DateMillisUtils.convertDateFormat(sampleEndDate, "yyyy-MM-dd HH:mm:ss", "MMMM d, yyyy")

            findViewById<TextView>(R.id.coupons_expiry_date_text).text = String.format(
                Locale.getDefault(),
                getString(R.string.delivery_time_pattern),
                sampleStartDate,
                sampleEndDate
            )
            findViewById<TextView>(R.id.coupons_number_text).text = this.xml_ean

            val barcodeData = this.xml_ean
            // An empty or null xml_ean skips the barcode and leaves the image view unchanged.
            if (!TextUtils.isEmpty(barcodeData)) {
                val display: Display = windowManager.defaultDisplay
                val metricsB = DisplayMetrics()
                display.getMetrics(metricsB)
                // The barcode is encoded at the full display width in pixels and a fixed height of
                // 300 pixels; on WriterException the error is logged and no image is set.
                val width = metricsB.widthPixels

                val writer = MultiFormatWriter()
                try {
                    val matrix: BitMatrix =
                        writer.encode(barcodeData, BarcodeFormat.CODE_128, width, 300)
                    val bmap = BarcodeBitmapEncoder().createBitmap(matrix)
                    findViewById<ImageView>(R.id.barcode_image).setImageBitmap(bmap)
                } catch (e: WriterException) {
                    Logger.logException(e)
                }
            }

            // The initial state is set before the listener is attached below, so it does not
            // trigger an activation or deactivation request.
            if (this.availability == this@MyClubCouponDetailsActivity.activeAvailabilityValue) {
                findViewById<Switch>(R.id.coupons_switch).isChecked = true
            } else if (this.availability == this@MyClubCouponDetailsActivity.inactiveAvailabilityValue) {
                findViewById<Switch>(R.id.coupons_switch).isChecked = false
            }

            // The lambda captures the coupon read here, so later toggles send this coupon's
            // numvouchers even after the coupon field has been replaced by a response.
            findViewById<Switch>(R.id.coupons_switch).setOnCheckedChangeListener { btn, isChecked ->
                onCouponSwitchChanged(
                    this,
                    btn,
                    isChecked
                )
            }
        }
    }

    /**
     * The observers are registered once in onCreate, before any request is sent, so the result
     * reaches this screen. A null numvouchers is sent as an empty string.
     */
    private fun onCouponSwitchChanged(coupon: Coupon, button: CompoundButton, isChecked: Boolean) {
        // Returns early while revertSwitch is restoring the switch after a failed request, so the
        // restore does not send the opposite request.
        if (revertingSwitch) return
        if (isChecked) {
            val storeId = CountryConfigHelper.getStoredStoreId()
            val lang = AppSession.getInstance().baseSharedPreferences.currentLanguage
            couponViewModel.activateCoupons(storeId, lang, CouponNumberBody(coupon.numvouchers ?: ""))
        } else {
            val storeId = CountryConfigHelper.getStoredStoreId()
            val lang = AppSession.getInstance().baseSharedPreferences.currentLanguage
            couponViewModel.deactivateCoupons(storeId, lang, CouponNumberBody(coupon.numvouchers ?: ""))
        }
    }

    /**
     * Builds a cancelable dialog with one positive button, and a click on that button cancels the
     * dialog through dismissErrorDialog.
     */
    private fun showErrorDialog(errorMessage: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(errorMessage)
        builder.setCancelable(true)
        builder.setPositiveButton(
            getString(com.jalladex.carrefouruae.landeria.R.string.login_connection_error_ok_message)
        ) { dialog, id -> dismissErrorDialog(dialog, id) }
        val alert: Dialog = builder.create()
        alert.show()
    }

    private fun dismissErrorDialog(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }

    private fun revertSwitch(checked: Boolean) {
        // The flag is set before the change and cleared after it, because setting isChecked calls
        // the checked-change listener synchronously inside that call.
        revertingSwitch = true
        findViewById<Switch>(R.id.coupons_switch).isChecked = checked
        revertingSwitch = false
    }

    private fun observeActivation() {
        couponViewModel.getActivateCouponsData().observe(this) { this.handleActivationState(it) }
    }

    private fun handleActivationState(state: DataWrapper<*>?) {
        // Passes three lambdas to switchState: the first shows progress, the second hides it and
        // stores the result, and the third unchecks the switch and shows an error.
        couponViewModel.switchState(
            state,
            {
                showProgress()
            },
            {
                hideProgress()
                // Reads state.data as a BaseResponse whose data is a list, takes its first
                // ActivateCouponsResponse and then that item's first coupon; a null at any step
                // sets coupon to null.
                this.coupon =
                    ((state?.data as BaseResponse<*>?)?.data as MutableList<*>?)?.get(0)?.let { firstItem ->
                        (firstItem as ActivateCouponsResponse).couponList?.get(0)
                    }
            },
            {
                hideProgress()
                // Unchecks the switch, because checking it is what sent the failed activation.
                revertSwitch(false)
                showErrorDialog(getString(R.string.error_while_activate_message))
            })
    }

    private fun observeDeactivation() {
        couponViewModel.getDeactivateCouponsData().observe(this) { this.handleDeactivationState(it) }
    }

    /**
     * Mirrors handleActivationState for deactivation results, except that a failure sets the
     * switch back to checked.
     */
    private fun handleDeactivationState(state: DataWrapper<*>?) {
        couponViewModel.switchState(
            state,
            {
                showProgress()
            },
            {
                hideProgress()
                // Same extraction as for activation, but the first item is cast to
                // DeactivateCouponsResponse.
                this.coupon =
                    ((state?.data as BaseResponse<*>?)?.data as MutableList<*>?)?.get(0)?.let { firstItem ->
                        (firstItem as DeactivateCouponsResponse).couponList?.get(0)
                    }
            },
            {
                hideProgress()
                revertSwitch(true)
                showErrorDialog(getString(R.string.error_while_deactivate_message))
            })
    }

    override fun setupToolbar(toolbar: Toolbar?, toobar_title: TextView?) {
        // Enables the toolbar's up arrow; a tap on it is handled by onSupportNavigateUp.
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

        /**
         * Exposes the private extra key so callers can put the Coupon parcelable under the name
         * that onCreate reads.
         */
        val extraKey: String
            get() = EXTRA_COUPON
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
