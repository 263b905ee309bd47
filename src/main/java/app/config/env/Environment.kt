package app.config.env

/**
 * The backend environments the app can be pointed at; [value] is the name kept in the preferences.
 */
enum class Environment(val value: String) {
    DEVELOPMENT("development"),
    TESTING("testing"),
    PRODUCTION("production");

    fun key(): String = value
}
