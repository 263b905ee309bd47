package com.jalladex.carrefouruae.api.mpgs.model.transaction

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.jalladex.carrefouruae.api.mpgs.model.init_session.MPGSError

/**
 * The answer of the complete-transaction call: result "SUCCESS" with the card paid with, or an
 * error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MPGSTransactionResponse : IAcceptableResponse {

    @JsonProperty("result")
    var result: String? = null

    @JsonProperty("data")
    var data: MPGSTransactionData? = null

    @JsonProperty("error")
    var error: MPGSError? = null
}

/** The masked number and the type of the card the transaction was paid with. */
@JsonIgnoreProperties(ignoreUnknown = true)
class MPGSTransactionData {

    @JsonProperty("cardNumber")
    var cardNumber: String? = null

    @JsonProperty("cardType")
    var cardType: String? = null
}
