/*
 * Uses the same envelope shape as the picking response, but with string data. The data field has
 * no getter, so only success and errors can be read.
 */
package app.picking

import com.jalladex.persistence.data.base.PersistenceBaseResponse
import com.google.gson.annotations.SerializedName

class StringDataResponse : PersistenceBaseResponse {
    @SerializedName("success")
    private var success: Boolean = false

    @SerializedName("errors")
    var errors: ArrayList<ApiError>? = null
        private set

    @SerializedName("data")
    private var data: String? = null


    fun isSuccess() = success

}
