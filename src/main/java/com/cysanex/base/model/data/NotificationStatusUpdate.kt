/*
 * Immutable pair of a notification id and its status, both non-null strings.
 */
package com.cysanex.base.model.data

data class NotificationStatusUpdate(val notificationId: String,
                                    val status: String)
