/*
 * Two constants whose value strings differ from their names, so matching must use value, not name.
 */
package com.cysanex.base.model.data

enum class DeliveryTypeCategory(val value: String) {
    STANDARD("SLOTTED"),
    NOW("EXPRESS")
}
