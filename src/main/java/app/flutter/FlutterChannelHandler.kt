package app.flutter

import android.content.Context
import com.cysanex.base.utils.BaseSharedPreferences
import app.flutter.pigeon.AnalyticEvent
import app.flutter.pigeon.FlutterHostApi
import app.flutter.pigeon.Configuration
import javax.inject.Inject

/**
 * Registry-based handler for the Flutter ↔ Android platform channel.
 * Handlers in [methodHandlers] and [routeHandlers] are tried before the built-in ones.
 */
class FlutterChannelHandler @Inject constructor(
    private val context: Context,
    sharedPreferences: BaseSharedPreferences
) : FlutterHostApi {
    override fun navigateTo(routeName: String, result: Map<String, Any?>?) {
        // A route registered in routeHandlers takes precedence. An unknown name in both maps does
        // nothing.
        routeHandlers[routeName]?.invoke(result)?:helper.navigationHandlers[routeName]?.invoke(result)
    }

    override fun loadConfiguration(configuration: Configuration) {

    }

    override fun setLanguage(languageCode: String) {

    }

    override fun trackEvent(event: AnalyticEvent) {
        AnalyticsEventTracker(context = context).trackEvent(event);

    }

private var host: FlutterHost? = null



    // Created on first use and again after the host changes
    private var lazyHelper: FlutterCallbacks? = null
    private val helperPreferences = sharedPreferences

    private val helper: FlutterCallbacks get() = lazyHelper
        ?: FlutterCallbacks(context,host,helperPreferences).also { lazyHelper = it }


    /**
     * Public and mutable. Putting the same name again replaces the earlier handler.
     */
    val methodHandlers = HashMap<String, (Map<String, Any?>?) -> Any?>()
    val routeHandlers = HashMap<String, (Map<String, Any?>?) -> Unit>()



    override fun invokeMethod(method: String, params: Map<String, Any?>?): Any? {
        // A registered handler that returns null falls through to the built-in handler for the
        // same method.
        methodHandlers[method]?.invoke(params)?.let{
            return it
        }
        return helper.methodHandlers[method]?.invoke(params)
    }

    /**
     * Sets the host handed to the built-in handlers
     */
  fun setHost(host: FlutterHost?) {

        this.host=host
        lazyHelper = null
    }
}
