/*
 * Declares a single lookup that implementations answer with a supplier name string.
 */
package com.jalladex.persistence.data.base

interface IFlavourConstants {
    fun getSupplierName(): String
}
