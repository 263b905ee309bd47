package app.startup

import logging.Logger

/**
 * The marketing content that is shown per user (the country's "user specific visibility"): on
 * while started, off after stop. The screens that show such content ask [isStarted].
 */
class UniversalMarketingSdk {

    @Volatile
    private var started = false

    fun start() {
        started = true
        Logger.debug("user specific visibility on")
    }

    fun stop() {
        started = false
        Logger.debug("user specific visibility off")
    }

    fun isStarted(): Boolean = started
}
