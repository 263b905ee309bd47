/*
 * Holds one error's code and message as read from a response.
 */
package app.picking

import com.google.gson.annotations.SerializedName

class ApiError {
	@SerializedName("errorCode")
	var errorCode: String = ""
		private set

	@SerializedName("errorMessage")
	val errorMessage: String = ""


}
