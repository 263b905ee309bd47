package com.cysanex.base.network

import java.io.IOException

/**
 * A request not sent because the device has no network connection.
 */
class NoNetworkException : IOException("No network connection")
