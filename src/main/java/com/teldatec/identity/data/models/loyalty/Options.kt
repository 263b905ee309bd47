/*
 * Immutable record pairing a numeric id and type with a phone number.
 */
package com.teldatec.identity.data.models.loyalty

data class Options (val id :Int,
                    val type :String,
                    val phoneNumber :String)
