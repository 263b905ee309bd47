package com.jalladex.carrefour.instore.feature.landingpage

import a3.x_2

import app.analytics5.AnalyticsEvents2
import app.analytics5.AppContextProvider

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.compose.runtime.a4_2
import androidx.compose.runtime.g2_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.s2_2
import androidx.compose.ui.platform.g1_2
import androidx.core.content.ContextCompat

import basedi.BaseComponent
import basescreen.BaseComposeActivity

import c1.q0_2

import c3.g_2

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
import featurelist.ProductListKt

import app.ui.util.LocalizedStrings

import n1.y3_2

import n3.c0_2

import app.network5.AuthInterceptor

import o2.u1_2

import app.instore.base.ScreenListener
import screenimpl.InstoreScreenListener

import session.AppSession

import analytics.AnalyticsTracker

import typography.AppTypography

import x3.y_2

class InstoreLandingPageActivity : BaseComposeActivity() {

    /**
     * Called with the feature key of the tapped entry; the launch flag is cleared only after
     * launchFeature returns.
     */
    val productClickListener: ProductClickListener = object : ProductClickListener {
        override fun onProductClick(product: String) {
            launchFeature(product)
            AppContextProvider.getInstance(this@InstoreLandingPageActivity).setLaunchFlag(false)
        }
    }

    private fun getSupportedFeatures(): List<String> {
        val inStoreSupportedFeaturesList = FeatureToggleHelperImp.getInStoreSupportedFeaturesList()
        // The cast needs the toggle helper to return a mutable list, because retainAll filters
        // that same list in place.
        val list = inStoreSupportedFeaturesList as MutableList<String>
        // Keeps only keys also in InStoreFeatures.supportedFeatures, in the toggle list's order
        // and with its duplicates.
        list.retainAll(InStoreFeatures.supportedFeatures)
        return list
    }

    /**
     * A key that matches none of the channels below launches nothing, though the token is still
     * refreshed.
     */
    private fun launchFeature(feature: String) {
        val preferences = AppSession.getInstance().baseSharedPreferences
        // Copies the stored token into AuthInterceptor before any screen is started, so the
        // launched feature sees the current value.
        AuthInterceptor.zionToken = BaseSharedPreferences(this).getZionToken()

        if (feature == AppConstants.CheckoutChannel.SCAN_AND_GO.value) {
            // Logged-in users without a linked card are asked to link it first
            if (preferences.isUserLoggedIn() && TextUtils.isEmpty(preferences.getLoyaltyCardNumber())) {
                openLinkMyClubCard()
            } else {
                // Set only on the real launch path; the card-link path above leaves the Scan and
                // Go flag untouched.
                AppContextProvider.getInstance(this).setFendeMexFlag(true)
                val intent = InStoreNavigator.createFendeMexIntent(this)
                intent.putExtra("LAUNCHED_FROM_MORE", false)
                intent.putExtra("keyLauncher", "instorelandingpage")
                startActivity(intent)
            }
        } else if (feature == AppConstants.CheckoutChannel.UMS.value) {
            // Same card rule as Scan and Go, so both channels send a logged-in user without a
            // loyalty card to the link screen.
            if (preferences.isUserLoggedIn() && TextUtils.isEmpty(preferences.getLoyaltyCardNumber())) {
                openLinkMyClubCard()
            } else {
                val intent2 = InStoreNavigator.createUnmannedStoreIntent(this)
                intent2.putExtra("LAUNCHED_FROM_MORE", false)
                intent2.putExtra("keyLauncher", "instorelandingpage")
                startActivity(intent2)
            }
        } else if (feature == AppConstants.CheckoutChannel.WAYFINDER.value) {
            val analyticsTracker = AnalyticsTracker.getInstance(this)
            // Only the hashed email goes into the analytics event.
            val hashedEmail = StringUtils2.hashedEmail(AppSession.getInstance().baseSharedPreferences.getUserEmail())
            analyticsTracker.trackEvent(AnalyticsEvents2.buildEvent("instorelandingpage", hashedEmail))
            // Implicit action intent; startActivity throws ActivityNotFoundException if nothing
            // installed handles this action.
            val intent3 = Intent("com.jalladex.carrefouruae.wayfinder.WayFinderActivity")
            intent3.putExtra("keyLauncher", "instorelandingpage")
            startActivity(intent3)
        } else if (feature == AppConstants.CheckoutChannel.MFTG.value) {
            InStoreNavigator.launchFtgMain(this, keyLauncher = "instorelandingpage")
        } else if (feature == AppConstants.CheckoutChannel.FACE_PAY.value) {
            // Face Pay, Wayfinder and MFTG skip the login and loyalty-card check.
            val intent4 = Intent(this, FacePayOnBoardingActivity::class.java)
            intent4.putExtra("keyLauncher", "instorelandingpage")
            startActivity(intent4)
        }
    }

