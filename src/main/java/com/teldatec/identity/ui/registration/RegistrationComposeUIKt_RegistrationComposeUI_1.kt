/*
 * Semantics block marking its node as a traversal group, so accessibility services visit that
 * node's children together.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup

internal object RegistrationComposeUIKt_RegistrationComposeUI_1 : (SemanticsPropertyReceiver) -> Unit {
	override fun invoke(receiver: SemanticsPropertyReceiver) {
		receiver.isTraversalGroup = true
	}
}
