/*
 * Supplies coroutine dispatchers: IO for blocking work, and Main.immediate, which runs at once
 * when already on the main thread.
 */
package app.ftg.product

import com.jalladex.carrefour.instore.util.DispatcherProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ScopeProvider @Inject constructor() :
    DispatcherProvider<CoroutineDispatcher> {

    override fun io(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    override fun main(): CoroutineDispatcher {
        return Dispatchers.Main.immediate
    }

}
