/*
 * Wraps picking calls in an envelope with a success flag read through isSuccess, an optional error
 * list and optional order data.
 */
package app.picking

import com.jalladex.persistence.data.base.PersistenceBaseResponse
import com.google.gson.annotations.SerializedName

class PickingResponse : PersistenceBaseResponse {
	/**
	 * Defaults to false, so a response missing this field reads as a failure.
	 */
	@SerializedName("success")
	private var success: Boolean = false


	@SerializedName("errors")
	var errors: List<ApiError>? = null
		private set

	@SerializedName("data")
	var data: PickingOrderData? = null
		private set

	fun isSuccess() = success

}
