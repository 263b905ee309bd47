/*
 * Semantics lambda that turns on testTagsAsResourceId, exposing this subtree's test tags as
 * resource ids to UI automation.
 */
package com.jalladex.carrefouruae.fendemex.ui.productscan.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object TestTagSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
    }
}
