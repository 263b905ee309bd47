/*
 * Response that pairs Component items with untyped errors, typed as AcceptableResponse.
 */
package com.jalladex.persistence.data.service

import com.jalladex.persistence.data.base.AcceptableResponse

data class Service(
    val componentList: List<Component>,
    val errors: List<Any>
) : AcceptableResponse
