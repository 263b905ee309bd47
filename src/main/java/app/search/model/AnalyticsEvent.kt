package app.search.model

/**
 * One analytics event: its name and its parameters. The parameters are copied into a map of the
 * event's own, so trackers can add to them before the event is sent.
 */
class AnalyticsEvent(val event: String, params: Map<String, Any?>?) {

    @JvmField
    val params: HashMap<String, Any?>? = params?.let { HashMap(it) }

    override fun toString(): String = "AnalyticsEvent(event=$event, params=$params)"
}
