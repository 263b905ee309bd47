/*
 * Immutable name and boolean pair, used as one entry in a notification list's types.
 */
package com.jalladex.persistence.data.braze

data class Type(val name: String,
                val value: Boolean
)
