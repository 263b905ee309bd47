package com.jalladex.carrefouruae.api.mpgs.model.init_session

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * The answer of the create-session call: result "SUCCESS" with the session data, or an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MPGSSessionResponse : IAcceptableResponse {

    @JsonProperty("result")
    var result: String? = null

    @JsonProperty("data")
    var data: SessionData? = null

    @JsonProperty("error")
    var error: MPGSError? = null
}
