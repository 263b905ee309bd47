package com.jalladex.carrefouruae.api.mpgs.model.init_session

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The gateway session the backend created for a card payment, by its id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Session {

    @JsonProperty("id")
    var id: String? = null
}
