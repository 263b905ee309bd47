package analytics.events

// For screen-specific item-based events
data class EventWithItems(
    val eventName: String,
    val screenType: ScreenType,
    val listOfItems: List<Map<String, Any>>,
    val attributes: Map<String, Any>
) : BaseEvent()
