/*
 * Shows a Compose settings screen for scan-and-go toggles. It offers only the options that the
 * remote feature config enables. Each toggle reads its current value from the shared SCNG
 * preferences with its own default, and writes back under the same key as soon as it changes.
 * setupViews reads the launch argument that later selects which back-navigation analytics event
 * onBackPressed sends.
 */
package com.jalladex.carrefouruae.fendemex.ui.settings.view.fragment

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalladex.carrefouruae.fendemex.R
import com.jalladex.persistence.data.switchcountry.ScngMoreConfig
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import app.instore.base.DaggerComposeFragment
import app.instore.ui2.AddInStoreToolBar
import app.readwrite.booleanOrFalse
import app.fendemex.di.ScngUiInjector
import app.theme.TextStyles
import localization.getLocalizedString as localizedString
import session.AppSession
import fendemex.viewmodel.FendeMexViewModel
import settings.SettingItem
import settings.SettingScreen
import javax.inject.Inject

class SCNGSettingsFragment : DaggerComposeFragment() {

    /**
     * The config is read only once, on first access, under the "scng.more.config" key; if it is
     * null, every support check in getPreference is false and the list is empty.
     */
    private val moreConfig: ScngMoreConfig? by lazy { FeatureToggleHelperImp.getFeatureConfigDataModel(ScngMoreConfig::class.java, "scng.more.config") }

    /**
     * This stays false unless the launch arguments set it, and it selects the first argument of
     * the back-navigation event.
     */
    private var fromNonScannerScreen = false

    @Inject
    lateinit var navigationViewModel: FendeMexViewModel


    override fun initDagger() {
        // A null component skips injection, but a non-null component that is not a ScngUiInjector
        // makes the hard cast throw.
        component?.let {
            (it as ScngUiInjector).injectSettings(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because this runs in onCreate, the screen view event is sent again whenever the fragment
        // is recreated.
        sendScreenViewEvent("scan_and_go_settings")
    }

    override fun setupViews() {
        // A missing argument defaults to false, which selects the scan-product event on back.
        fromNonScannerScreen = fragmentArguments.getBoolean("fromNonScannerScreen", false)
    }

    @Composable
    override fun composeContent() {
        Column(
            Modifier
                .background(TextStyles.current.colors().screenBackground())
                .fillMaxWidth()) {
            val title = localizedString(R.string.settings)
            AddInStoreToolBar(
                title = title,
                leftIconClick = { onBackPressed() },
                iconId = com.jalladex.carrefour.instore.style.R.drawable.back_blue
            )
            // The screen's callback passes (key, value), while saveSetting takes (isOn, key), so
            // the order is swapped here.
            SettingScreen(items =  getPreference(), callback = { key, value -> saveSetting(value, key) })
        }
    }

    /**
     * The list is rebuilt on every recomposition, so preference values are read fresh each time.
     */
    @Composable
    private fun getPreference(): List<SettingItem> {
        val settings = ArrayList<SettingItem>()
        // The items are always added in the order continuous scan, sound, recommendations; for
        // example, if only sound is supported, the list has one item that defaults to true.
        if(moreConfig?.isContinousScanSupported.booleanOrFalse()) {
            settings.add(
                SettingItem(
                    title = localizedString(R.string.continuous_scan_title),
                    subTitle = localizedString(R.string.continuous_scan_msg),
                    key = "continuous_scan",
                    value = AppSession.getInstance().baseSharedPreferences.getSCNGSettingsBooleanPreference(
                        "continuous_scan",
                        false
                    )
                )
            )
        }

        // Unlike continuous scan, which defaults to off, sound defaults to on when nothing has
        // been saved.
        if(moreConfig?.isSoundAndAlertSupported.booleanOrFalse()) {
            settings.add(
                SettingItem(
                    title = localizedString(R.string.sound_title),
                    subTitle = localizedString(R.string.sound_msg),
                    key = "scng_sound",
                    value = AppSession.getInstance().baseSharedPreferences.getSCNGSettingsBooleanPreference(
                        "scng_sound",
                        true
                    )
                )
            )
        }

        if(moreConfig?.isProductRecommendationsSupported.booleanOrFalse()){
            settings.add(
                SettingItem(
                    title = localizedString(R.string.recommendation_title),
                    subTitle = localizedString(R.string.recommendation_msg),
                    key = "scng_recommendations",
                    value = AppSession.getInstance().baseSharedPreferences.getSCNGSettingsBooleanPreference(
                        "scng_recommendations",
                        true
                    )
                )
            )
        }
        // The returned list may be empty when the config supports none of the options.
        return settings
    }

    /**
     * The key is the same string that getPreference reads, so a saved value appears the next time
     * the list is built.
     */
    private fun saveSetting(isOn: Boolean, key : String) {
        AppSession.getInstance().baseSharedPreferences
            .setSCNGSettingsBooleanPreference(key, isOn)
    }

    private fun onBackPressed() {
        hideKeyboard()
        // The first event argument depends on how the screen was opened, while the second is
        // always this screen's name.
        if(fromNonScannerScreen) sendBackNavigationEvent("scan_and_go_onboard", "scan_and_go_settings")
        else sendBackNavigationEvent("scan_and_go_scan_product", "scan_and_go_settings")
        // The back press goes through the dispatcher, so any registered callbacks or the
        // activity's default back behavior handle the navigation.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
