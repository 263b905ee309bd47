/*
 * Dagger factory that builds a BaseSharedPreferences from the Context its provider supplies.
 */
package com.cysanex.base.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceHelperFactory implements Factory<BaseSharedPreferences> {
    private final Provider<Context> contextProvider;

    public PreferenceHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public BaseSharedPreferences get() {
        // Each call reads the provider again and returns a new instance; nothing is cached here.
        return newInstance(contextProvider.get());
    }

    /**
     * Only wraps the provider; no preferences are created until get is called.
     */
    public static PreferenceHelperFactory create(Provider<Context> contextProvider) {
        return new PreferenceHelperFactory(contextProvider);
    }

    public static BaseSharedPreferences newInstance(Context context) {
        return new BaseSharedPreferences(context);
    }
}
