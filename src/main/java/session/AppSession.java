package session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import app.di.AppComponent2;
import app.logging.LogConfig;
import app.network5.TokenAuthenticator;
import app.network5.TokenRefresh;
import com.cysanex.base.utils.ActivityTracker;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.IntentFactory;
import di.component.AppComponent;
import java.lang.ref.WeakReference;
import logging.Logger;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The application's session: the app-wide settings and the signed-in user's data, kept in
 * SharedPreferences through {@link #getBaseSharedPreferences()}, and the activity in front. The app's
 * Application class extends it and supplies what only the app module knows (see {@link #getMapper()}).
 * Written in Java so that the Application may declare its own static getInstance() of its own type.
 */
public abstract class AppSession extends Application {

    private static AppSession current;

    private BaseSharedPreferences baseSharedPreferences;
    private SessionIntentFactory intentFactory;
    private imageloading.ImageHandler imageHandler;
    private final ActivityTracker activityTracker = new ActivityTracker();
    private TokenAuthenticator authenticator;

    /** The running application; it exists once the Application has been created. */
    public static AppSession getInstance() {
        if (current == null) {
            throw new IllegalStateException("AppSession is used before the Application was created");
        }
        return current;
    }

    public static Context getContext() {
        return getInstance().getApplicationContext();
    }

    /**
     * The app's settings and the user's data, read from and written to SharedPreferences. The
     * Application may hand out the one its dependency graph holds instead.
     */
    public synchronized BaseSharedPreferences getBaseSharedPreferences() {
        if (baseSharedPreferences == null) baseSharedPreferences = new BaseSharedPreferences(this);
        return baseSharedPreferences;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        current = this;
        registerActivityLifecycleCallbacks(activityTracker);
        // the authenticator with its own preferences, as the app's graph injects it; its refused
        // requests wait for the session's renewal
        authenticator = new TokenAuthenticator(this, new BaseSharedPreferences(this));
        TokenAuthenticator.Companion.getPendingRequests().observeForever(TokenRefresh.INSTANCE);
    }

    /** Renews the token of a request that the backend refused (the HTTP clients' authenticator). */
    public TokenAuthenticator getAuthenticator() {
        return authenticator;
    }

    /** The activity most recently created, started or resumed, while it is still alive. */
    public Activity getCurrentActivity() {
        WeakReference<Activity> ref = activityTracker.getActivityRef();
        return ref == null ? null : ref.get();
    }

    /** Builds the intents of the app module's screens that the base module opens. */
    public abstract IntentFactory.Mapper getMapper();

    /** The intents of the sign-in and club screens, built with the app's {@link #getMapper()}. */
    public synchronized SessionIntentFactory getIntentFactory() {
        if (intentFactory == null) intentFactory = new SessionIntentFactory(getMapper());
        return intentFactory;
    }

    /** The base dependency graph: context, preferences, network and the shared services. */
    public abstract AppComponent getBaseComponent();

    /** The main component, built on the base graph, which hands out the screens' view models. */
    public abstract AppComponent2 getAppComponent();

    /**
     * The interceptor that the HTTP clients add at network level: it writes each exchange to the
     * log, with bodies while debug logging is on (see {@link LogConfig}).
     */
    public Interceptor getNetworkInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Logger.debug(message));
        interceptor.setLevel(LogConfig.INSTANCE.isEnabled()
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    /** The preloaders of images that screens show later. */
    public synchronized imageloading.ImageHandler getImageHandler() {
        if (imageHandler == null) imageHandler = new imageloading.ImageHandler();
        return imageHandler;
    }
}
