package com.jalladex.carrefouruae.app;

import android.content.Context;

import java.io.File;

import app.common.image.AccountIntentFactory;
import app.di.AppComponent2;
import app.di.DaggerAppComponent2;
import app.di4.AppContextModule;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.IntentFactory;
import com.google.firebase.FirebaseApp;
import com.jalladex.persistence.AppDatabase;

import di.component.AppComponent;
import di.component.DaggerAppComponent;

import session.AppSession;

/**
 * The application (the manifest's android:name), the app's AppSession. Creates the app's Dagger
 * components once, at start: the base graph (context, preferences, network, CMS services, address)
 * and the main component built on it, which hands out the screens' view models.
 */
public class CarrefourApplication extends AppSession implements dagger.android.HasAndroidInjector {

    private static CarrefourApplication instance;

    private AppComponent baseComponent;

    private AppComponent2 mainAppComponent;

    public static CarrefourApplication getInstance() {
        return instance;
    }

    public static CarrefourApplication get() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the default Firebase app from the google-services values, as the manifest's FirebaseInitProvider makes it
        FirebaseApp.initializeApp(this);
        // the Facebook SDK from the manifest's app id, as the manifest's FacebookInitProvider starts it
        com.facebook.FacebookSdk.sdkInitialize(this);
        // ML Kit's context with the manifest's registrars, as the manifest's MlKitInitProvider makes it
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(this);
        baseComponent = DaggerAppComponent.builder()
                .appContextModule(new AppContextModule(this))
                .build();
        mainAppComponent = DaggerAppComponent2.builder()
                .baseComponent(baseComponent)
                .build();
        mainAppComponent.inject(this);
        // the device's id, kept from the first start on: the API headers, the in-store orders and payments name the device by it
        com.cysanex.base.utils.DeviceIdProvider.INSTANCE.ensureDeviceId(this, getBaseSharedPreferences());
    }

    /** The base graph: context, preferences, scheduler, Retrofit instances, CMS and address services. */
    @Override
    public AppComponent getBaseComponent() {
        return baseComponent;
    }

    /** The main component: the view models of the start and the home shell. */
    public AppComponent2 getMainAppComponent() {
        return mainAppComponent;
    }

    @Override
    public AppComponent2 getAppComponent() {
        return mainAppComponent;
    }

    /** The main component as the network's: its services on the main Retrofit instance. */
    public AppComponent2 getNetworkComponent() {
        return mainAppComponent;
    }

    /** The main component, as getAppComponent() hands it out. */
    public AppComponent2 appComponent() {
        return mainAppComponent;
    }

    /** The session's preferences are the ones the base graph holds. */
    @Override
    public BaseSharedPreferences getBaseSharedPreferences() {
        return baseComponent.getBaseSharedPreferences();
    }

    /** The app module's screens that the base module opens: sign-in, a store receipt, linking a club card. */
    @Override
    public IntentFactory.Mapper getMapper() {
        return new AccountIntentFactory();
    }

    public BaseSharedPreferences getUserPreferences() {
        return baseComponent.getBaseSharedPreferences();
    }

    public BaseSharedPreferences getAppPreferences() {
        return baseComponent.getBaseSharedPreferences();
    }

    /**
     * Wipes what the app keeps on the device for the old country (the databases and the cache), as
     * before a restart into another country. The preferences stay: the switch has already cleared
     * the old country's session, cart, address and orders there and written the new country,
     * language and store, which the restart reads. The product database stays open (the home's queries
     * run on it until the restart): Room empties it, off the main thread as Room wants, since a file
     * deleted under it would leave its next connection on a new file with no tables.
     */
    public void clearAppData() {
        Thread emptying = new Thread(AppDatabase.Companion.getDatabase(this)::clearAllTables);
        emptying.start();
        try {
            emptying.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (String database : databaseList()) {
            if (!database.startsWith(PRODUCT_DATABASE)) deleteDatabase(database);
        }
        deleteRecursively(getCacheDir());
    }

    /** The product database's file name (AppDatabase's), and its journal's and log's. */
    private static final String PRODUCT_DATABASE = "ProductDatabase";

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
                child.delete();
            }
        }
    }

    private final app.startup.UniversalMarketingSdk universalMarketingSdk = new app.startup.UniversalMarketingSdk();

    private final dagger.android.AndroidInjector.Factory<app.checkout.sheets.TobaccoValidationBottomSheet> tobaccoInjector =
            instance -> sheet -> sheet.sharedPreference = getBaseSharedPreferences();

    /**
     * The injector of the sheets that any screen opens and that inject themselves (AndroidSupportInjection finds the
     * application's when neither their parent fragment nor their activity has one): the tobacco age check.
     */
    private final dagger.android.AndroidInjector<Object> androidInjector = dagger.android.DispatchingAndroidInjector_Factory.newInstance(
            com.google.common.collect.ImmutableMap.of(app.checkout.sheets.TobaccoValidationBottomSheet.class, () -> tobaccoInjector),
            com.google.common.collect.ImmutableMap.of());

    @Override
    public dagger.android.AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    /** The settings of this build (Adjust's environment among them). */
    public app.config.EnvironmentConfig getEnvironmentConfig() {
        return new app.config.EnvironmentConfig(com.jalladex.carrefouruae.BuildConfig.DEBUG);
    }

    /** The per-user marketing content, started or stopped by the country's toggle. */
    public app.startup.UniversalMarketingSdk getUniversalMarketingSdk() {
        return universalMarketingSdk;
    }

    /**
     * The country changed: the session's per-country state (the referral program, the home page's
     * structure) is dropped so that the next country starts anew.
     */
    public void onCountryChanged() {
        referralprogram.ReferralManager.clear();
        pagestructure.PageStructureProvider.getInstance().setPageStructure(
                new com.jalladex.persistence.data.cms.pagestructure.model.PageStructure());
    }
}
