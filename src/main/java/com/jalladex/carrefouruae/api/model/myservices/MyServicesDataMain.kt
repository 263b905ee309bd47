/*
 * Wraps the list of service entries under the services key and marks it as an AcceptableResponse.
 */
package com.jalladex.carrefouruae.api.model.myservices

import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

data class MyServicesDataMain(
    @SerializedName("services")
    val services: List<MyServicesData>
) : AcceptableResponse {

}
