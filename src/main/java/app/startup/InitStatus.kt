/*
 * Five states describing an initialization's progress, including retrying and failure.
 */
package app.startup

enum class InitStatus {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED,
    RETRYING,
    FAILED
}
