package session

import android.app.Activity
import android.app.Application
import android.content.Context
import app.di.AppComponent2
import app.logging.LogConfig
import com.cysanex.base.utils.ActivityTracker
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.IntentFactory
import di.component.AppComponent
import logging.Logger
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The application's session: the app-wide settings and the signed-in user's data, kept in
 * SharedPreferences through [baseSharedPreferences], and the activity in front. The app's
 * Application class extends it and supplies what only the app module knows (see [getMapper]).
 */
abstract class AppSession : Application() {

    /**
     * The app's settings and the user's data, read from and written to SharedPreferences. The
     * Application may hand out the one its dependency graph holds instead.
     */
    open val baseSharedPreferences: BaseSharedPreferences by lazy { BaseSharedPreferences(this) }

    private val activityTracker = ActivityTracker()

    override fun onCreate() {
        super.onCreate()
        current = this
        registerActivityLifecycleCallbacks(activityTracker)
    }

    /** The activity most recently created, started or resumed, while it is still alive. */
    fun getCurrentActivity(): Activity? = activityTracker.activityRef?.get()

    /** Builds the intents of the app module's screens that the base module opens. */
    abstract fun getMapper(): IntentFactory.Mapper

    /** The intents of the sign-in and club screens, built with the app's [getMapper]. */
    val intentFactory: SessionIntentFactory by lazy { SessionIntentFactory(getMapper()) }

    /** The base dependency graph: context, preferences, network and the shared services. */
    abstract fun getBaseComponent(): AppComponent

    /** The main component, built on the base graph, which hands out the screens' view models. */
    abstract fun getAppComponent(): AppComponent2

    /**
     * The interceptor that the HTTP clients add at network level: it writes each exchange to the
     * log, with bodies while debug logging is on (see [LogConfig]).
     */
    open fun getNetworkInterceptor(): Interceptor =
        HttpLoggingInterceptor { message -> Logger.debug(message) }.apply {
            level = if (LogConfig.isEnabled()) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.BASIC
            }
        }

    private val imageHandler by lazy { imageloading.ImageHandler() }

    /** The preloaders of images that screens show later. */
    fun getImageHandler(): imageloading.ImageHandler = imageHandler

    companion object {
        private var current: AppSession? = null

        /** The running application; it exists once the Application has been created. */
        @JvmStatic
        fun getInstance(): AppSession =
            current ?: throw IllegalStateException("AppSession is used before the Application was created")

        @JvmStatic
        fun getContext(): Context = getInstance().applicationContext
    }
}
