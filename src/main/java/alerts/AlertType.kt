package alerts

/** What an alert reports; it picks the alert's colours. */
enum class AlertType {
    Error
}
