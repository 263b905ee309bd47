/*
 * Defines one tracking entry point per event type, all four implemented by FirebaseEventTracker.
 */
package analytics.events

interface EventTracker {
    fun trackGenericEvent(genericEvent: GenericEvent)
    fun trackCustomEvent(customEvent: CustomEvent)
    fun trackOpenScreen(openScreenEvent: OpenScreenEvent)
    fun trackEventWithItems(eventWithItems: EventWithItems)
}
