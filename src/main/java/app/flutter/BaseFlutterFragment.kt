/*
 * Fragment counterpart of the Flutter activity host, running on the engine that
 * FlutterEngineManager keys by engineId and dartEntryPoint. There is no injection:
 * provideFlutterEngine builds a FlutterChannelHandler from the subclass's preferences and binds it
 * to this fragment. FlutterFragment calls provideFlutterEngine before configureFlutterEngine,
 * which is what lets configureFlutterEngine read the handler. openRoute pushes configs to Dart
 * before opening the route, as the activity does.
 */
package app.flutter

import android.content.Context
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import app.flutter.pigeon.DartCallResult
import app.flutter.pigeon.FlutterHostApi

/**
 * Base class for Flutter fragments that run on the engine identified by
 * [engineId] and [dartEntryPoint]. Subclasses supply [baseSharedPreferences].
 */
abstract class BaseFlutterFragment(
    open val engineId: String,
    open val dartEntryPoint: String
) : FlutterFragment(),
    FlutterHost {

    // Created in provideFlutterEngine().
    lateinit var flutterChannelHandler: FlutterChannelHandler

    /**
     * Reads the lateinit field, so touching it before provideFlutterEngine has run throws
     * UninitializedPropertyAccessException.
     */
    open val channelHandler: FlutterHostApi
        get() = flutterChannelHandler

    // ── Native → Flutter method calls ─────────────────────────────────────────

    override fun callFlutterMethod(
        context: Context,
        methodName: String,
        arguments: Map<String, Any>?,
        result: ((Any?) -> Unit)?
    ) {
        FlutterEngineManager.invokeDartMethod(
            engineId = engineId,
            dartEntryPoint = dartEntryPoint,
            context = context,
            methodName = methodName,
            arguments = arguments,
            result = result
        )
    }

    override fun handleBackPress() {
        onBackPressed()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // Relies on provideFlutterEngine having already assigned flutterChannelHandler.
        FlutterEngineManager.initialize(
            engine = flutterEngine,
            context = context,
            flutterChannelHandler = channelHandler,
            preferences = baseSharedPreferences
        )
    }

    // ── provideFlutterEngine — called by Flutter's own lifecycle ─────────────

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        // Each call creates a new handler and replaces the previous one. Anything registered in
        // the old instance's methodHandlers or routeHandlers is not carried over.
        flutterChannelHandler = FlutterChannelHandler(
            context = context,
            sharedPreferences = baseSharedPreferences
        )
        flutterChannelHandler.setHost(this)
        return FlutterEngineManager.getOrCreateEngine(
            context = context,
            engineId = engineId,
            dartEntryPoint = dartEntryPoint
        )
    }


    // ── Route navigation ──────────────────────────────────────────────────────

    override fun openRoute(routeName: String, context: Context, result: DartCallResult?) {
        // An empty route name skips the config pushes and only forwards the route. Otherwise the
        // configs go to Dart before openRoute.
        if (routeName != "") {
            pushCountryConfigs(AppConfigMaps.buildCountryConfigs())
            pushGrowthBookConfigs(AppConfigMaps.buildFeatureToggles());
            pushPersistedConfigs(AppConfigMaps.buildUserInfo(baseSharedPreferences))
        }

        FlutterEngineManager.openRoute(
            engineId = engineId,
            dartEntryPoint = dartEntryPoint,
            route = routeName,
            context = context,
            result = result
        )
    }

    /**
     * No result callback is passed, so the FlutterHost default of null applies.
     */
    open fun pushCountryConfigs(countryConfig: Map<String, Any>) {
        callFlutterMethod(context, "loadCountryConfigs", countryConfig)
    }

    open fun pushGrowthBookConfigs(growthbookConfigs: Map<String, Any>) {
        callFlutterMethod(context, "loadGrowthBookConfigs", growthbookConfigs)
    }

    open fun pushPersistedConfigs(persistedConfigs: Map<String, Any>) {
        callFlutterMethod(context, "loadPersistedConfigs", persistedConfigs)
    }
    open fun pushLanguage(languageCode: String, context: Context){
        FlutterEngineManager.setLanguage(
            engineId,
            dartEntryPoint,
            languageCode,
            context
        )
    }
}
