/*
 * Hosts the discover screen as a Flutter view: on creation it sends the stored current language to
 * the Flutter side and then opens the discover route, and a back press runs the base handling
 * before asking the host activity to navigate back.
 */
package com.jalladex.carrefouruae.fendemex.ui.discover

import android.os.Bundle
import com.jalladex.carrefouruae.fendemex.ui.home.view.FendeMexActivity
import com.cysanex.base.utils.BaseSharedPreferences
import session.AppSession
import app.flutter.BaseFlutterFragment
import app.flutter.FlutterChannelHandler

internal class TeltaTixFlutterFragment :
    BaseFlutterFragment("scng_engine", "scng") {
    private val route = "/discover"

    override val channelHandler: FlutterChannelHandler get() = flutterChannelHandler
    override val baseSharedPreferences: BaseSharedPreferences get() = AppSession.getInstance().baseSharedPreferences

    override fun handleBackPress() {
        super.handleBackPress()
        // The host must be FendeMexActivity; the cast throws for any other activity.
        val fendeMexActivity = activity as FendeMexActivity
        fendeMexActivity.navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The language push comes before openRoute, and both calls use context!!, which throws a
        // NullPointerException if the fragment is not attached at this point.
        pushLanguage(baseSharedPreferences.currentLanguage, context!!)
        openRoute(route, context!!, null)
    }
}
