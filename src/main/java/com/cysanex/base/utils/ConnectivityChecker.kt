/*
 * Reports whether a network is available by passing the context to
 * NetworkUtils.isNetworkAvailable.
 */
package com.cysanex.base.utils

import android.content.Context
import network.NetworkUtils

object ConnectivityChecker {
    fun isConnected(context: Context): Boolean {
        return NetworkUtils.isNetworkAvailable(context)
    }
}
