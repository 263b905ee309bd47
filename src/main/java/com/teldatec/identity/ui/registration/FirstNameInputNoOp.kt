/*
 * Takes a string and ignores it, filling a required callback slot.
 */
package com.teldatec.identity.ui.registration

internal object FirstNameInputNoOp : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
