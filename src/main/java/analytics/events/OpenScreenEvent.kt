/*
 * Carries one screen-view event, named open_screen unless given otherwise.
 */
package analytics.events

// For open screen event
data class OpenScreenEvent(
    val eventName: String = "open_screen",
    val screenType: ScreenType,
    val logJourneyParam: Boolean = false,
    val attributes: Map<String, Any> = emptyMap()
) : BaseEvent() {

    /**
     * Lets callers pass just a ScreenType positionally, since eventName comes first.
     */
    constructor(screenType: ScreenType) : this(screenType = screenType, logJourneyParam = false)
}
