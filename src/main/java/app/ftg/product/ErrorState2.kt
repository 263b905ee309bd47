/*
 * Three error states; only Failed carries data, an ErrorEntity plus an optional map.
 */
package app.ftg.product

import com.cysanex.base.model.error.ErrorEntity

sealed class ErrorState2 {
    data class Failed(val errorEntity: ErrorEntity, val data: Map<String, Any>?) : ErrorState2()

    object Idle : ErrorState2()

    object Retrying : ErrorState2()
}
