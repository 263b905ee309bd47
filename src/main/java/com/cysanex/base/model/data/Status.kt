/*
 * States a Resource can report. LOADING carries no data or message.
 */
package com.cysanex.base.model.data

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
