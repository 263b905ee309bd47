package app.handlers.base

/**
 * A handler that [app.handlers.HandlerRegistry] keeps under its [type]; one handler a type.
 */
interface AppHandler {
    val type: Int
}
