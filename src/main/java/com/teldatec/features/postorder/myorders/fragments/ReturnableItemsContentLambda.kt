/*
 * Renders the fragment's consignment through ConsignmentContent when one is set, and draws nothing
 * while it is null.
 */
package com.teldatec.features.postorder.myorders.fragments

import androidx.compose.runtime.Composable

internal class ReturnableItemsContentLambda(private val fragment: ReturnableItemsFragment) {
    @Composable
    operator fun invoke() {
        fragment.consignment?.let {
            fragment.ConsignmentContent(consignment = it)
        }
    }
}
