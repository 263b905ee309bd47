/*
 * Builds the item lambda for a lazy list of delivery days, where each index shows the date and
 * weekday of that day's first level-2 slot. The item matching selectedIndex is drawn as the chosen
 * item and every other item is clickable. A click writes the shared selectedIndex and sets
 * levelsState to that day's full level-2 slot list.
 */
package app.checkout.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.jalladex.persistence.data.checkout.slot.AllDeliverySlots
import com.jalladex.persistence.data.checkout.slot.DeliverySlotLevel2

fun TimeSlotItemContent(
    slotsList: List<AllDeliverySlots>?,
    selectedIndex: MutableState<Int>,
    levelsState: MutableState<List<DeliverySlotLevel2>?>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val deliverySlotLevel1 = slotsList?.get(index)?.value?.deliverySlotLevel2?.get(0)
    Box(modifier = Modifier) {
        // For example, with selectedIndex 2, item 2 draws as chosen; tapping item 0 sets
        // selectedIndex to 0, and both items recompose.
        if (selectedIndex.value == index)
            TimeSlotItem(
                deliverySlotLevel1?.deliveryDate.orEmpty(),
                deliverySlotLevel1?.dayOfWeek.orEmpty()
            )
        else
            TimeSlotSelectableItem(
                deliverySlotLevel1?.deliveryDate.orEmpty(),
                deliverySlotLevel1?.dayOfWeek.orEmpty(),
                onClickAction = {
                    selectedIndex.value = index
                    levelsState.value = slotsList?.get(index)?.value?.deliverySlotLevel2
                })
    }
}
