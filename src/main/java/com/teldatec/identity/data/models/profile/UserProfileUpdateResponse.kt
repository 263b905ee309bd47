/*
 * Holds one flag recording whether points were credited, with value equality.
 */
package com.teldatec.identity.data.models.profile

data class UserProfileUpdateResponse(val isPointsCredited: Boolean)
