package alerts

/** How an alert is laid out: the standard one is a full-width rounded box with its message. */
enum class AlertStyle {
    Standard
}
