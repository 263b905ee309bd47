/*
 * Keeps one process-wide map from an integer type to its AppHandler. Registering the same type
 * again replaces the earlier handler, and looking up an unknown type returns null.
 */
package app.handlers

import android.util.SparseArray
import app.handlers.base.AppHandler

object HandlerRegistry {
    private val handlers = SparseArray<AppHandler>()

    fun getHandler(type: Int): AppHandler? {
        return handlers[type]
    }

    fun registerHandler(handler: AppHandler) {
        handlers.append(handler.type, handler)
    }
}
