package app.state

import logging.Logger

/**
 * Logs the state value through Logger.log every time one is constructed.
 */
class State(private val state: Int) {

    init {
        Logger.log("State :$state")
    }

    companion object
}
