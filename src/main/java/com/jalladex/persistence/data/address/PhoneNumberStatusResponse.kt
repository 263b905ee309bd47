/*
 * Response pairing a Data payload with a result flag; Jackson skips undeclared JSON fields.
 */
package com.jalladex.persistence.data.address

import com.jalladex.persistence.data.base.IAcceptableResponse
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class PhoneNumberStatusResponse(
    val data: Data,
    val result: Boolean
) : IAcceptableResponse
