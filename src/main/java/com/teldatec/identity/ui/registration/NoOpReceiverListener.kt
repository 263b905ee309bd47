/*
 * A keyboard action handler that ignores its KeyboardActionScope and does nothing.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.foundation.text.KeyboardActionScope

internal object NoOpReceiverListener: Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {}

}
