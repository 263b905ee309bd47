package app.location

/** Whether the device's location service is on: at least one location provider enabled. */
enum class LocationServiceStatus {
    ENABLED,
    DISABLED
}
