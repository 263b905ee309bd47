package com.jalladex.carrefouruae.api.mpgs.model.init_session

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The error the backend returns with a failed payment gateway call: its code and message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MPGSError {

    @JsonProperty("code")
    var code: String? = null

    @JsonProperty("message")
    var message: String? = null
}
