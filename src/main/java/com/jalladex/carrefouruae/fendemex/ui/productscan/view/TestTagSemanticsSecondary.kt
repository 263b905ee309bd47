/*
 * Sets testTagsAsResourceId exactly as TestTagSemantics does, giving a second, separate object for
 * the same semantics setting.
 */
package com.jalladex.carrefouruae.fendemex.ui.productscan.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object TestTagSemanticsSecondary : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
    }
}
