/*
 * Holds one shared composable lambda that is created once for the life of the object and emits no
 * UI. When the lambda runs, it only opens and closes a trace section, and only while tracing is
 * active.
 */
package dropdown.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object DropdownMenuSingletons {
  var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1578637197, false) { it: Composer, i: Int ->
    // Skip only when the inputs are unchanged and the composer allows skipping
    if ((i and 11) != 2 || !it.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1578637197, i, -1,
                "androidx.compose.material.internal.ComposableSingletons\$ExposedDropdownMenuPopup_androidKt.lambda-1.<anonymous> (ExposedDropdownMenuPopup.android.kt:285)")
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Skipping still moves the composer to the end of the current group, which keeps the group
      // structure balanced.
      it.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
