package com.jalladex.carrefouruae.api.mpgs.model.mpgs_3d_secure

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.google.gson.annotations.SerializedName
import com.jalladex.carrefouruae.api.mpgs.model.init_session.MPGSError

/**
 * The answer of the 3-D Secure enrollment check: result "SUCCESS" with the enrollment data, or an
 * error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MPGS3DSecureResponse : IAcceptableResponse {

    @JsonProperty("result")
    var result: String? = null

    @JsonProperty("data")
    var data: MPGS3DSecureData? = null

    @JsonProperty("error")
    var error: MPGSError? = null
}

/**
 * The 3-D Secure id of the check, whether the card is enrolled, and for an enrolled card the
 * issuer's challenge page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MPGS3DSecureData {

    @JsonProperty("3dSecureId")
    @SerializedName("3dSecureId")
    var _3dSecureId: String? = null

    @JsonProperty("cardEnrolled")
    var cardEnrolled: Boolean? = null

    @JsonProperty("htmlBodyContent")
    var htmlBodyContent: String? = null
}
