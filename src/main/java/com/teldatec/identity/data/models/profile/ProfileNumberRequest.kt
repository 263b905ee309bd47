/*
 * Holds one number string as an immutable value with value equality.
 */
package com.teldatec.identity.data.models.profile

data class ProfileNumberRequest(val number: String)
