package com.jalladex.carrefouruae.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import app.di.AppComponent2;
import app.di.DaggerAppComponent2;
import app.di4.AppContextModule;

import com.cysanex.base.utils.BaseSharedPreferences;

import di.component.AppComponent;
import di.component.DaggerAppComponent;

/**
 * The application (the manifest's android:name). Creates the app's Dagger components once, at
 * start: the base graph (context, preferences, network, CMS services, address) and the main
 * component built on it, which hands out the screens' view models.
 */
public class CarrefourApplication extends Application {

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
        baseComponent = DaggerAppComponent.builder()
                .appContextModule(new AppContextModule(this))
                .build();
        mainAppComponent = DaggerAppComponent2.builder()
                .baseComponent(baseComponent)
                .build();
        mainAppComponent.inject(this);
    }

    /** The base graph: context, preferences, scheduler, Retrofit instances, CMS and address services. */
    public AppComponent getBaseComponent() {
        return baseComponent;
    }

    /** The main component: the view models of the start and the home shell. */
    public AppComponent2 getMainAppComponent() {
        return mainAppComponent;
    }

    public AppComponent2 getAppComponent() {
        return mainAppComponent;
    }

    public BaseSharedPreferences getUserPreferences() {
        return baseComponent.getBaseSharedPreferences();
    }

    public BaseSharedPreferences getAppPreferences() {
        return baseComponent.getBaseSharedPreferences();
    }

    /**
     * Wipes what the app keeps on the device (every preferences file, the databases and the
     * cache), as before a restart into another country.
     */
    public void clearAppData() {
        File prefsDir = new File(getApplicationInfo().dataDir, "shared_prefs");
        String[] files = prefsDir.list();
        if (files != null) {
            for (String file : files) {
                if (file.endsWith(".xml")) {
                    SharedPreferences preferences =
                            getSharedPreferences(file.substring(0, file.length() - 4), Context.MODE_PRIVATE);
                    preferences.edit().clear().commit();
                }
            }
        }
        for (String database : databaseList()) {
            deleteDatabase(database);
        }
        deleteRecursively(getCacheDir());
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
                child.delete();
            }
        }
    }
}
