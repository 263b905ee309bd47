/*
 * Gson request body with one type string, serialized under the JSON key type.
 */
package com.teldatec.identity.domain.loyaltycard

import com.google.gson.annotations.SerializedName

class CreateShareRequestBody {
    @SerializedName("type")
    var type: String

    constructor(type: String) {
        this.type = type
    }
}
