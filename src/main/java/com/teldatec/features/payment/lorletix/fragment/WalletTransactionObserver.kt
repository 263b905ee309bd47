/*
 * Wraps a function as a LiveData Observer; two instances are equal and share a hash code when they
 * wrap the same function.
 */
package com.teldatec.features.payment.lorletix.fragment

import androidx.lifecycle.Observer

internal class WalletTransactionObserver<T>(val function: (T) -> Unit) : Observer<T> {

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is WalletTransactionObserver<*>) return false
        return this.function == other?.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
