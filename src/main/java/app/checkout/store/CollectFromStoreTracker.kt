package app.checkout.store

import com.jalladex.persistence.data.checkout.shipment.Store

/**
 * Implementations report the collect-from-store steps of checkout, one event per method. Only
 * timeslot and store selection carry extra data, and the timeslot arguments come as default first,
 * then selected.
 */
interface CollectFromStoreTracker {
    /**
     * Track selected timeslot against the default collect from store timeslot
     */
    fun trackTimeslot(
        formattedCNCDefaultSlot: String,
        formattedSelectedSlot: String
    )

    /**
     * Track collect from store section enabled
     */
    fun trackEnabled()

    /**
     * Track loaded collect from store section
     */
    fun trackLoaded()

    /**
     * Track select one store
     */
    fun trackSelectOne()

    /**
     * Track store selected
     */
    fun trackStoreSelected(store: Store)

    /**
     * Track placed order Collect from store enabled
     */
    fun trackPlacedOrderEnabled()

    /**
     * Track a Change requested
     */
    fun trackChange()

    /**
     * Track disabled Collect from store section
     */
    fun trackDisabled()
}
