/*
 * A validation result is either passed (0) or failed (-1), held in value.
 */
package com.teldatec.identity.ui.registration

sealed class ValidationFlag(val value: Int) {
    data object VALIDATION_PASSED : ValidationFlag(0)

    data object VALIDATION_FAILED : ValidationFlag(-1)
}
