/*
 * Stores the list of unsupported feature names as JSON in a named preferences file, and keeps
 * static flags for whether features are loaded and whether feature support is enabled.
 */
package com.cysanex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashSet;
import java.util.List;

@Instrumented
public class UnsupportedFeatureStore {
    private static SharedPreferences.Editor editor;

    /**
     * Starts true; saveUnsupportedFeatures sets it back to true after each save.
     */
    private static boolean featureSupportEnabled = true;

    private static HashSet<String> unsupportedFeatures = new HashSet<>();

    public static boolean isFeaturesLoaded() {
        return featuresLoaded;
    }

    /**
     * Starts false; only setFeaturesLoaded changes it.
     */
    private static boolean featuresLoaded = false;

    public static void saveUnsupportedFeatures(Context context, List<String> unsupportedFeatures) {
        SharedPreferences prefs = BaseSharedPreferences.getPreferences(context, "PREF_KEY_COUNTRY_FEATURES");
        editor = prefs.edit();
        Gson gson = new Gson();
        // Gson writes the list as a JSON array string; apply updates memory at once and writes to
        // disk in the background.
        editor.putString("UNSUPPORTED_FEATURES_PREF_KEY", GsonInstrumentation.toJson(gson, unsupportedFeatures));
        editor.apply();
        setFeatureSupportEnabled(true);
    }

    public static void setFeaturesLoaded(boolean featuresLoaded) {
        UnsupportedFeatureStore.featuresLoaded = featuresLoaded;
    }

    public static void setFeatureSupportEnabled(boolean featureSupportEnabled) {
        UnsupportedFeatureStore.featureSupportEnabled = featureSupportEnabled;
    }
}
