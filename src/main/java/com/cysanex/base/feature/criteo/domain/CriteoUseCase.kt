/*
 * Exposes the Criteo repository to the presentation layer as a use case whose methods each forward
 * to exactly one repository call with unchanged arguments. Some methods wrap the callbacks in new
 * lambdas and others pass them straight through; either way, the repository ends up calling the
 * caller's functions. The class is open, and its only state is the injected repository.
 */
package com.cysanex.base.feature.criteo.domain

import com.jalladex.persistence.data.criteo.CriteoResponse
import com.cysanex.base.feature.criteo.data.ICriteoRepository
import com.cysanex.base.model.data.adtech.CriteoBannerV2Response
import com.cysanex.base.model.data.adtech.CriteoFlagshipResponse
import com.cysanex.base.model.error.ErrorEntity
import javax.inject.Inject

open class CriteoUseCase @Inject constructor(private val repository: ICriteoRepository) {
    /**
     * As an operator invoke, this runs when the instance is called like a function, and it
     * forwards to getCriteo.
     */
    suspend operator fun invoke(
        path: String,
        params: Map<String, String>,
        headers: HashMap<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) = repository.getCriteo(path, params, headers,
        { onLoading(it) },
        { onSuccess(it) },
        { onError(it) }
    )

    /**
     * Forwards to getCriteoAndUpdateEvent, so the path and params come from the event.
     */
    suspend fun invokeWithEvent(
        event: CriteoTrackingEvent,
        headers: HashMap<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) = repository.getCriteoAndUpdateEvent(event, headers,
        { onLoading(it) },
        { onSuccess(it) },
        { onError(it) }
    )

    /**
     * This variant takes query params instead of headers and yields a CriteoBannerV2Response.
     */
    suspend fun invokeWithEventV2(
        event: CriteoTrackingEvent,
        params: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoBannerV2Response) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) = repository.getCriteoAndUpdateEventV2(event, params, onLoading, onSuccess, onError)
    suspend fun getAdtechCartCarousel(
        path: String, params: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoBannerV2Response) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) = repository.getAdtechCartCarousel(path, params, onLoading, onSuccess, onError)
    suspend fun getCriteoFlagshipContent(
        params: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoFlagshipResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) = repository.getCriteoFlagshipContent(params,
        { onLoading(it) },
        { onSuccess(it) },
        { onError(it) }
    )

    /**
     * Calls getCriteoCarousel on the repository; the repository has no method with this name.
     */
    suspend fun getCriteoSponsored(
        path: String,
        params: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoBannerV2Response) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) = repository.getCriteoCarousel(path, params, onLoading, onSuccess, onError)
}
