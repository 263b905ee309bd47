/*
 * Possible outcomes that resolvers pass to their listener callback.
 */
package app.location.settings

sealed class SettingsResult {
    data object LocationDenied: SettingsResult()
    data object LocationAllowed: SettingsResult()
    data object Error: SettingsResult()
}
