/*
 * Loads the user's notification settings and updates one setting at a time, publishing each
 * request's progress as events. Both requests go through execute with true as the first argument,
 * and their results pass through switchState to loading, success and error handlers. The list
 * fetch and the single-setting update write to separate SingleLiveEvent fields, which are exposed
 * only as read-only LiveData.
 */
package app.notifications2

import android.app.Application
import androidx.lifecycle.LiveData
import app.notifications.NotificationSettingsApi
import com.jalladex.persistence.data.braze.NotificationList
import com.jalladex.persistence.data.braze.NotificationSettingRequest
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.data.MatrixBaseResponse
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

class NotificationSettingsViewModel(application: Application, schedulerProvider: SchedulerProvider, notificationServices: NotificationSettingsApi):CoroutineBaseViewModel(application, schedulerProvider) {

    private val notificationServices:NotificationSettingsApi = notificationServices
    /**
     * Kept apart from notificationLiveData so an update result never replaces the fetched list.
     */
    private val notificationsLiveData:SingleLiveEvent<DataWrapper<MatrixBaseResponse<List<NotificationList>>>> = SingleLiveEvent()
    private val notificationLiveData: SingleLiveEvent<DataWrapper<MatrixBaseResponse<NotificationList>>> = SingleLiveEvent()

    /**
     * Returned as LiveData so callers can observe but not set values.
     */
    fun getNotificationsLiveData(): LiveData<DataWrapper<MatrixBaseResponse<List<NotificationList>>>> {
        return notificationsLiveData
    }
    fun getNotificationLiveData(): LiveData<DataWrapper<MatrixBaseResponse<NotificationList>>> {
        return notificationLiveData
    }

    fun fetchNotifications(){
        execute(true, notificationServices.getNotificationSettings()) {dataWrapper -> this.onNotificationsFetchState(dataWrapper)  }
    }

    /**
     * Wraps value in a NotificationSettingRequest for the setting id. The result goes only to
     * notificationLiveData, and the list is not refetched here.
     */
    fun updateNotificationSetting(id: String, value: Boolean){
        execute(
            true,
            notificationServices.sendNotificationSettingRequest(id, NotificationSettingRequest(value))
        ) {dataWrapper -> this.onNotificationUpdateState(dataWrapper) }
    }

    private fun onNotificationUpdateState(dataWrapper: DataWrapper<MatrixBaseResponse<NotificationList>>) {
        switchState(dataWrapper, { data -> this.onNotificationUpdateLoading(data) },
            { data -> this.onNotificationUpdated(data) },
            { data -> this.onNotificationUpdateError(data) })
    }

    private fun onNotificationsError(it: DataWrapper<MatrixBaseResponse<List<NotificationList>>>) {
        // The error message is taken from the wrapper's errorEntity.
        notificationsLiveData.value = it.error(it.errorEntity.message)
    }
    private fun onNotificationsLoading(it: DataWrapper<MatrixBaseResponse<List<NotificationList>>>) {
        notificationsLiveData.value = it.loading()
    }
    private fun onNotificationsSuccess(it: DataWrapper<MatrixBaseResponse<List<NotificationList>>>) {
        // A success is always published, including one with null or empty data, so observers
        // leave the loading state.
        notificationsLiveData.value = it
    }

    private fun onNotificationUpdateError(it: DataWrapper<MatrixBaseResponse<NotificationList>>) {
        notificationLiveData.value = it.error(it.errorEntity.message)
    }
    private fun onNotificationUpdateLoading(it: DataWrapper<MatrixBaseResponse<NotificationList>>) {
        notificationLiveData.value = it.loading()
    }
    private fun onNotificationUpdated(it: DataWrapper<MatrixBaseResponse<NotificationList>>) {
        // The server response is published unchanged, whatever its data.
        notificationLiveData.value = it
    }
    /**
     * Dispatches fetch results the same way onNotificationUpdateState dispatches update results,
     * but to the list event.
     */
    private fun onNotificationsFetchState(dataWrapper: DataWrapper<MatrixBaseResponse<List<NotificationList>>>) {
        switchState(dataWrapper, { result -> this.onNotificationsLoading(result) },
            { result -> this.onNotificationsSuccess(result) },
            { result -> this.onNotificationsError(result) })
    }
}
