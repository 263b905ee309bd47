/*
 * RxJava based Retrofit declarations for loyalty card creation, validation and SMS verification,
 * scoped by store and language. These calls are not suspend functions. Each returns a Single that
 * must be subscribed to before the request is sent.
 */
package com.teldatec.identity.data.repository.registration

import com.jalladex.persistence.data.base.BaseResponse
import com.teldatec.identity.data.models.register.Card
import com.teldatec.identity.data.models.register.CardId
import com.teldatec.identity.data.models.register.CardIdData
import com.teldatec.identity.data.models.register.CardResponse
import com.teldatec.identity.data.models.register.GeneratedCard
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RegistrationServicesV1 {

    /**
     * The Boolean header is sent as its text form, and cardExist goes out as a query parameter.
     */
    @POST("loyalty/{storeId}/{language}/cards")
    fun cards(@Path("storeId") storeId: String, @Path("language") language: String, @Body card: Card, @Header("registration") isRegistration: Boolean, @Query("cardExist") cardExist: Boolean): Single<BaseResponse<GeneratedCard>>

    @POST("loyalty/{storeId}/{language}/cards/validate")
    fun validate(@Path("storeId") storeId: String, @Path("language") language: String, @Body cardId: CardId, @Query("cardExist") cardExist: Boolean): Single<BaseResponse<GeneratedCard>>

    /**
     * Posts to the same route with the same argument types as validate, so both build identical
     * requests.
     */
    @POST("loyalty/{storeId}/{language}/cards/validate")
    fun validateCard(@Path("storeId") storeId: String, @Path("language") language: String, @Body cardId: CardId, @Query("cardExist") cardExist: Boolean): Single<BaseResponse<GeneratedCard>>

    /**
     * The reply type is CardResponse rather than GeneratedCard.
     */
    @POST("loyalty/{storeId}/{language}/cards/verify-sms")
    fun verify(@Path("storeId") storeId: String, @Path("language") language: String, @Body pin: CardIdData, @Query("cardExist") cardExist: Boolean): Single<BaseResponse<CardResponse>>
}