    private fun getHomeFeatures(): List<String> {
        val preferences = AppSession.getInstance().baseSharedPreferences
        // Copied so the removals below leave the supported list untouched; remove() drops only the
        // first match and ignores keys that are absent.
        val list = ArrayList<String>(getSupportedFeatures())

        // Guests only see the features enabled for them
        if (!preferences.isUserLoggedIn()) {
            val featureToggleHelper = FeatureToggleHelperImp

            if (featureToggleHelper.isFeatureNotSupported("scng.available_on_home_page_for_guest.enabled")) {
                list.remove(AppConstants.CheckoutChannel.SCAN_AND_GO.value)
            }
            // UMS depends on the country config, not on a feature toggle like the other three.
            if (!CountryConfigHelper.isAvailableOnHomePageForGuest) {
                list.remove(AppConstants.CheckoutChannel.UMS.value)
            }
            if (featureToggleHelper.isFeatureNotSupported("facepay.available_on_home_page_for_guest.enabled")) {
                list.remove(AppConstants.CheckoutChannel.FACE_PAY.value)
            }
            if (featureToggleHelper.isFeatureNotSupported("mftg.available_on_home_page_for_guest.enabled")) {
                list.remove(AppConstants.CheckoutChannel.MFTG.value)
            }
        }

        // Any non-empty deeplink config hides Face Pay for every user, logged in or not. For
        // example, [SCAN_AND_GO, FACE_PAY] becomes [SCAN_AND_GO].
        if (FeatureToggleHelperImp.getStringValueFromConfig("facepay.deeplink_url.config").length > 0) {
            list.remove(AppConstants.CheckoutChannel.FACE_PAY.value)
        }

        return list
    }

    private fun openLinkMyClubCard() {
        // Also resolved by action string, so the same missing-handler rule as Wayfinder applies.
        val intent = Intent("com.jalladex.carrefouruae.feature.loyalty.myclub.link.view.activity.LinkMyClubCardActivity")
        intent.putExtra("moreToShareCard", true)
        startActivity(intent)
    }

    /**
     * Builds a new component on every call.
     */
    override fun createComponent(): BaseComponent {
        return DaggerInstoreLandingPageComponent.builder().build()
    }

