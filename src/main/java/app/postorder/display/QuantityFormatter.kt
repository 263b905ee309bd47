/*
 * Turns order-history quantities into display text, formatting weighed items with a kilogram
 * template and counted items as integers. Callers pass either formatter strings or a Context from
 * which localized templates are fetched. The functions share no state and can be called in any
 * order. outOfStockMessage compares ordered, expected, shipped and delivered amounts to pick one
 * of three localized messages. The count helpers build consignment summaries and place the label
 * and the count according to text direction.
 */
package app.postorder.display

import android.content.Context
import android.content.res.Resources
import language.LanguageProvider
import localization.getLocalizedString
import com.cysanex.base.utils.StringUtils2
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.Item
import java.util.Locale

fun formatQuantity(
    actualDisplay: Boolean,
    byWeightItem: Boolean,
    shippedQty: Double?,
    deliveredQty: Double?,
    kgQtyFormatter: String,
    qtyStrikeFormatter: String,
    qtyFormatter: String
): CharSequence {
    // Stays empty when deliveredQty is null, so an undelivered line shows no quantity.
    var stringQuantity: CharSequence = ""
    if (deliveredQty != null) {
        with(deliveredQty) {
            // In actual-display mode only the delivered quantity is shown, even when it differs
            // from what was shipped.
            if (actualDisplay) {
                stringQuantity =
                    if (byWeightItem)
                        String.format(qtyFormatter, "$deliveredQty $kgQtyFormatter")
                    else String.format(qtyFormatter, toInt())
            } else {
                // The strike template gets delivered, then shipped, only when shipped is non-zero
                // and below delivered; e.g. delivered 3.0 and shipped 2.0 on a counted item fill
                // it with 3 and "2", and the result is styled.
                stringQuantity = if (shippedQty != null && shippedQty != 0.0 && deliveredQty > shippedQty) {
                    if (byWeightItem)
                        StringUtils2.toStyledText(String.format(qtyStrikeFormatter, this, "$shippedQty $kgQtyFormatter"))
                    else StringUtils2.toStyledText(String.format(qtyStrikeFormatter, toInt(), shippedQty.toInt().toString()))
                } else {
                    if (byWeightItem)
                        String.format(Locale.getDefault(), qtyFormatter, "$deliveredQty $kgQtyFormatter")
                    else String.format(Locale.ENGLISH, qtyFormatter, toInt())
                }

            }
        }
    }
    return stringQuantity
}

fun formatItemQuantity(
    item: Item,
    kgQtyFormatter: String,
    qtyStrikeFormatter: String,
    qtyFormatter: String
): String {
    return if (item.isByWeight) {
        // A positive rejected quantity puts shipped and delivered into the strike template, each
        // formatted with the kg formatter in English digits.
        if ((item.rejectedQty ?: 0.0) > 0.0) {
            String.format(qtyStrikeFormatter,
                String.format(Locale.ENGLISH, kgQtyFormatter, item.qtyShipped),
                String.format(Locale.ENGLISH, kgQtyFormatter, item.qtyDelivered))
        } else {
            // With nothing rejected, delivered is shown, falling back to shipped and then to zero.
            val quantity = item.qtyDelivered ?: (item.qtyShipped ?: 0.0)
            String.format(qtyFormatter, String.format(Locale.ENGLISH, kgQtyFormatter, quantity))
        }
    } else {
        // Counted items are truncated to integers; e.g. shipped 5.0, delivered 4.0 and rejected
        // 1.0 fill the strike template with 5 and 4.
        if ((item.rejectedQty ?: 0.0) > 0.0) {
            String.format(qtyStrikeFormatter,
                item.qtyShipped?.toInt() ?: 0,
                item.qtyDelivered?.toInt() ?: 0)
        } else {
            val quantity = item.qtyDelivered ?: (item.qtyShipped ?: 0.0)
            String.format(qtyFormatter, quantity.toInt())
        }
    }
}

