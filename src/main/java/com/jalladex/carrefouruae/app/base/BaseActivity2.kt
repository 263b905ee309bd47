/*
 * Base activity that turns AppNavigatorController events into screen changes and shows the
 * promotion PDFs reported through the BarcodeFragment callback. setContentView fetches the
 * scheduler provider that subscribeToAppNavigator needs, so a layout must be set before
 * subscribing. The subscription lives in compositeDisposable2 until onDestroy disposes it.
 * Navigation flags select a bottom item, open a leaflet or promotions screen chosen by feature
 * toggles, show the bag-less checkout sheet, or go to IntentRouter. headerRequired gates both
 * showing and refreshing the delivery slot header.
 */
package com.jalladex.carrefouruae.app.base

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils

import app.checkout.bagless.BagLessCheckoutBottomSheet
import app.common.image.IntentRouter
import app.country.CountryConfigHelper
import app.deeplink.DeepLinkParser

import logging.Logger

import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.digitalleaflet.DigitalLeafletActivity
import com.jalladex.carrefouruae.feature.telriRia.TelriRiaActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.ProductFilterActivity
import com.jalladex.carrefouruae.titaniumfeatures.feature.pdf.PromotionPdfListFragment
import com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer.PdfViewerActivity
import com.jalladex.persistence.data.pdf.model.PromotionsPdfListResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.AppNavigatorController
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.SnackbarBuilder

import promotions.BarcodeFragment

import leaflet.LeafletAnalytics

import io.reactivex.rxjava3.disposables.CompositeDisposable

import io.reactivex.rxjava3.functions.Consumer

abstract class BaseActivity2 : ProductFilterActivity(), BarcodeFragment.MyServicesCallback {

