/*
 * Keeps a set of distinct product codes and reports its size to at most one listener after each
 * add, remove or reset.
 */
package app.cart3

import logging.Logger

class ProductCartCounter {
    /**
     * A set holds each code once, so the reported count is the number of distinct codes.
     */
    private val productCodes = LinkedHashSet<String>()
    private var listener: ProductCountChangeListener? = null

    /**
     * A null flag changes nothing but still reports the current size; any exception, including one
     * from the listener, is logged and swallowed.
     */
    private fun updateProductCode(productCode: String, added: Boolean?) {
        try {
            if (added == true) {
                productCodes.add(productCode)
            } else if (added == false) {
                productCodes.remove(productCode)
            }

            listener?.onProductCountChanged(productCodes.size)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    fun addProductCode(productCode: String) {
        // A duplicate add returns here, so the listener is not notified.
        if (productCodes.contains(productCode)) return
        updateProductCode(productCode, true)
    }

    fun resetCount() {
        // Clears the stored codes and reports 0, so the next change counts from empty.
        productCodes.clear()
        listener?.onProductCountChanged(0)
    }

    fun removeProductCode(productCode: String) {
        // Removing an absent code still notifies the listener with the unchanged size.
        updateProductCode(productCode, false)
    }

    fun setOnProductCountChangeListener(onProductCountChangeListener: ProductCountChangeListener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.listener = onProductCountChangeListener
    }
}
