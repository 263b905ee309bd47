/*
 * Pairs a country with an optional language code and a nullable force flag that defaults to false.
 */
package com.cysanex.base.helper.core

import com.jalladex.persistence.data.switchcountry.Country

data class SelectedCountry(val country: Country, val languageCode: String?, val forceSelection: Boolean? = false)
