/*
 * Pairs a required error message with an optional ErrorEntity, which is null unless supplied.
 */
package app.store

import com.cysanex.base.model.error.ErrorEntity

data class ScngError(
    val message: String,
    val errorEntity: ErrorEntity? = null
)
