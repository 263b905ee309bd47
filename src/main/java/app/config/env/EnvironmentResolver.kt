/*
 * Maps an environment key to the Environment whose key() matches it, and falls back to PRODUCTION
 * for any unmatched key.
 */
package app.config.env

object EnvironmentResolver {
    fun resolveEnvironment(envKey: String): Environment =
        when (envKey) {
            Environment.DEVELOPMENT.key() -> Environment.DEVELOPMENT
            Environment.TESTING.key() -> Environment.TESTING
            Environment.PRODUCTION.key() -> Environment.PRODUCTION
            else -> Environment.PRODUCTION
        }
}
