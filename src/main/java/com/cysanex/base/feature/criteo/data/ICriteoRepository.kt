/*
 * Declares the data-layer contract for fetching sponsored ad content and reporting tracking
 * events. Each suspend function reports back through onLoading, onSuccess and onError callbacks
 * instead of returning a value, and the event-based variants take their request path and
 * parameters from a CriteoTrackingEvent.
 */
package com.cysanex.base.feature.criteo.data

import com.jalladex.persistence.data.criteo.CriteoResponse
import com.cysanex.base.feature.criteo.domain.CriteoTrackingEvent
import com.cysanex.base.model.data.adtech.CriteoBannerV2Response
import com.cysanex.base.model.data.adtech.CriteoFlagshipResponse
import com.cysanex.base.model.error.ErrorEntity

interface ICriteoRepository {
    suspend fun getCriteo(
        path: String,
        params: Map<String, String>,
        headers: HashMap<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * Unlike getCriteo, this takes no headers map, and its success type is CriteoBannerV2Response.
     */
    suspend fun getAdtechCartCarousel(
        path: String,
        params: Map<String, String>,
        onLoading: (Boolean) -> Unit, onSuccess: (CriteoBannerV2Response) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun getCriteoCarousel(
        path: String,
        params: Map<String, String>,
        onLoading: (Boolean) -> Unit, onSuccess: (CriteoBannerV2Response) -> Unit,
        onError: (ErrorEntity) -> Unit
    )    suspend fun getCriteoFlagshipContent(
        params: Map<String, String>,
        onLoading: (Boolean) -> Unit, onSuccess: (CriteoFlagshipResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * The path and parameters come from the event rather than from explicit arguments; headers are
     * still passed separately.
     */
    suspend fun getCriteoAndUpdateEvent(
        event: CriteoTrackingEvent,
        headers: HashMap<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun getCriteoAndUpdateEventV2(
        event: CriteoTrackingEvent,
        params: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoBannerV2Response) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * The only non-suspending member, and it has no callbacks, so callers get no result or error
     * back from it.
     */
    fun trackEvent(event: CriteoTrackingEvent)
}
