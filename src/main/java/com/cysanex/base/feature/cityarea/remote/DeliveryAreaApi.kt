/*
 * Retrofit interface that fetches a store's delivery areas for one language as an RxJava
 * Observable, with the store id and language placed in the URL path.
 */
package com.cysanex.base.feature.cityarea.remote

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cityarea.DeliveryArea

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Path

interface DeliveryAreaApi {

    @GET("stores/{storeId}/{lang}/deliveryAreas")
    fun getDeliveryAreas(
        @Path("storeId") storeId: String, @Path("lang") lang: String
    ): Observable<BaseResponse<List<DeliveryArea>>>
}
