/*
 * Runs suspending calls and turns their outcome, or any Throwable they throw, into a Response
 * instead of letting it propagate.
 */
package com.cysanex.base.model.data

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.base.EmptyJsonResponse

suspend fun <T : Any> getApiResponse(block: suspend () -> retrofit2.Response<T>): Response<T> = try {
    val response = block()
    if (response.isSuccessful) {
        response.body()?.let {
            // A successful reply with a null body or an EmptyJsonResponse body falls through to
            // the same error.
            if (it !is EmptyJsonResponse) {
                return Response.Success(it)
            }
        }

        Response.Error(Throwable("Invalid response. data is null"))
    } else {
        // Otherwise the error body text becomes the Throwable message, or null if there is no
        // error body.
        Response.Error(Throwable(response.errorBody()?.string()))
    }
} catch (throwable: Throwable) {
    Response.Error(throwable)
}

suspend fun <T> getResponse(block: suspend () -> T): Response<T> = try {
    val result = block()
    // Only BaseResponse results are checked for null data. Any other result, even null, counts as
    // success.
    if (result is BaseResponse<*>) {
        if (result.data != null) {
            Response.Success(result)
        }
        else{
            Response.Error(Throwable("Invalid response. data is null"))
        }
    } else {
        Response.Success(result)
    }
} catch (throwable: Throwable) {
    Response.Error(throwable)
}
