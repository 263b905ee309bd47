package testsupport

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.ContinuationInterceptor
import app.common.image.IntentRouter
import app.country.CountryConfigHelper
import com.cysanex.base.utils.AppConstants
import com.google.gson.Gson
import com.jalladex.persistence.data.switchcountry.Countries
import com.jalladex.persistence.data.switchcountry.SwitchCountryResponse
import java.net.HttpURLConnection
import java.net.URL
import language.LanguageProvider
import session.AppSession
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import start.StartBackend
import start.StartRun
import stub.backend.BackendServer

/**
 * A job's run under Robolectric: the Application from the manifest is created by the runner, the
 * backend stand-in runs in-process (StartBackend), and the screen a user opens is launched with the
 * intent that the program builds for it (IntentRouter, a screen's own newIntent); the activities it
 * goes on to start are followed.
 */
object JobRun {

    val backend: BackendServer get() = StartBackend.shared()

    private val controllers = ArrayList<ActivityController<out Activity>>()

    /** The host as a phone's: touch mode, a network with internet; the backend stand-in named to the app. */
    fun prepare(): BackendServer {
        val server = backend
        controllers.clear()
        ShadowChoreographer.setPaused(true)
        StartRun.touchMode()
        StartRun.connectNetwork()
        composeOnThisTestsChoreographer()
        noSnackbarShown()
        return server
    }

    /**
     * Material's SnackbarManager is one per JVM: a snackbar that the last test left showing stays its
     * current one, for Robolectric drops its timeout with the main looper's queue, and a new snackbar
     * waits behind it, held only weakly, so a collection loses it and it never shows. As in a new
     * process, none is shown or waiting.
     */
    private fun noSnackbarShown() {
        val type = Class.forName("com.google.android.material.snackbar.SnackbarManager")
        val manager = type.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
        for (name in listOf("currentSnackbar", "nextSnackbar")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(manager, null)
        }
    }

    /**
     * After a job's test: what the app keeps for the life of its process and this JVM would carry into
     * the next test (a new process on a phone) is dropped: the country helper's preferences (of this
     * test's application, holding the chosen country) and its cached country and configuration.
     */
    fun finish() {
        val helper = CountryConfigHelper::class.java
        for (name in listOf("preferences", "cachedConfig", "cachedCountry")) {
            helper.getDeclaredField(name).apply { isAccessible = true }.set(CountryConfigHelper, null)
        }
        helper.getDeclaredField("countryStale").apply { isAccessible = true }.setBoolean(CountryConfigHelper, true)
    }

