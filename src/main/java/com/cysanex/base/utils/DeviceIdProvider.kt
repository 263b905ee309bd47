/*
 * Supplies a device identifier: the ANDROID_ID setting when it can be read and isn't empty, or
 * else a new random UUID. ensureDeviceId writes one to BaseSharedPreferences only when no
 * non-empty id is saved yet. Once an id is saved, a random fallback stays the same on later calls.
 */
package com.cysanex.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import logging.Logger
import java.util.UUID

object DeviceIdProvider {


    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId: String = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            // Fall back to an empty string when the id can't be read
            ""
        }

        return if (androidId.isEmpty()) {
            Logger.log("getDeviceId ANDROID_ID not fetched")
            // Each call that reaches this branch returns a different UUID. Callers that need a
            // stable id should go through ensureDeviceId.
            UUID.randomUUID().toString()
        } else {
            androidId
        }
    }

    fun ensureDeviceId(context: Context, baseSharedPreferences: BaseSharedPreferences) {
        val existingDeviceId = baseSharedPreferences.getDeviceId()
        if (existingDeviceId.isNullOrEmpty()) {
            baseSharedPreferences.setDeviceId(getDeviceId(context))
        }
    }
}
