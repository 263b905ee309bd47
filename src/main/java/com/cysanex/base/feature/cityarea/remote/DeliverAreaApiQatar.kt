/*
 * Retrofit interface that fetches delivery areas as an RxJava Observable, sending the country as a
 * query parameter and the store id as a header.
 */
package com.cysanex.base.feature.cityarea.remote

import com.jalladex.persistence.data.cityarea.DeliverAreaQatar

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface DeliverAreaApiQatar {

    @GET("content/address/areas")
    fun getDeliverAreasQatar(
        @Query("country") country: String,
        @Header("storeId") storeId : String
    ): Observable<DeliverAreaQatar>

}
