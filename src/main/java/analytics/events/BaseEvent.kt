/*
 * Root of the sealed hierarchy of analytics event data classes.
 */
package analytics.events

sealed class BaseEvent
