/*
 * Jackson model of MPGS session data. Unknown JSON fields are skipped, absent strings keep their
 * empty default, and serialization leaves out only a null session, since the other fields are
 * non-null strings.
 */
package com.jalladex.carrefouruae.api.mpgs.model.init_session

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class SessionData {

    @JsonProperty("session")
    var session: Session? = null

    @JsonProperty("merchant")
    var merchant = ""

    @JsonProperty("result")
    var result = ""

    @JsonProperty("region")
    var region = ""

    @JsonProperty("apiVersion")
    var apiVersion = ""

}
