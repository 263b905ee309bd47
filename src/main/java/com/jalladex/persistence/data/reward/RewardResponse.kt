/*
 * Wraps reward Data with a result flag as an IAcceptableResponse.
 */
package com.jalladex.persistence.data.reward

import com.jalladex.persistence.data.base.IAcceptableResponse

data class RewardResponse(
    var data: Data,
    var result: Boolean
) :IAcceptableResponse