fun outOfStockMessage(
    context: Context?,
    item: Item?,
): String? {
    var quantityText: String? = null
    // Returns null for a missing context or item and for cancelled items.
    if (context == null || item == null) return quantityText
    if (item.itemStatus == "CANCELLED") return quantityText

    val shippedQty = item.qtyShipped ?: 0.0
    val deliveredQty = item.qtyDelivered ?: 0.0
    // A null shipped or delivered amount counts as zero; e.g. shipped 5 and delivered 3 give 2
    // rejected.
    val rejectedQty = shippedQty - deliveredQty
    val shippedQtyNullable = item.qtyShipped

    // The tolerance check runs only when shipped is non-null, so an item with null shipped goes
    // straight to the comparison below.
    shippedQtyNullable?.let {
        val shippedQtyParsed = it
        val ordered = item.qtyOrdered ?: 0.0
        // A weighed item shipped short of the order, with nothing rejected and within the item's
        // tolerance limits, gets no message; e.g. ordered 1.0, shipped and delivered 0.95.
        if (item.isByWeight && shippedQtyParsed > 0.0 && rejectedQty == 0.0) {
            if (shippedQtyParsed < ordered && item.isShippedQuantityWithinToleranceLimits()){
                return null
            }
        }
    }

    val ordered = item.qtyOrdered ?: 0.0
    val expected = item.quantity
    // The shortfall between ordered and expected; no message is built unless it is positive.
    val originalRejected = ordered.minus(expected)

    if (originalRejected > 0.0) {
        val qtyAvailable = (item.qtyOrdered ?: 0.0).minus(item.qtyShipped ?: 0.0)

        // The branches are checked top to bottom, and the first match wins.
        quantityText = when (true) {
            (qtyAvailable == originalRejected) -> {
                val rejectedText = if (item.isByWeight) String.format(
                    Locale.ENGLISH,
                    getLocalizedString(context, R.string.display_quantity_kg),
                    qtyAvailable
                ) else {
                    qtyAvailable.toInt().toString()
                }

                String.format(
                    Locale.ENGLISH,
                    getLocalizedString(context, R.string.qty_out_of_stock),
                    rejectedText
                )
            }
            (rejectedQty == originalRejected && qtyAvailable == 0.0) -> { // rejected scenario only.
                val rejectedText = if (item.isByWeight) String.format(
                    Locale.ENGLISH,
                    getLocalizedString(context, R.string.display_quantity_kg),
                    rejectedQty
                ) else {
                    rejectedQty.toInt().toString()
                }

                String.format(
                    Locale.ENGLISH,
                    getLocalizedString(context, R.string.qty_rejected),
                    rejectedText
                )
            }
            else -> {
                // Mixed case: e.g. ordered 5, quantity 2, shipped 4 and delivered 3 give 1 out of
                // stock and 1 rejected, and both go into the combined template.
                val outOfStockText = if (item.isByWeight) String.format(
                    Locale.ENGLISH,
                    getLocalizedString(context, R.string.display_quantity_kg),
                    qtyAvailable
                ) else {
                    qtyAvailable.toInt().toString()
                }

                // Recomputes shipped minus delivered, with a null delivered amount taken as 0.0.
                val rejected = 0.0.let { rejectQty ->
                        (item.qtyShipped ?: 0.0).minus(item.qtyDelivered ?: rejectQty)
                }

                val rejectedText = if (item.isByWeight) String.format(
                    Locale.ENGLISH,
                    getLocalizedString(context, R.string.display_quantity_kg),
                    rejected
                ) else {
                    rejected.toInt().toString()
                }

                String.format(
                    Locale.ENGLISH,
                    getLocalizedString(context, R.string.qty_out_of_stock_and_rejected),
                    outOfStockText,
                    rejectedText
                )
            }
        }
    }

    return quantityText
}

fun formatItemsCount(context: Context, resources: Resources, count: Int): CharSequence {
    // The pluralized label is chosen from resources by count.
    val itemsQuantity: String = resources.getQuantityString(R.plurals.consignment_items_count, count)
    // The language decides whether the label or the count comes first.
    val itemCount: String = if(LanguageProvider.isRtl(context)) {
        String.format(getLocalizedString(context, R.string.consignment_items_count_formatter), itemsQuantity, count)
    }else {
        String.format(getLocalizedString(context, R.string.consignment_items_count_formatter), count, itemsQuantity)
    }
    return itemCount
}

fun formatOosAndCancelled(context: Context, oosCount: Int, cancelledCount: Int): CharSequence {
   var oosCancelledCount = ""
   // When both counts are zero or negative, the result is the empty string.
   if(oosCount > 0 || cancelledCount > 0) {
       if(oosCount > 0) {
           var oosCountTxt: String = String.format(getLocalizedString(context, R.string.consignment_items_oos), oosCount)
           oosCancelledCount += oosCountTxt
       }

       if(cancelledCount > 0) {
           // The separator is added only when both parts are present; e.g. 2 out of stock and 1
           // cancelled join the two localized texts with " & ".
           if(oosCount > 0) {
               oosCancelledCount += " & "
           }

           var cancelledCountTxt: String = String.format(getLocalizedString(context, R.string.consignment_items_cancelled), cancelledCount)
           oosCancelledCount += cancelledCountTxt
       }
   }

    return oosCancelledCount
}

fun formatConsignmentCount(context: Context, resources: Resources, count: Int): String {
    val itemsQuantity: String = resources.getQuantityString(R.plurals.consignment_items_count, count)

    // The language decides whether the label or the count comes first.
    val itemCount: String = if(LanguageProvider.isRtl(context)) {
        String.format(getLocalizedString(context, R.string.consignment_items_count_formatter), itemsQuantity, count)
    }else {
        String.format(getLocalizedString(context, R.string.consignment_items_count_formatter), count, itemsQuantity)
    }

    // The same text formatItemsCount builds, wrapped in parentheses.
    return "($itemCount)"
}

fun formatQuantityValue(context: Context, byWeightItem: Boolean, quantity: Double?): String{
    var formattedQty = StringBuilder()
    // Weighed items pass the quantity to the kg template unchanged; counted items use its integer
    // part, with null shown as "0".
    formattedQty.append(
        if (byWeightItem) String.format(
            Locale.ENGLISH,
            getLocalizedString(context, R.string.display_quantity_kg),
            quantity
        )
        else {
            (quantity ?: 0.0)
                .toInt().toString()
        }
    )

    return formattedQty.toString()
}
fun formatRejectedQty(context: Context, item: Item): String{
    var rejectedQtyText = StringBuilder()
    // A null or non-positive rejected quantity yields an empty string rather than null.
    if((item.rejectedQty ?: 0.0) > 0.0){
       val rejectedText = if (item.isByWeight) String.format(
           Locale.ENGLISH,
           getLocalizedString(context, R.string.display_quantity_kg),
           item.rejectedQty
       ) else {
           item.rejectedQty?.toInt().toString()
       }

        rejectedQtyText.append(
            String.format(
                Locale.ENGLISH,
                getLocalizedString(context, R.string.qty_rejected),
                rejectedText
            )
        )
        return rejectedQtyText.toString()
    }else{
        return ""
    }
}
