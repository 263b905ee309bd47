package com.cysanex.base.utils

import com.cysanex.base.network.models.RipplAuthRequestBody
import logging.Logger
import app.service.RipplLoginService
import java.util.HashMap
import java.util.concurrent.CancellationException
import javax.inject.Inject

class RipplRepo @Inject constructor(private val ripplService: RipplLoginService) : RipplRepository {

    /**
     * The callback runs exactly once unless the coroutine is cancelled. It gets the token on
     * success, or null on an HTTP error, a missing body or any other exception.
     */
    suspend fun getToken(
        header: HashMap<String, String>,
        body: RipplAuthRequestBody,
        callback: (String?) -> Unit
    ) {
        try {
            val response = ripplService.loginWithUid(body, header)
            if (response.isSuccessful) {
                val data = response.body()
                callback(data?.token)
            } else {
                callback(null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.logException(e)
            callback(null)
        }
    }

}
