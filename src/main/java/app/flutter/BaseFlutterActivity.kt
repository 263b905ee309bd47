/*
 * Hosts a Flutter screen in an activity, running on an engine that FlutterEngineManager keys by
 * engineId and dartEntryPoint. Dependencies are injected in onCreate. Flutter's lifecycle then
 * calls provideFlutterEngine, which binds the channel handler to this host and pushes the stored
 * language before fetching the engine. It next calls configureFlutterEngine, which passes the
 * handler and preferences to the manager. openRoute pushes country, feature-toggle and user
 * configs through callFlutterMethod and then asks the manager to open the route.
 */
package app.flutter

import android.content.Context
import android.os.Bundle
import com.jalladex.carrefouruae.app.CarrefourApplication
import filter.FilterSelectionListener
import com.cysanex.base.utils.BaseSharedPreferences
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import app.flutter.pigeon.DartCallResult
import javax.inject.Inject

/**
 * Base class for Flutter activities that run on the engine identified by
 * [engineId] and [dartEntryPoint].
 */
abstract class BaseFlutterActivity(
    open val engineId: String,
    open val dartEntryPoint: String
) : FlutterActivity(),
    FilterSelectionListener,
    FlutterHost {

    @Inject
    lateinit var flutterChannelHandler: FlutterChannelHandler

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences
    /**
     * Satisfies FlutterHost by exposing the injected preferences.
     */
    override val baseSharedPreferences: BaseSharedPreferences
        get() = sharedPreferences
    /**
     * Subclasses can override this to give configureFlutterEngine a different handler.
     * provideFlutterEngine still calls setHost on the injected field, not on this property.
     */
    open val channelHandler: FlutterChannelHandler
        get() = flutterChannelHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate, because FlutterActivity's onCreate triggers
        // provideFlutterEngine and configureFlutterEngine. Both read the lateinit fields and would
        // throw if they were not yet assigned.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    // ── Native → Flutter method calls ─────────────────────────────────────────

    override fun callFlutterMethod(
        context: Context,
        methodName: String,
        arguments: Map<String, Any>?,
        result: ((Any?) -> Unit)?
    ) {
        FlutterEngineManager.invokeDartMethod(
            engineId       = engineId,
            dartEntryPoint = dartEntryPoint,
            context        = context,
            methodName     = methodName,
            arguments      = arguments,
            result         = result
        )
    }

    override fun handleBackPress() {
        onBackPressed()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        FlutterEngineManager.initialize(
            engine              = flutterEngine,
            context             = context,
            flutterChannelHandler    = channelHandler,
            preferences         = baseSharedPreferences
        )
    }

    open fun pushCountryConfigs(countryConfig: Map<String, Any>) {
        // No result callback is passed, so the FlutterHost default of null applies.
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

    // ── provideFlutterEngine — called by Flutter's own lifecycle ─────────────

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        // setHost stores this activity and clears the handler's cached FlutterCallbacks, so the
        // next built-in handler lookup rebuilds it with this host.
        flutterChannelHandler.setHost(this)
        val language  = sharedPreferences.currentLanguage
        // The language is handed to FlutterEngineManager for this engine id and entry point before
        // the engine is fetched.
        pushLanguage(language, context)
        return FlutterEngineManager.getOrCreateEngine(
                context        = context,
                engineId       = engineId,
                dartEntryPoint = dartEntryPoint
            )
    }


    // ── Route navigation ──────────────────────────────────────────────────────
    override fun openRoute(routeName: String, context: Context, result: DartCallResult?) {
        // An empty route name skips all three config pushes and only forwards the route. Otherwise
        // the configs are sent before the route is opened.
        if (routeName != "") {
            pushCountryConfigs(AppConfigMaps.buildCountryConfigs())
            pushGrowthBookConfigs(AppConfigMaps.buildFeatureToggles());
            pushPersistedConfigs(AppConfigMaps.buildUserInfo(sharedPreferences))
        }

        FlutterEngineManager.openRoute(
            engineId       = engineId,
            dartEntryPoint = dartEntryPoint,
            route          = routeName,
            context        = context,
            result         = result
        )
    }

}
