/*
 * Shows an in-store landing screen in Compose: a toolbar with a close icon, a dashboard image from
 * remote config, and a product list of in-store features. The list starts from the toggle helper's
 * supported features, kept only where InStoreFeatures also supports them. Guest-only toggles and a
 * face-pay deeplink config then remove entries. A tap goes through productClickListener to
 * launchFeature, which refreshes the AuthInterceptor token and routes by checkout-channel value to
 * an intent or navigator call. createComponent builds the Dagger component that initDagger
 * injects.
 */
package com.jalladex.carrefour.instore.feature.landingpage

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import coil.request.ImageRequest
import featurelist.ProductList
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import coil.compose.AsyncImage
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.Image
import app.analytics5.AnalyticsEvents2
import app.analytics5.AppContextProvider

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.core.content.ContextCompat

import basedi.BaseComponent
import basescreen.BaseComposeActivity


import colors.AppColors

import com.jalladex.carrefour.instore.di.DaggerInstoreLandingPageComponent
import com.jalladex.carrefour.instore.di.InstoreLandingPageComponent
import com.jalladex.carrefour.instore.feature.facePay.FacePayOnBoardingActivity
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.InStoreFeatures
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.InStoreNavigator
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.AppConstants
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2

import app.country.CountryConfigHelper

import featurelist.ProductClickListener

import app.ui.util.LocalizedStrings

import androidx.compose.ui.text.font.FontWeight

import app.network5.AuthInterceptor

import androidx.compose.ui.graphics.Color

import app.instore.base.ScreenListener
import screenimpl.InstoreScreenListener

import session.AppSession

import analytics.AnalyticsTracker

import typography.AppTypography

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.activity.compose.setContent

class InstoreLandingPageActivity : BaseComposeActivity() {

    /**
     * Handed to ProductList. The launch flag is cleared after launchFeature returns; startActivity
     * only queues the new screen, so this runs while this activity is still in front.
     */
    val productClickListener: ProductClickListener = object : ProductClickListener {
        override fun onProductClick(product: String) {
            launchFeature(product)
            AppContextProvider.getInstance(this@InstoreLandingPageActivity).setLaunchFlag(false)
        }
    }

    /**
     * Keeps only features that both the toggle list and InStoreFeatures name, in the toggle list's
     * order. For example, toggles [A, B, C] and supported [C, A] give [A, C].
     */
    private fun getSupportedFeatures(): List<String> {
        val inStoreSupportedFeaturesList = FeatureToggleHelperImp.getInStoreSupportedFeaturesList()
        // The cast requires the helper to return a list that can be changed; retainAll edits that
        // same list object in place.
        val list = inStoreSupportedFeaturesList as MutableList<String>
        list.retainAll(InStoreFeatures.getSupportedFeatures())
        return list
    }

    private fun launchFeature(feature: String) {
        val preferences = AppSession.getInstance().baseSharedPreferences
        // The token is refreshed before any branch, so every launched screen starts with the
        // stored token; a null token becomes an empty string.
        AuthInterceptor.zionToken = BaseSharedPreferences(this).getToken().orEmpty()

        // Features are matched by their string value. A value matching none of the five channels
        // does nothing.
        if (feature == AppConstants.CheckoutChannel.SCAN_AND_GO.value) {
            // Logged-in users without a linked card are asked to link it first
            if (preferences.isUserLoggedIn() && TextUtils.isEmpty(preferences.getLoyaltyCardNumber())) {
                // Applies only to logged-in users whose loyalty card number is null or empty;
                // guests go straight to scan-and-go.
                openLinkMyClubCard()
            } else {
                // The flag is set before the intent is built and started.
                AppContextProvider.getInstance(this).setFendeMexFlag(true)
                val intent = InStoreNavigator.createFendeMexIntent(this)
                // Both extras mark this screen as the launcher and not the "more" entry point.
                intent.putExtra("LAUNCHED_FROM_MORE", false)
                intent.putExtra("keyLauncher", "instorelandingpage")
                startActivity(intent)
            }
        } else if (feature == AppConstants.CheckoutChannel.UMS.value) {
            // Same link-card rule as scan-and-go.
            if (preferences.isUserLoggedIn() && TextUtils.isEmpty(preferences.getLoyaltyCardNumber())) {
                openLinkMyClubCard()
            } else {
                val intent = InStoreNavigator.createUnmannedStoreIntent(this)
                intent.putExtra("LAUNCHED_FROM_MORE", false)
                intent.putExtra("keyLauncher", "instorelandingpage")
                startActivity(intent)
            }
        } else if (feature == AppConstants.CheckoutChannel.WAYFINDER.value) {
            val analyticsTracker = AnalyticsTracker.getInstance(this)
            // Only a hash of the stored email is sent with the event.
            val hashedEmail = StringUtils2.hashedEmail(AppSession.getInstance().baseSharedPreferences.getUserEmail())
            analyticsTracker.trackEvent(AnalyticsEvents2.buildEvent("instorelandingpage", hashedEmail))
            // An implicit intent with an action string, so it only opens if some activity declares
            // a matching intent filter.
            val intent = Intent("com.jalladex.carrefouruae.wayfinder.WayFinderActivity")
            intent.putExtra("keyLauncher", "instorelandingpage")
            startActivity(intent)
        } else if (feature == AppConstants.CheckoutChannel.MFTG.value) {
            // Here the navigator starts the screen itself, with the launcher key passed as an
            // argument instead of an extra.
            InStoreNavigator.launchFtgMain(this, launcherKey = "instorelandingpage")
        } else if (feature == AppConstants.CheckoutChannel.FACE_PAY.value) {
            val intent = Intent(this, FacePayOnBoardingActivity::class.java)
            intent.putExtra("keyLauncher", "instorelandingpage")
            startActivity(intent)
        }
    }