    /**
     * Compose's main dispatcher (its frame clock) is made once per JVM, on the Choreographer and Handler
     * of the first test; Robolectric gives each test new ones, and a frame asked of the old Choreographer
     * never comes, so later tests' screens would not recompose. As a new process would, it is bound to
     * this test's main thread Choreographer, with no frame or dispatch pending.
     */
    fun composeOnThisTestsChoreographer() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val type = AndroidUiDispatcher::class.java
        fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }
        synchronized(field("lock").get(main)) {
            field("choreographer").set(main, Choreographer.getInstance())
            field("handler").set(main, Handler(Looper.getMainLooper()))
            field("scheduledFrameDispatch").setBoolean(main, false)
            field("scheduledTrampolineDispatch").setBoolean(main, false)
        }
    }

    /**
     * The state that the first launch's country choice leaves (CountryLanguageSelectorViewModel's
     * performSwitchCountry): the chosen country and its configuration as the backend serves them, the
     * store, the language and the currency.
     */
    fun countryChosen(storeId: String = "ae01", language: String = "en") {
        val gson = Gson()
        val countries = gson.fromJson(get("identity/country-of-operation"), Countries::class.java)
        val country = countries.data.countries.first { it.storeId == storeId }
        val switch = gson.fromJson(get("users/$storeId/$language/switchingOfCountry"), SwitchCountryResponse::class.java)
        val config = switch.data.countryConfiguration
        val session = AppSession.getInstance()
        CountryConfigHelper.saveSelectedCountry(session, country)
        CountryConfigHelper.saveCountryConfig(config)
        LanguageProvider.setLanguage(session, language)
        session.baseSharedPreferences.setAppLanguage(language)
        session.baseSharedPreferences.storeId = config.storeId
        session.baseSharedPreferences.countrySelected = config.countrySelected
        session.baseSharedPreferences.currencyCode = config.currencyCodeLocalized ?: config.defaultCurrency
        // the delivery area as the city and area choice (SelectCityAndAreaFragment) saves it: the country's default
        session.baseSharedPreferences.setAreaCode(CountryConfigHelper.getDefaultAreaCode())
        session.baseSharedPreferences.setDeliveryArea(CountryConfigHelper.getDefaultAreaLabel())
        // the location as the home shell saves it for a customer without an address: the country's default point
        session.baseSharedPreferences.saveLocation(CountryConfigHelper.getDefaultLatitude(), CountryConfigHelper.getDefaultLongitude())
    }

    /**
     * Signs in the way a user does on the program's sign-in (IntentRouter's screen 12): types the
     * e-mail, continues, types the password on the next step and continues; returns the sign-in
     * screen once it has finished, or once [done] holds (or when timeoutMs has passed).
     */
    fun signIn(email: String, password: String, timeoutMs: Long = 30_000, done: (Activity) -> Boolean = { it.isFinishing }): Activity {
        val requests = backend.requests().size
        IntentRouter.launchScreen(12, RuntimeEnvironment.getApplication())
        val screen = openStarted()
        val firstStep = texts(screen)
        ComposeInput.type(screen, email)
        runUntil(screen, 200) { false }
        ComposeInput.tap(screen, CONTINUE)
        runUntil(screen, timeoutMs) { backend.requests().drop(requests).any { r -> r.startsWith("GET customers/channel/search") } && !texts(it).containsAll(firstStep) }
        ComposeInput.type(screen, password)
        runUntil(screen, 200) { false }
        ComposeInput.tap(screen, CONTINUE)
        return runUntil(screen, timeoutMs, done)
    }

    /**
     * Opens a row of the More menu as a user does: the feature toggles as the program's start loads them
     * (Toggles), the More screen (IntentRouter's screen 4, the bottom bar's More), the menu scrolled
     * until the row titled [label] is laid out, a tap on it; returns the screen the row opens.
     */
    fun openMoreRow(label: String): Activity {
        Toggles.load()
        IntentRouter.launchScreen(4, RuntimeEnvironment.getApplication())
        val more = runUntil(openStarted()) { moreRow(it, label) != null }
        (moreRow(more, label) ?: error("the More menu shows no row $label: ${texts(more)}")).performClick()
        return runUntil(more) { it !== more }
    }

    /** The More menu's row titled [label] (a section's title of the same text is not a row); the menu scrolls on while there is none. */
    private fun moreRow(more: Activity, label: String): View? {
        fun clickable(view: View): View? = if (view.isClickable) view else (view.parent as? View)?.let { clickable(it) }
        val row = views(more.window.decorView).filterIsInstance<TextView>().filter { it.text.toString() == label }.firstNotNullOfOrNull { clickable(it) }
        if (row == null) find(more.window.decorView, RecyclerView::class.java)?.scrollBy(0, 400)
        return row
    }

    /** The sign-in's continue button (both steps). */
    private const val CONTINUE = "Continue"

    /**
     * A request of the test itself to the backend stand-in (the backend records it too), as the
     * signed-in customer when the app holds a session (its token header, as the app's interceptor sends it).
     */
    fun get(path: String): String = request("GET", path, null)

    fun request(method: String, path: String, json: String?): String {
        val connection = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        AppSession.getInstance().baseSharedPreferences.token?.let { connection.setRequestProperty(AppConstants.TOKEN_KEY, it) }
        if (json != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    /** The activity that the program has started last (through startActivity on any context), launched. */
    fun openStarted(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val next = shadowOf(app).nextStartedActivity ?: error("the program started no activity")
        return launch(next)
    }

    /** Launches the activity of [intent] (created, started, resumed, laid out). */
    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        println("job: ${type.simpleName}")
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        StartRun.idle()
        return controller.get()
    }

    /**
     * Lets the screen run (main looper, network answers) until [ready] holds for the current activity,
     * following the activities it starts, or until timeoutMs passes; returns the current activity.
     */
    fun runUntil(activity: Activity, timeoutMs: Long = 30_000, ready: (Activity) -> Boolean): Activity {
        var current = activity
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            StartRun.idle()
            val next = shadowOf(current).nextStartedActivity
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null && next.component != null) {
                current = launch(next)
                continue
            }
            if (ready(current)) return current
            Thread.sleep(20)
        }
        return current
    }

    /** The texts the screen shows (views and Compose). */
    fun texts(activity: Activity): List<String> = StartRun.texts(activity)

    /** The texts of the shown text views under [view] (a list's row, a sheet), in layout order. */
    fun shownTexts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of all the text views under [view], shown or not, in layout order. */
    fun allTexts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** [view] and every view under it, parents before children. */
    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The first view under [view] (itself included, parents first) of [type] for which [where] holds. */
    fun <T : View> find(view: View, type: Class<T>, where: (View) -> Boolean = { true }): T? {
        if (type.isInstance(view) && where(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, where)?.let { return it }
        return null
    }
}