    fun LandingPageToolBar(
        title: String,
        leftIconClick: () -> Unit,
        parentComposer: l_2,
        changed: Int
    ) {
        var titleDirty = changed
        val composer = parentComposer.h(-1435499294)
        // When the caller leaves the title bits (0xe) at zero, they become 4 or 2 here; a nonzero
        // value is kept as given.
        if ((changed and 0xe) == 0) {
            titleDirty = (if (composer.R(title)) 4 else 2) or changed
        }
        // Same rule for leftIconClick in bits 0x70, which become 32 or 16. With changed 0 and both
        // checks giving the first result, dirty is 4 or 32 = 36.
        val dirty = if ((changed and 0x70) == 0) titleDirty or (if (composer.D(leftIconClick)) 32 else 16) else titleDirty

        // Equals 18 only when title gave 2, leftIconClick gave 16 and bit 0 is clear. A dirty
        // value of 36 always runs the body.
        if ((dirty and 0x5b) == 18 && composer.i()) {
            composer.J()
        } else {
            if (o_2.I()) {
                o_2.U(-1435499294, dirty, -1, "com.jalladex.carrefour.instore.feature.landingpage.InstoreLandingPageActivity.LandingPageToolBar (InstoreLandingPageActivity.kt:157)")
            }

            val modifierCompanion = androidx.compose.ui.d_2.a_5
            val sizedModifier = androidx.compose.foundation.layout.t_2.i(
                androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0f, 1, null), x3.i_2.g(52f)
            )
            val colors = u1_2.b
            val backgroundModifier = androidx.compose.foundation.c_2.d(sizedModifier, colors.i(), null, 2, null)

            composer.A(733328855)
            val alignments = i2.b_2.a
            val boxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(alignments.o(), false, composer, 0)

            composer.A(-1323940314)
            val compositeKeyHash = j_2.a(composer, 0)
            val localMap = composer.q()
            val nodeFactory = g_2.e0
            val constructor = nodeFactory.a()
            val content = x_2.b(backgroundModifier)

            if (composer.j() !is androidx.compose.runtime.f_2) {
                j_2.c()
            }

            composer.G()

            if (composer.f()) {
                composer.o(constructor)
            } else {
                composer.r()
            }

            val updater = a4_2.a(composer)
            a4_2.c(updater, boxMeasurePolicy, nodeFactory.c())
            a4_2.c(updater, localMap, nodeFactory.e())
            val setCompositeKeyHash = nodeFactory.b()

            if (updater.f() || updater.B() != compositeKeyHash) {
                updater.s(compositeKeyHash)
                updater.w(compositeKeyHash, setCompositeKeyHash)
            }

            content.invoke(s2_2.a(s2_2.b(composer)), composer, 0)

            composer.A(2058660585)
            val boxScope = androidx.compose.foundation.layout.h_2.a
            val iconModifier = boxScope.a(
                androidx.compose.foundation.layout.q_2.m(modifierCompanion, x3.i_2.g(8f), 0.0f, 0.0f, 0.0f, 14, null),
                alignments.h()
            )

            // The click lambda is remembered until leftIconClick changes
            composer.A(-141246215)
            // True only when the leftIconClick check above gave 32.
            val clickChanged = (dirty and 0x70) == 32
            var rememberedClick = composer.B()

            if (clickChanged || rememberedClick === l_2.a.a()) {
                rememberedClick = { leftIconClick() }
                composer.s(rememberedClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = rememberedClick as () -> Unit
            composer.Q()

            val clickableModifier = androidx.compose.foundation.e_2.e(iconModifier, false, null, null, onClick, 7, null)
            y0.t_2.a(f3.f_2.d(R.drawable.ic_close_icon, composer, 0), "", clickableModifier, null, null, 0.0f, null, composer, 56, 120)

            val fontSize = y_2.g(18)
            val fontWeight = c0_2.c.j()
            val fontFamily = AppTypography.titleFontFamily()
            val textColor = colors.a()

            y3_2.b(
                title, boxScope.a(modifierCompanion, alignments.e()), textColor, fontSize, null, fontWeight, fontFamily,
                0L, null, t3.j_2.h(t3.j_2.b.a()), 0L, 0, false, 0, 0, null, null, composer,
                (dirty and 0xe) or 0x30d80, 0, 130448
            )
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()

            if (o_2.I()) {
                o_2.T()
            }
        }

        // Reruns with the same arguments and bit 0 set, so the test on 0x5b can never be 18 on
        // that pass.
        composer.k()?.a { nextComposer: l_2, _: Int ->
            LandingPageToolBar(title, leftIconClick, nextComposer, g2_2.a(changed or 1))
        }
    }

    override fun initDagger() {
        // Any other component type is skipped without injecting.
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
        // Set after super.onCreate so the window already exists.
        InStoreHelper.setStatusBarColor(this, ContextCompat.getColor(this, BaseR.color.white), true)

        val screenContent = d2.c_2.c(-242481922, true) { composer: l_2, changed: Int ->
            if ((changed and 0xb) == 2 && composer.i()) {
                composer.J()
            } else {
                if (o_2.I()) {
                    o_2.U(-242481922, changed, -1, "com.jalladex.carrefour.instore.feature.landingpage.InstoreLandingPageActivity.onCreate.<anonymous> (InstoreLandingPageActivity.kt:118)")
                }
                val modifierCompanion = androidx.compose.ui.d_2.a_5
                val rootModifier = androidx.compose.foundation.layout.t_2.f(modifierCompanion, 0.0f, 1, null)
                val activity = this@InstoreLandingPageActivity

                // Outer column: toolbar and content
                composer.A(-483455358)
                val arrangements = c1.b_2.a
                val verticalArrangement = arrangements.h()
                val alignments = i2.b_2.a
                val rootMeasurePolicy = c1.i_2.a(verticalArrangement, alignments.k(), composer, 0)
                composer.A(-1323940314)
                val rootKeyHash = j_2.a(composer, 0)
                val rootLocalMap = composer.q()
                val nodeFactory = g_2.e0
                val rootConstructor = nodeFactory.a()
                val rootContent = x_2.b(rootModifier)

                if (composer.j() !is androidx.compose.runtime.f_2) {
                    j_2.c()
                }

                composer.G()

                if (composer.f()) {
                    composer.o(rootConstructor)
                } else {
                    composer.r()
                }

                val rootUpdater = a4_2.a(composer)
                a4_2.c(rootUpdater, rootMeasurePolicy, nodeFactory.c())
                a4_2.c(rootUpdater, rootLocalMap, nodeFactory.e())
                val rootSetKeyHash = nodeFactory.b()
                if (rootUpdater.f() || rootUpdater.B() != rootKeyHash) {
                    rootUpdater.s(rootKeyHash)
                    rootUpdater.w(rootKeyHash, rootSetKeyHash)
                }
                rootContent.invoke(s2_2.a(s2_2.b(composer)), composer, 0)

                composer.A(2058660585)
                val columnScope = c1.l_2.a

                // 512 leaves bits 0xe and 0x70 at zero, so both title and leftIconClick are
                // checked inside the toolbar.
                activity.LandingPageToolBar(
                    LocalizedStrings.rememberLocalizedString(R.string.instore_experience_title, composer, 0),
                    { activity.onBackPressedDispatcher.l() },
                    composer,
                    512
                )

                val contentModifier = androidx.compose.foundation.c_2.d(
                    c1.j_2.a(columnScope, modifierCompanion, 1.0f, false, 2, null), AppColors.screenBackground(), null, 2, null
                )
                // Shared by the bottom padding, the spacer height and the list's side padding, so
                // one change moves all three.
                val spacing = 16f
                val paddedContentModifier = androidx.compose.foundation.layout.q_2.m(
                    contentModifier, 0.0f, 0.0f, 0.0f, x3.i_2.g(spacing), 7, null
                )

                // Content column: dashboard image and feature list
                composer.A(-483455358)
                val contentMeasurePolicy = c1.i_2.a(arrangements.h(), alignments.k(), composer, 0)
                composer.A(-1323940314)
                val contentKeyHash = j_2.a(composer, 0)
                val contentLocalMap = composer.q()
                val contentConstructor = nodeFactory.a()
                val contentBody = x_2.b(paddedContentModifier)

                if (composer.j() !is androidx.compose.runtime.f_2) {
                    j_2.c()
                }

                composer.G()

                if (composer.f()) {
                    composer.o(contentConstructor)
                } else {
                    composer.r()
                }

                val contentUpdater = a4_2.a(composer)
                a4_2.c(contentUpdater, contentMeasurePolicy, nodeFactory.c())
                a4_2.c(contentUpdater, contentLocalMap, nodeFactory.e())
                val contentSetKeyHash = nodeFactory.b()
                if (contentUpdater.f() || contentUpdater.B() != contentKeyHash) {
                    contentUpdater.s(contentKeyHash)
                    contentUpdater.w(contentKeyHash, contentSetKeyHash)
                }
                contentBody.invoke(s2_2.a(s2_2.b(composer)), composer, 0)

                composer.A(2058660585)

                // Runs on each pass of this body, so login state or toggle changes show up when it
                // runs again.
                val list = activity.getHomeFeatures()

                val imageModifier = androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0f, 1, null)
                // Image URL comes from remote config, not from a resource.
                j7.i_2.a(
                    s7.i_2.a_2(composer.n(g1_2.g()))
                        .e(FeatureToggleHelperImp.getStringValueFromConfig("instore.dashboard_image_url.config"))
                        .d(true).b(),
                    "",
                    imageModifier, null, null, alignments.e(), null, 0.0f, null, 0,
                    composer,
                    197048,
                    984
                )

                q0_2.a(
                    androidx.compose.foundation.layout.t_2.i(
                        androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0f, 1, null), x3.i_2.g(spacing)
                    ),
                    composer,
                    6
                )

                val listModifier = androidx.compose.foundation.layout.q_2.k(
                    androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0f, 1, null), x3.i_2.g(spacing), 0.0f, 2, null
                )

                // List column
                composer.A(-483455358)
                val listMeasurePolicy = c1.i_2.a(arrangements.h(), alignments.k(), composer, 0)
                composer.A(-1323940314)
                val listKeyHash = j_2.a(composer, 0)
                val listLocalMap = composer.q()
                val listConstructor = nodeFactory.a()
                val listContent = x_2.b(listModifier)

                if (composer.j() !is androidx.compose.runtime.f_2) {
                    j_2.c()
                }

                composer.G()

                if (composer.f()) {
                    composer.o(listConstructor)
                } else {
                    composer.r()
                }

                val listUpdater = a4_2.a(composer)
                a4_2.c(listUpdater, listMeasurePolicy, nodeFactory.c())
                a4_2.c(listUpdater, listLocalMap, nodeFactory.e())
                val listSetKeyHash = nodeFactory.b()
                if (listUpdater.f() || listUpdater.B() != listKeyHash) {
                    listUpdater.s(listKeyHash)
                    listUpdater.w(listKeyHash, listSetKeyHash)
                }
                listContent.invoke(s2_2.a(s2_2.b(composer)), composer, 0)

                composer.A(2058660585)
                // Rows follow the order of list, that is, the toggle list's order after filtering.
                ProductListKt.ProductList(list, true, activity.productClickListener, null, null, null, null, composer, 568, 120)
                // One u and three Q calls per column, list column first, pairing with the three A
                // calls each column opened.
                composer.Q()
                composer.u()
                composer.Q()
                composer.Q()
                composer.Q()
                composer.u()
                composer.Q()
                composer.Q()
                composer.Q()
                composer.u()
                composer.Q()
                composer.Q()
                if (o_2.I()) {
                    o_2.T()
                }
            }
        }
        b.e_2.b(this, null, screenContent, 1, null)
    }
}
