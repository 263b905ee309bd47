package app.state

import logging.Logger

/**
 * Logs the state value through Logger.f every time one is constructed.
 */
class State(private val state: Int) {

    init {
        Logger.f("State :$state")
    }

    companion object
}
