package com.jalladex.carrefouruae.app.base

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cysanex.base.utils.BaseSharedPreferences

/**
 * The session events a screen's toolbar follows, read from the writes to the preferences: a
 * sign-in (the signed-in state written true), a sign-out (written false) and a change of the
 * signed-in user's name or e-mail. [clear] stops following them.
 */
class ToolbarViewModel(private val preferences: BaseSharedPreferences) {

    private val loginEvent = MutableLiveData<Boolean>()
    private val logoutEvent = MutableLiveData<Boolean>()
    private val userUpdateEvent = MutableLiveData<Boolean>()

    private var loggedIn = preferences.isUserLoggedIn()

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when {
            BaseSharedPreferences.isLoginStateKey(key) -> {
                val nowLoggedIn = preferences.isUserLoggedIn()
                if (nowLoggedIn != loggedIn) {
                    loggedIn = nowLoggedIn
                    if (nowLoggedIn) loginEvent.value = true else logoutEvent.value = true
                }
            }
            BaseSharedPreferences.isUserDetailsKey(key) && loggedIn -> userUpdateEvent.value = true
        }
    }

    init {
        preferences.registerChangeListener(listener)
    }

    fun getLoginEvent(): LiveData<Boolean> = loginEvent

    fun getLogoutEvent(): LiveData<Boolean> = logoutEvent

    fun getUserUpdateEvent(): LiveData<Boolean> = userUpdateEvent

    fun clear() {
        preferences.unregisterChangeListener(listener)
    }
}
