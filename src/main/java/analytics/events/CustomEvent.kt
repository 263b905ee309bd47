package analytics.events

// For screen-specific generic events
data class CustomEvent(
    val eventName: String = "custom_event",
    val screenType: ScreenType,
    val attributes: Map<String, Any> = emptyMap()
) : BaseEvent()
