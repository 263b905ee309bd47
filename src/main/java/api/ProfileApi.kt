/*
 * Declares one Retrofit GET whose Observable emits the profile inside the shared BaseResponse
 * envelope.
 */
package api

import com.jalladex.persistence.data.base.BaseResponse
import com.teldatec.identity.data.models.profile.ProfileData
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/** The signed-in customer's profile. */
interface ProfileApi {

    /**
     * Both values must be non-null at call time, because Retrofit rejects a null path value.
     */
    @GET("users/{storeId}/{language}")
    fun getProfile(
        @Path("storeId") storeId: String?,
        @Path("language") language: String?
    ): Observable<BaseResponse<ProfileData>>
}
