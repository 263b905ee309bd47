/*
 * Immutable wrapper around one non-null token string, with data-class equality and copy.
 */
package com.cysanex.base.model.data

data class DeRegisterTokenBody(val token: String)
