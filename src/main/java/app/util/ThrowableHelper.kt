/*
 * Offers an overridable helper for attaching suppressed exceptions and for creating a random
 * source. The reflective method lookup happens once in a nested object, and addSuppressed reuses
 * the cached Method on each call.
 */
package app.util

import java.lang.reflect.Method
import random.JvmRandom
import random.RandomCore

open class ThrowableHelper {

    /*
     * Calls Throwable.addSuppressed through reflection, and only when the runtime provides it.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // The safe call makes this do nothing when no matching method was found; invoke uses cause
        // as the receiver, so exception is attached to cause.
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * Open so subclasses can return a different RandomCore.
     */
    open fun createStrategy(): RandomCore {
        return JvmRandom()
    }

    /**
     * Initialized on first access, so the reflective lookup runs once.
     */
    private object SuppressionMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // Matches only the overload taking exactly one Throwable parameter.
            addSuppressedMethod = methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
            getSuppressedMethod = methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
