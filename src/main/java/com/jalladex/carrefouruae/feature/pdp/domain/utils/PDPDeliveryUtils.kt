/*
 * Picks a delivery time description from a DosDetail's delivery promises by their type, compared
 * case-insensitively. The express lookup uses only Express, while the standard lookup tries
 * SLOTTED and then DEFAULT. Both return the first match's description, or an empty string when
 * promises are null, nothing matches, or the description is null.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.utils

import com.jalladex.carrefouruae.feature.pdp.domain.model.DosDetail
import com.jalladex.carrefouruae.feature.pdp.domain.model.DosInfo

private const val EXPRESS = "Express"
private const val STANDARD = "SLOTTED"
private const val DEFAULT = "DEFAULT"

fun getExpressDeliveryTimeFromDos(dosDetail: DosDetail): String {
    val list =
        dosDetail.deliveryPromises?.filterTo(ArrayList<DosInfo>()) {
            !it.type.isNullOrEmpty() && it.type.equals(
                EXPRESS, true
            )
        }

    return if (!list.isNullOrEmpty()) list[0].deliveryTimeDescription ?: ""
    else ""
}

fun getStandardDeliveryTimeFromDos(dosDetail: DosDetail): String {
    var list =
        dosDetail.deliveryPromises?.filterTo(ArrayList<DosInfo>()) {
            !it.type.isNullOrEmpty() && it.type.equals(
                STANDARD, true
            )
        }

    // The DEFAULT fallback runs only when no SLOTTED promise exists, e.g. promises [DEFAULT,
    // SLOTTED] still return the SLOTTED one.
    if (list.isNullOrEmpty()) {
        list =
            dosDetail.deliveryPromises?.filterTo(ArrayList<DosInfo>()) {
                !it.type.isNullOrEmpty() && it.type.equals(
                    DEFAULT, true
                )
            }
    }

    return if (!list.isNullOrEmpty()) list[0].deliveryTimeDescription ?: ""
    else ""
}
