/*
 * Starts a block on the IO or Main dispatcher and returns at once: no function hands back the Job,
 * so callers can't await or cancel the work.
 */
package com.cysanex.base.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun doInCoroutineScope(coroutineScope: CoroutineScope.() -> Unit) {
    // A new scope is built for each call and dropped, so nothing keeps a reference that could
    // cancel it.
    CoroutineScope(Dispatchers.IO).launch { coroutineScope() }
}

fun runOnIOThread(coroutineScope: CoroutineScope.() -> Unit) {
    GlobalScope.launch(Dispatchers.IO) { coroutineScope() }
}

fun runOnMainThread(coroutineScope: CoroutineScope.() -> Unit) {
    GlobalScope.launch(Dispatchers.Main) { coroutineScope() }
}

/**
 * Only this variant takes a suspend block, so only its block can call suspend functions.
 */
fun runSuspendOnIOThread(coroutineScope: suspend CoroutineScope.() -> Unit) {
    GlobalScope.launch(Dispatchers.IO) { coroutineScope() }
}
