package app.flutter

/**
 * Declares no members or state, like BridgeSingleton; FlutterDefaults exposes it as its handlers.
 */
object ObjectHolder
