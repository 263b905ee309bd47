package com.jalladex.carrefour.instore.feature.landingpage

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import coil.compose.AsyncImage
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.columnMeasurePolicy
import app.analytics5.AnalyticsEvents2
import app.analytics5.AppContextProvider

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.core.content.ContextCompat

import basedi.BaseComponent
import basescreen.BaseComposeActivity

import androidx.compose.ui.node.ComposeUiNode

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
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.activity.compose.setContent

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
        parentComposer: Composer,
        changed: Int
    ) {
        var titleDirty = changed
        val composer = parentComposer.startRestartGroup(-1435499294)
        // When the caller leaves the title bits (0xe) at zero, they become 4 or 2 here; a nonzero
        // value is kept as given.
        if ((changed and 0xe) == 0) {
            titleDirty = (if (composer.changed(title)) 4 else 2) or changed
        }
        // Same rule for leftIconClick in bits 0x70, which become 32 or 16. With changed 0 and both
        // checks giving the first result, dirty is 4 or 32 = 36.
        val dirty = if ((changed and 0x70) == 0) titleDirty or (if (composer.changedInstance(leftIconClick)) 32 else 16) else titleDirty

        // Equals 18 only when title gave 2, leftIconClick gave 16 and bit 0 is clear. A dirty
        // value of 36 always runs the body.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1435499294, dirty, -1, "com.jalladex.carrefour.instore.feature.landingpage.InstoreLandingPageActivity.LandingPageToolBar (InstoreLandingPageActivity.kt:157)")
            }

            val modifierCompanion = androidx.compose.ui.Modifier
            val sizedModifier = modifierCompanion.fillMaxWidth().height(52f.dp)
            val colors = Color
            val backgroundModifier = sizedModifier.background(colors.White)

            composer.startReplaceableGroup(733328855)
            val alignments = androidx.compose.ui.Alignment
            val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(alignments.TopStart, false, composer, 0)

            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = currentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Companion
            val constructor = nodeFactory.Constructor
            val content = modifierMaterializerOf(backgroundModifier)

            if (composer.applier !is androidx.compose.runtime.Applier) {
                invalidApplier()
            }

            composer.startReusableNode()

            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }

            val updater = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
            updater.set(boxMeasurePolicy, nodeFactory.SetMeasurePolicy)
            updater.set(localMap, nodeFactory.SetResolvedCompositionLocals)
            val setCompositeKeyHash = nodeFactory.SetCompositeKeyHash

            if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                updater.updateRememberedValue(compositeKeyHash)
                updater.apply(compositeKeyHash, setCompositeKeyHash)
            }

            content.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)

            composer.startReplaceableGroup(2058660585)
            val boxScope = androidx.compose.foundation.layout.BoxScopeInstance
            val iconModifier = with(boxScope) { modifierCompanion.padding(8f.dp).align(alignments.CenterStart) }

            // The click lambda is remembered until leftIconClick changes
            composer.startReplaceableGroup(-141246215)
            // True only when the leftIconClick check above gave 32.
            val clickChanged = (dirty and 0x70) == 32
            var rememberedClick = composer.rememberedValue()

            if (clickChanged || rememberedClick === Composer.Empty) {
                rememberedClick = { leftIconClick() }
                composer.updateRememberedValue(rememberedClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = rememberedClick as () -> Unit
            composer.endReplaceableGroup()

            val clickableModifier = iconModifier.clickable(onClick = onClick)
            Image(painterResource(R.drawable.ic_close_icon, composer, 0), "", clickableModifier, null, null, 0.0f, null, composer, 56, 120)

            val fontSize = 18.sp
            val fontWeight = FontWeight.W700
            val fontFamily = AppTypography.titleFontFamily()
            val textColor = colors.Black

            Text(
                title, with(boxScope) { modifierCompanion.align(alignments.Center) }, textColor, fontSize, null, fontWeight, fontFamily,
                0L, null, androidx.compose.ui.text.style.TextAlign.Center, 0L, 0, false, 0, 0, null, null, composer,
                (dirty and 0xe) or 0x30d80, 0, 130448
            )
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

        // Reruns with the same arguments and bit 0 set, so the test on 0x5b can never be 18 on
        // that pass.
        composer.endRestartGroup()?.updateScope { nextComposer: Composer, _: Int ->
            LandingPageToolBar(title, leftIconClick, nextComposer, updateChangedFlags(changed or 1))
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

        val screenContent = composableLambdaInstance(-242481922, true) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-242481922, changed, -1, "com.jalladex.carrefour.instore.feature.landingpage.InstoreLandingPageActivity.onCreate.<anonymous> (InstoreLandingPageActivity.kt:118)")
                }
                val modifierCompanion = androidx.compose.ui.Modifier
                val rootModifier = modifierCompanion.fillMaxSize()
                val activity = this@InstoreLandingPageActivity

                // Outer column: toolbar and content
                composer.startReplaceableGroup(-483455358)
                val arrangements = androidx.compose.foundation.layout.Arrangement
                val verticalArrangement = arrangements.Top
                val alignments = androidx.compose.ui.Alignment
                val rootMeasurePolicy = columnMeasurePolicy(verticalArrangement, alignments.Start, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val rootKeyHash = currentCompositeKeyHash(composer, 0)
                val rootLocalMap = composer.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Companion
                val rootConstructor = nodeFactory.Constructor
                val rootContent = modifierMaterializerOf(rootModifier)

                if (composer.applier !is androidx.compose.runtime.Applier) {
                    invalidApplier()
                }

                composer.startReusableNode()

                if (composer.inserting) {
                    composer.createNode(rootConstructor)
                } else {
                    composer.useNode()
                }

                val rootUpdater = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
                rootUpdater.set(rootMeasurePolicy, nodeFactory.SetMeasurePolicy)
                rootUpdater.set(rootLocalMap, nodeFactory.SetResolvedCompositionLocals)
                val rootSetKeyHash = nodeFactory.SetCompositeKeyHash
                if (rootUpdater.inserting || rootUpdater.rememberedValue() != rootKeyHash) {
                    rootUpdater.updateRememberedValue(rootKeyHash)
                    rootUpdater.apply(rootKeyHash, rootSetKeyHash)
                }
                rootContent.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)

                composer.startReplaceableGroup(2058660585)
                val columnScope = androidx.compose.foundation.layout.ColumnScopeInstance

                // 512 leaves bits 0xe and 0x70 at zero, so both title and leftIconClick are
                // checked inside the toolbar.
                activity.LandingPageToolBar(
                    LocalizedStrings.rememberLocalizedString(R.string.instore_experience_title, composer, 0),
                    { activity.onBackPressedDispatcher.onBackPressed() },
                    composer,
                    512
                )

                val contentModifier = columnScope.weight(modifierCompanion, false).background(AppColors.screenBackground())
                // Shared by the bottom padding, the spacer height and the list's side padding, so
                // one change moves all three.
                val spacing = 16f
                val paddedContentModifier = contentModifier.padding(bottom = spacing.dp)

                // Content column: dashboard image and feature list
                composer.startReplaceableGroup(-483455358)
                val contentMeasurePolicy = columnMeasurePolicy(arrangements.Top, alignments.Start, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val contentKeyHash = currentCompositeKeyHash(composer, 0)
                val contentLocalMap = composer.currentCompositionLocalMap
                val contentConstructor = nodeFactory.Constructor
                val contentBody = modifierMaterializerOf(paddedContentModifier)

                if (composer.applier !is androidx.compose.runtime.Applier) {
                    invalidApplier()
                }

                composer.startReusableNode()

                if (composer.inserting) {
                    composer.createNode(contentConstructor)
                } else {
                    composer.useNode()
                }

                val contentUpdater = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
                contentUpdater.set(contentMeasurePolicy, nodeFactory.SetMeasurePolicy)
                contentUpdater.set(contentLocalMap, nodeFactory.SetResolvedCompositionLocals)
                val contentSetKeyHash = nodeFactory.SetCompositeKeyHash
                if (contentUpdater.inserting || contentUpdater.rememberedValue() != contentKeyHash) {
                    contentUpdater.updateRememberedValue(contentKeyHash)
                    contentUpdater.apply(contentKeyHash, contentSetKeyHash)
                }
                contentBody.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)

                composer.startReplaceableGroup(2058660585)

                // Runs on each pass of this body, so login state or toggle changes show up when it
                // runs again.
                val list = activity.getHomeFeatures()

                val imageModifier = modifierCompanion.fillMaxWidth()
                // Image URL comes from remote config, not from a resource.
                AsyncImage(
                    coil.request.ImageRequest.Builder(composer.consume(LocalContext))
                        .data(FeatureToggleHelperImp.getStringValueFromConfig("instore.dashboard_image_url.config"))
                        .crossfade(true).build(),
                    "",
                    imageModifier, null, null, alignments.Center, null, 0.0f, null, 0,
                    composer,
                    197048,
                    984
                )

                Spacer(
                    modifierCompanion.fillMaxWidth().height(spacing.dp),
                    composer,
                    6
                )

                val listModifier = modifierCompanion.fillMaxWidth().padding(spacing.dp)

                // List column
                composer.startReplaceableGroup(-483455358)
                val listMeasurePolicy = columnMeasurePolicy(arrangements.Top, alignments.Start, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val listKeyHash = currentCompositeKeyHash(composer, 0)
                val listLocalMap = composer.currentCompositionLocalMap
                val listConstructor = nodeFactory.Constructor
                val listContent = modifierMaterializerOf(listModifier)

                if (composer.applier !is androidx.compose.runtime.Applier) {
                    invalidApplier()
                }

                composer.startReusableNode()

                if (composer.inserting) {
                    composer.createNode(listConstructor)
                } else {
                    composer.useNode()
                }

                val listUpdater = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
                listUpdater.set(listMeasurePolicy, nodeFactory.SetMeasurePolicy)
                listUpdater.set(listLocalMap, nodeFactory.SetResolvedCompositionLocals)
                val listSetKeyHash = nodeFactory.SetCompositeKeyHash
                if (listUpdater.inserting || listUpdater.rememberedValue() != listKeyHash) {
                    listUpdater.updateRememberedValue(listKeyHash)
                    listUpdater.apply(listKeyHash, listSetKeyHash)
                }
                listContent.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)

                composer.startReplaceableGroup(2058660585)
                // Rows follow the order of list, that is, the toggle list's order after filtering.
                ProductListKt.ProductList(list, true, activity.productClickListener, null, null, null, null, composer, 568, 120)
                // One u and three Q calls per column, list column first, pairing with the three A
                // calls each column opened.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
        this.setContent(content = screenContent)
    }
}
