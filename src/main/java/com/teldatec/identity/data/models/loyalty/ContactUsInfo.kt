/*
 * Holds a list of Options entries under the property named option.
 */
package com.teldatec.identity.data.models.loyalty

data class ContactUsInfo(val option: List<Options>)
