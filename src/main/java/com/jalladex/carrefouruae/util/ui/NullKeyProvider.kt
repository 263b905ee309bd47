/*
 * Ignores its argument and returns null for every item it is given.
 */
package com.jalladex.carrefouruae.util.ui

import kotlin.jvm.internal.Lambda

object NullKeyProvider : Lambda<Void?>(1), Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? {
        return null
    }
}
