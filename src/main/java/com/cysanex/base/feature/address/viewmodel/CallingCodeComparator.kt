package com.cysanex.base.feature.address.viewmodel

import model.CountryCodeItem as Country

// Sorts countries by their numeric calling code.
class CallingCodeComparator<T> : Comparator<Country> {
    /**
     * Numeric order puts "9" before "44". A non-numeric code throws NumberFormatException.
     */
    override fun compare(first: Country, second: Country): Int {
        return first.callingCode.toInt().compareTo(second.callingCode.toInt())
    }
}
