package app.flutter

/**
 * Centralized defaults for common use cases
 */
object FlutterDefaults {
    /**
     * Exposes the ObjectHolder and BridgeSingleton objects under shorter names.
     */
    val handlers = ObjectHolder
    val options = BridgeSingleton
}
