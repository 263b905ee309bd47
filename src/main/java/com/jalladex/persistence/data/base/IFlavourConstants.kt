package com.jalladex.persistence.data.base

interface IFlavourConstants {
    /**
     * Each implementation supplies its own supplier name.
     */
    val supplierName: String
}
