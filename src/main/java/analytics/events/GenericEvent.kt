package analytics.events

// For general app-wide events
data class GenericEvent(
    val eventName: String,
    val listOfItems: List<Map<String, Any>>,
    val attributes: Map<String, Any>
) : BaseEvent()
