package app.flutter

import android.content.Context
import android.os.Build
import app.country.CountryConfigHelper
import app.flutter.pigeon.DartCallResult
import app.flutter.pigeon.FlutterApiChannel
import app.flutter.pigeon.FlutterHostApi
import com.cysanex.base.utils.BaseSharedPreferences
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor

/**
 * Keeps the Flutter engines of the app, one per engine id (the Dart entry point each runs is
 * given with it), and carries the native → Dart calls to an engine's channel: methods, routes
 * and the language.
 */
object FlutterEngineManager {

    private val engines = HashMap<String, FlutterEngine>()

    private val entryPoints = HashMap<String, String>()

    /** The engine of [engineId], made (for [dartEntryPoint]) on first use. */
    @JvmStatic
    fun getOrCreateEngine(context: Context, engineId: String, dartEntryPoint: String): FlutterEngine {
        return engines.getOrPut(engineId) {
            entryPoints[engineId] = dartEntryPoint
            FlutterEngine(context.applicationContext ?: context).also {
                it.dartExecutor.executeDartEntrypoint(
                    DartExecutor.DartEntrypoint(
                        FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                        dartEntryPoint
                    )
                )
            }
        }
    }

    /** Starts the engine ahead of its first screen. */
    @JvmStatic
    fun createEngine(context: Context, engineId: String, entryPoint: String): FlutterEngine =
        getOrCreateEngine(context, engineId, entryPoint)

    @JvmStatic
    fun warmUp(context: Context, engineId: String, dartEntryPoint: String) {
        getOrCreateEngine(context, engineId, dartEntryPoint)
    }

    /** Drops the engine of [engineId]; the next screen on it gets a new one. */
    @JvmStatic
    fun destroyEngine(engineId: String) {
        engines.remove(engineId)?.destroy()
        entryPoints.remove(engineId)
    }

    /** Registers the host's handler for the calls Dart makes on [engine]. */
    @JvmStatic
    fun initialize(
        engine: FlutterEngine,
        context: Context,
        flutterChannelHandler: FlutterHostApi,
        preferences: BaseSharedPreferences
    ) {
        FlutterHostApi.setUp(engine.dartExecutor.binaryMessenger, flutterChannelHandler)
    }

    /** The channel of native → Dart calls on the engine of [engineId]. */
    @JvmStatic
    fun getMessenger(engineId: String, dartEntryPoint: String, context: Context): FlutterApiChannel {
        return FlutterApiChannel(getOrCreateEngine(context, engineId, dartEntryPoint).dartExecutor.binaryMessenger)
    }

    @JvmStatic
    fun invokeDartMethod(
        engineId: String,
        dartEntryPoint: String,
        context: Context,
        methodName: String,
        arguments: Map<String, Any>?,
        result: ((Any?) -> Unit)?
    ) {
        getMessenger(engineId, dartEntryPoint, context).invokeMethod(methodName, arguments) {
            result?.invoke(it.getOrNull())
        }
    }

    @JvmStatic
    fun setLanguage(engineId: String, dartEntryPoint: String, languageCode: String, context: Context) {
        getMessenger(engineId, dartEntryPoint, context).setLanguage(languageCode) {}
    }

    @JvmStatic
    fun openRoute(
        engineId: String,
        dartEntryPoint: String,
        route: String,
        context: Context,
        result: DartCallResult?
    ) {
        getMessenger(engineId, dartEntryPoint, context).navigateTo(route, result) {}
    }

    /**
     * What Flutter asks for with "getPlatformConfig": the platform, the session's language and
     * store, the country, and the delivery parameters of the product queries.
     */
    @JvmStatic
    fun buildAppParams(
        context: Context,
        preferences: BaseSharedPreferences,
        deliveryParams: Map<String, String>
    ): Map<String, Any?> {
        return hashMapOf(
            "platform" to "android",
            "osVersion" to Build.VERSION.RELEASE,
            "appVersion" to context.packageManager.getPackageInfo(context.packageName, 0).versionName,
            "language" to preferences.currentLanguage,
            "storeId" to preferences.storeId,
            "countryCode" to CountryConfigHelper.getCountryCode(context),
            "deliveryParams" to deliveryParams
        )
    }

    /** Starts an engine early, before the screen that shows it. */
    object Loader {
        @JvmStatic
        fun initialize(context: Context, engineId: String, dartEntryPoint: String) {
            getOrCreateEngine(context, engineId, dartEntryPoint)
        }
    }
}
