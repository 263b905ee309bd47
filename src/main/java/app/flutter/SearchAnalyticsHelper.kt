package app.flutter

import android.content.Context

/**
 * Tells the Flutter screens of a host about analytics moments: the screen now on show (an empty
 * name when it leaves) and named events with their parameters. Each goes to Dart as a method call
 * on the host's engine.
 */
object SearchAnalyticsHelper {

    fun trackScreen(host: FlutterHost, screenName: String, context: Context) {
        host.callFlutterMethod(context, "trackScreen", mapOf("screenName" to screenName))
    }

    fun trackEvent(host: FlutterHost, context: Context, eventName: String, params: Map<String, Any>?) {
        host.callFlutterMethod(context, eventName, params)
    }
}
