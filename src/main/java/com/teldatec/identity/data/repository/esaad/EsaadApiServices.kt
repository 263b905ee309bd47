/*
 * Retrofit interface that fetches page components, sending the given string as the ids query
 * parameter.
 */
package com.teldatec.identity.data.repository.esaad

import com.teldatec.identity.data.models.essad.EsaadSuggestionModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface EsaadApiServices {
    @GET("frame/page-components")
    suspend fun getSuggestionList(@Query("ids") id: String): Response<EsaadSuggestionModel>
}
