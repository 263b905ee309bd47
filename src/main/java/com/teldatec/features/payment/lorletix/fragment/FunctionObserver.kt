/*
 * Generic Observer that forwards every emitted value to the wrapped lambda.
 */
package com.teldatec.features.payment.lorletix.fragment

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
