package com.teldatec.identity.ui.registration.fieldstate

/**
 * The date of birth: optional, and required only while the loyalty (share) subscription is ticked.
 */
class DobInputState : ShareSubscribeInputState() {
    override fun isValid(): Boolean {
        val valid = !isShareSubscribeEnable || text.value.isNotBlank()
        error.value = valid
        return valid
    }
}
