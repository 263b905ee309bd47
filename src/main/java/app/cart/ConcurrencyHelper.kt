package app.cart

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs the blocks handed to [execute] one at a time, in the order they came, so that cart
 * requests of one view model reach the server in the order the user made them.
 */
class ConcurrencyHelper<T> {
    private val mutex = Mutex()

    suspend fun execute(block: suspend () -> T): T = mutex.withLock { block() }
}
