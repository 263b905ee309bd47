package app.notifications

import com.cysanex.base.model.data.MatrixBaseResponse
import com.jalladex.persistence.data.braze.NotificationList
import com.jalladex.persistence.data.braze.NotificationSettingRequest
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The signed-in user's notification settings: the list of them, and the change of one by its id.
 */
interface NotificationSettingsApi {

    @GET("notification-settings")
    fun getNotificationSettings(): Observable<MatrixBaseResponse<List<NotificationList>>>

    @PUT("notification-settings/{id}")
    fun sendNotificationSettingRequest(
        @Path("id") id: String,
        @Body request: NotificationSettingRequest
    ): Observable<MatrixBaseResponse<NotificationList>>
}