    /**
     * Copies the supported list into a new ArrayList, so the removals below do not change what
     * getSupportedFeatures returned.
     */
    private fun getHomeFeatures(): List<String> {
        val preferences = AppSession.getInstance().baseSharedPreferences
        val list = ArrayList<String>(getSupportedFeatures())

        // Guests only see the features enabled for them
        if (!preferences.isUserLoggedIn()) {
            val featureToggleHelper = FeatureToggleHelperImp

            // remove drops only the first matching entry, and does nothing if the feature is
            // already absent.
            if (featureToggleHelper.isFeatureNotSupported("scng.available_on_home_page_for_guest.enabled")) {
                list.remove(AppConstants.CheckoutChannel.SCAN_AND_GO.value)
            }
            // Unlike the others, UMS for guests is gated by country config and not by a feature
            // toggle.
            if (!CountryConfigHelper.isAvailableOnHomePageForGuest()) {
                list.remove(AppConstants.CheckoutChannel.UMS.value)
            }
            if (featureToggleHelper.isFeatureNotSupported("facepay.available_on_home_page_for_guest.enabled")) {
                list.remove(AppConstants.CheckoutChannel.FACE_PAY.value)
            }
            if (featureToggleHelper.isFeatureNotSupported("mftg.available_on_home_page_for_guest.enabled")) {
                list.remove(AppConstants.CheckoutChannel.MFTG.value)
            }
        }

        // This rule applies to every user. Any non-empty face-pay deeplink config hides face pay,
        // even for logged-in users.
        if (FeatureToggleHelperImp.getStringValueFromConfig("facepay.deeplink_url.config").length > 0) {
            list.remove(AppConstants.CheckoutChannel.FACE_PAY.value)
        }

        return list
    }

    /**
     * Implicit action intent. The moreToShareCard extra is set to true.
     */
    private fun openLinkMyClubCard() {
        val intent = Intent("com.jalladex.carrefouruae.feature.loyalty.myclub.link.view.activity.LinkMyClubCardActivity")
        intent.putExtra("moreToShareCard", true)
        startActivity(intent)
    }

    override fun createComponent(): BaseComponent {
        return DaggerInstoreLandingPageComponent.builder().build()
    }

    @Composable
    fun LandingPageToolBar(
        title: String,
        leftIconClick: () -> Unit
    ) {
        // A white 52dp bar: the close icon at the start, the title centred over the full width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(Color.White)
        ) {
            // Tapping the close icon calls leftIconClick. The empty content description gives the
            // icon no spoken label.
            Image(
                painterResource(R.drawable.ic_close_icon),
                "",
                Modifier
                    .padding(8.dp)
                    .align(Alignment.CenterStart)
                    .clickable(onClick = leftIconClick)
            )
            Text(
                title,
                Modifier.align(Alignment.Center),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.W700,
                fontFamily = AppTypography.titleFontFamily(),
                textAlign = TextAlign.Center
            )
        }
    }

    override fun initDagger() {
        // Injection happens only when the component is an InstoreLandingPageComponent, which is
        // what createComponent builds.
        if (component is InstoreLandingPageComponent) {
            val baseComponent = component
            (baseComponent as InstoreLandingPageComponent).inject(this)
        }
    }

    override fun createScreenListener(): ScreenListener {
        return InstoreScreenListener()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Makes the status bar white. The true argument is passed on to InStoreHelper as it
        // stands.
        InStoreHelper.setStatusBarStyle(this, ContextCompat.getColor(this, BaseR.color.white), true)

        setContent {
            val activity = this@InstoreLandingPageActivity
            Column(Modifier.fillMaxSize()) {
                // The close icon goes back through the back dispatcher, so it behaves like the
                // system back button.
                activity.LandingPageToolBar(
                    LocalizedStrings.rememberLocalizedString(R.string.instore_experience_title)
                ) { activity.onBackPressedDispatcher.onBackPressed() }
                // The dashboard art from the remote config, then the supported features.
                Column(
                    Modifier
                        .weight(1f, false)
                        .background(AppColors.screenBackground())
                        .padding(bottom = 16.dp)
                ) {
                    // Runs inside composition, so each recomposition reads preferences and toggles
                    // again and rebuilds the list.
                    val list = activity.getHomeFeatures()
                    // The URL is read from remote config. An empty value would load no image, and
                    // the spacer and list still show.
                    AsyncImage(
                        ImageRequest.Builder(LocalContext.current)
                            .data(FeatureToggleHelperImp.getStringValueFromConfig("instore.dashboard_image_url.config"))
                            .crossfade(true).build(),
                        "",
                        Modifier.fillMaxWidth()
                    )
                    // A fixed 16dp gap between the image and the feature list.
                    Spacer(Modifier.fillMaxWidth().height(16.dp))
                    Column(Modifier.fillMaxWidth().padding(16.dp)) {
                        // Each tap on an item reaches launchFeature through productClickListener,
                        // with the feature's string value.
                        ProductList(list, true, activity.productClickListener)
                    }
                }
            }
        }
    }
}
