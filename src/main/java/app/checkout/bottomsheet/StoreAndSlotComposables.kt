/*
 * Provides the parts of the store-and-slot bottom sheet: day chips, a store picker and the slot
 * list of the chosen store. The chosen day is state local to SlotSelectionContainer and is reset
 * whenever the slots list changes. Store and slot choices are only reported upward through
 * callbacks. The day row's content comes from TimeSlotItemContent, which receives the slots and
 * both of the container's state holders.
 */
package app.checkout.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.checkout.shipment.Store
import com.jalladex.persistence.data.checkout.slot.AllDeliverySlots
import com.jalladex.persistence.data.checkout.slot.DeliverySlotLevel2

/**
 * Fill of the chosen day's chip; its text is white so that it stands out on this fill.
 */
private val selectedDayColor = Color(0xFF1E5BC6)
/**
 * Fill of the tappable chips for the other days; their text keeps the default color.
 */
private val dayColor = Color(0xFFEEF2F8)

/** The chosen day of the slot sheet's day row: its date over its weekday, highlighted. */
@Composable
fun TimeSlotItem(date: String, day: String) {
    Column(
        modifier = Modifier
            .padding(4.dp)
            .background(selectedDayColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = date, color = Color.White, fontWeight = FontWeight.Bold)
        Text(text = day, color = Color.White)
    }
}

/** Another day of the slot sheet's day row; tapping it runs onClickAction. */
@Composable
fun TimeSlotSelectableItem(date: String, day: String, onClickAction: () -> Unit) {
    // clickable sits between the two paddings, so the tap area covers the colored chip but not the
    // outer 4.dp margin.
    Column(
        modifier = Modifier
            .padding(4.dp)
            .background(dayColor, RoundedCornerShape(8.dp))
            .clickable { onClickAction() }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = date, fontWeight = FontWeight.Bold)
        Text(text = day)
    }
}

/** The stores to collect from, the selected one marked; a tap reports the store's position. */
@Composable
fun ChangeStoreContainer(stores: List<Store>, selectedStore: Store?, onStoreSelected: (Int) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = LocalizedStrings.rememberLocalizedString(R.string.select_store),
            fontWeight = FontWeight.Bold,
        )
        // The callback gets the list index, not the Store, so the caller must look it up in the
        // same list it passed in.
        stores.forEachIndexed { index, store ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onStoreSelected(index) }
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Selection is matched by name, not by identity; with no selected store, a store
                // whose name is null still counts as selected.
                RadioButton(selected = store.name == selectedStore?.name, onClick = { onStoreSelected(index) })
                // Falls back to the store's name, then to an empty label.
                Text(text = store.displayName ?: store.name.orEmpty())
            }
        }
    }
}

/**
 * The slots of the selected store: its name with a link to the other stores, the days (the day
 * of the selected slot first chosen, else the first day) and the chosen day's time slots, each
 * picked with a tap; unless the sheet is for picking a slot only, an edit button leaves it.
 */
@Composable
fun SlotSelectionContainer(
    selectedStoreName: String?,
    selectedSlot: DeliverySlotLevel2?,
    slots: List<AllDeliverySlots>?,
    onCheckOtherStoreClick: () -> Unit,
    isSlotSelectable: Boolean,
    onEdit: () -> Unit,
    onClick: (DeliverySlotLevel2) -> Unit,
) {
    // Finds the first day that holds the selected slot's code. Not found (-1) or null slots fall
    // back to day 0; if the code is on the third day, startDay is 2.
    val startDay = slots?.indexOfFirst { day ->
        day.value?.deliverySlotLevel2?.any { it.deliverySlotCode == selectedSlot?.deliverySlotCode } == true
    }?.takeIf { it >= 0 } ?: 0
    // Keyed on slots: a new slots list resets the chosen day to startDay, but a new selectedSlot
    // alone doesn't, because it is not a key.
    val selectedIndex: MutableState<Int> = remember(slots) { mutableStateOf(startDay) }
    // The chosen day's time slots, kept in state next to selectedIndex; null when slots is null or
    // startDay is out of range.
    val levels: MutableState<List<DeliverySlotLevel2>?> =
        remember(slots) { mutableStateOf(slots?.getOrNull(startDay)?.value?.deliverySlotLevel2) }
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(text = selectedStoreName.orEmpty(), fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            TextButton(onClick = onCheckOtherStoreClick) {
                Text(text = LocalizedStrings.rememberLocalizedString(R.string.check_other_store))
            }
        }
        Spacer(Modifier.height(8.dp))
        val dayContent = TimeSlotItemContent(slots, selectedIndex, levels)
        LazyRow {
            // Null slots give zero items, so the day row is empty.
            items(slots?.size ?: 0) { index -> dayContent(index) }
        }
        Spacer(Modifier.height(8.dp))
        levels.value?.forEach { slot ->
            val chosen = slot.deliverySlotCode != null && slot.deliverySlotCode == selectedSlot?.deliverySlotCode
            Text(
                text = "${slot.beginTime} - ${slot.endTime}",
                fontWeight = if (chosen) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick(slot) }
                    .padding(vertical = 10.dp),
            )
        }
        // The edit button appears only when slots can't be picked on this sheet.
        if (!isSlotSelectable) {
            TextButton(onClick = onEdit) {
                Text(text = LocalizedStrings.rememberLocalizedString(R.string.edit))
            }
        }
    }
}