    private lateinit var schedulerProvider: SchedulerProvider
    private val compositeDisposable2 = CompositeDisposable()

    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        schedulerProvider = CarrefourApplication.getInstance().getAppComponent().provideSchedulerProvider()
    }

    /**
     * This persistable-state overload saves nothing and does not call super.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    }

    /**
     * The two when blocks run in turn. Flag 0 selects the home item in the first block, then
     * matches no case in the second and so also goes to IntentRouter.launchScreen. A null flag
     * matches neither block and does nothing.
     */
    private fun handleNavigationFlag(flag: Int?, bundle: Bundle?, bringToFront: Boolean?) {
        when (flag) {
            0 -> selectNavigationItem(R.id.home_action_item)
            2 -> selectNavigationItem(R.id.deals_action_item)
        }
        when (flag) {
            16 -> {

                val isLeafletSupported = FeatureToggleHelperImp.isFeatureSupported("digital_leaflet")
                val isMultiplePromosSupported = FeatureToggleHelperImp.isFeatureSupported("multiple_leaflet")

                // The condition reduces to the multiple_leaflet toggle alone. With it on,
                // TelriRiaActivity opens whatever digital_leaflet says, starting at the deep-link
                // leaflet index, or at 0 when there is no bundle.
                if ((isMultiplePromosSupported && isLeafletSupported) || isMultiplePromosSupported) {
                    startActivity(TelriRiaActivity.createIntent(this,
                        bundle?.let { DeepLinkParser.getLeafletIndex(it) } ?: 0, true))
                } else if (isLeafletSupported) {
                    // Reached only with digital_leaflet on and multiple_leaflet off.
                    LeafletAnalytics(this).trackLeafletClicked("home", "home", preferences.getStoreId().toString(), preferences.getCurrentLanguage())
                    val leafletActivity = Intent(this, DigitalLeafletActivity::class.java)
                    startActivity(leafletActivity)
                } else {
                    // With neither toggle on, BarcodeFragment receives this activity, which
                    // implements MyServicesCallback with the onPromotionsLoaded and
                    // onPromotionsError overrides below.
                    BarcodeFragment(this).loadPromotions()
                }
            }
            26 -> {
                // The sheet offers to continue shopping; its confirm result is discarded.
                BagLessCheckoutBottomSheet().apply {
                    configure(
                        showCloseButton = true,
                        buttonTextRes = R.string.continue_shopping,
                        onConfirm = IgnoreBooleanCallback
                    )
                    show(supportFragmentManager, BagLessCheckoutBottomSheet.TAG)
                }
            }

            else -> if (flag != null) IntentRouter.launchScreen(flag, this, false, bundle, bringToFront)
        }
    }

    fun subscribeToAppNavigator() {
        // Subscribes only when the subject has no observers at all, so while another subscriber is
        // attached this activity gets no navigation events. Disposing in onDestroy frees the slot.
        if (!AppNavigatorController.appNavigatorPublishSubject.hasObservers()) {
            // Events are delivered and handled on the UI scheduler. Any error, including one
            // thrown while handling a flag, ends the subscription, and flags are then ignored
            // until subscribeToAppNavigator runs again.
            compositeDisposable2.add(AppNavigatorController.appNavigatorPublishSubject.subscribeOn(schedulerProvider.ui()).observeOn(schedulerProvider.ui())
                .subscribe(object : Consumer<AppNavigatorController.AppNavigatorObject> {
                    override fun accept(navigatorObject: AppNavigatorController.AppNavigatorObject) {
                        handleNavigationFlag(
                            navigatorObject.flag,
                            navigatorObject.bundle,
                            navigatorObject.bringToFront
                        )
                    }
                }, LoggingErrorConsumer))
        }

    }

    fun getCompositeDisposable() = compositeDisposable2

    /**
     * The selected country is looked up separately for each preference; with no country selected,
     * both setters receive null.
     */
    protected fun applyCountrySettings() {

        CarrefourApplication.getInstance().getUserPreferences()
            .setCountryCode(CountryConfigHelper.getSelectedCountry(this)?.code)

        CarrefourApplication.getInstance().getUserPreferences()
            .setStoreId(CountryConfigHelper.getSelectedCountry(this)?.storeId)
    }

    /**
     * A stateless singleton, so the sheet's confirm callback keeps no reference to the activity.
     */
    private object IgnoreBooleanCallback : Function1<Boolean, Unit> {
        override fun invoke(p1: Boolean) = Unit
    }

    private object LoggingErrorConsumer : Consumer<Throwable> {
        private fun logError(throwable: Throwable) {
            Logger.log("")
        }

        override fun accept(o: Throwable) {
            logError(o)
        }
    }

    override fun onPromotionsLoaded(response: PromotionsPdfListResponse) {
        // A null or empty promotions list shows nothing. Three promotions open the list dialog,
        // while exactly one opens PdfViewerActivity directly.
        if (response.data?.promotions != null && response.data?.promotions!!.isNotEmpty()) {

            if ((response.data?.promotions?.size ?: 0) > 1) {
                val fragment = PromotionPdfListFragment.newInstance(response.data)
                fragment.show(supportFragmentManager, fragment.tag)
            } else {
                val intent = PdfViewerActivity.createIntent(this)
                intent.putExtra("BUNDLE_PDF_LIST_MODULE", response.data?.let { it.promotions[0] })
                startActivity(intent)
            }
        }
    }

    override fun onPromotionsError(message: String?) {
        // A null or empty message shows no snackbar.
        if (!TextUtils.isEmpty(message)) {
            SnackbarBuilder.init(this).useActivityContent().withMessage(message).buildSnackbar().show()
        }
    }

    override fun onDestroy() {
        // Disposing ends the navigator subscription, so the next activity's
        // subscribeToAppNavigator can pass its hasObservers check.
        compositeDisposable2!!.dispose()

        super.onDestroy()
    }

    private var headerRequired = true

    /** A screen without the delivery slot header says so before onCreate; setHeaderVisibility then keeps it hidden. */
    fun setHeaderRequired(required: Boolean) {
        headerRequired = required
    }

    fun setHeaderVisibility(visible: Boolean) {
        // Both conditions are needed: after setHeaderRequired(false), setHeaderVisibility(true)
        // still hides the layout.
        if (visible && headerRequired) setVisible(deliverySlotLayout) else setGone(deliverySlotLayout)
    }

    /** The header under the toolbar shows the store's current times again, where the screen has one. */
    fun setupPrayerTimeView() {
        if (headerRequired) deliverySlotLayout?.refreshHeader()
    }
}
