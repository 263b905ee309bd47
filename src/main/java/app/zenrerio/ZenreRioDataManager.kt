/*
 * Contract for storing and reading a last-shown timestamp, plus a suspending fetch of ZenreRio
 * info.
 */
package app.zenrerio

import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.feature.zenrerio.ZenreRioResponse
import com.cysanex.base.model.data.Response

interface ZenreRioDataManager {

    fun setLastShownTime(time: Long)

    fun getLastShownTime(): Long

    suspend fun fetchZenreRioInfo(): Response<BaseResponse<ZenreRioResponse>>
}
