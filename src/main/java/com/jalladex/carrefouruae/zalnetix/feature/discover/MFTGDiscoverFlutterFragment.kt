/*
 * Hosts a Flutter screen on the "mftg_engine" engine with "mftg". When created, it sends the
 * current language from the session preferences and then opens the "/discover" route. Once its
 * view exists, it hides the host FtgMainActivity toolbar.
 */
package com.jalladex.carrefouruae.zalnetix.feature.discover

import android.os.Bundle
import android.view.View
import app.flutter.BaseFlutterFragment
import app.flutter.FlutterChannelHandler
import com.cysanex.base.utils.BaseSharedPreferences
import session.AppSession
import com.jalladex.carrefouruae.zalnetix.feature.FtgMainActivity

class MFTGDiscoverFlutterFragment : BaseFlutterFragment(
    "mftg_engine",
    "mftg"

) {

    private val route = "/discover"
    override val baseSharedPreferences: BaseSharedPreferences
        get() = AppSession.getInstance().baseSharedPreferences

    /**
     * Back presses are handed to the activity's dispatcher, so the activity's usual back handling
     * runs.
     */
    override fun onBackPressed() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override val channelHandler: FlutterChannelHandler
        get() = flutterChannelHandler


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The language is sent before the route is opened.
        pushLanguage(baseSharedPreferences.currentLanguage, requireContext())
        openRoute(route, requireContext(), null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as FtgMainActivity).hideToolbar()
    }


}
