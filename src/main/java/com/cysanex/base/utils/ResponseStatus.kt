package com.cysanex.base.utils

/**
 * Statuses the profile service answers with.
 */
object ResponseStatus {
    /** The new phone number already belongs to another account. */
    const val PHONE_NUMBER_ALREADY_EXISTS_RESPONSE_STATUS = "PHONE_NUMBER_ALREADY_EXISTS"
}
