/*
 * Does nothing when invoked, so it serves as a keyboard action handler that performs no action.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.foundation.text.KeyboardActionScope

internal object NextKeyboardActionNoOp : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) = Unit
}
