/*
 * Value object for a notification entry with an id, name, enabled flag, boolean value and typed
 * sub-settings.
 */
package com.jalladex.persistence.data.braze

data class NotificationList(val id: String,
                            val isEnabled:Boolean,
                            val name: String,
                            val types: List<Type>,
                            val value: Boolean
)
