/*
 * Keeps the new list's name, its error text and the default flag as local state that is remembered
 * across recompositions. The lists and the progress flag come from the wrapper's state. A tap on a
 * list goes to onSelectShoppingList, and the create button checks the name before calling
 * onSaveAndSelectShoppingList with the trimmed name and the flag. Cancel calls onCloseDialog.
 */
package wishlist.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import wishlist.base.NameEditTextWithDefaultCheckBox

/**
 * The add-to-list sheet: the shopper's lists (a tap adds the product to that list), and a new
 * list made from a name (optionally the default list) that gets the product. A blank name shows
 * the name error; the buttons wait while a request runs.
 */
@Composable
fun AddToWishlistContent(state: AddToWishlistEventWrapper) {
    // These values live only in this composition, so leaving it loses a typed name, and nothing
    // here clears them after a save.
    val name = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    val isDefault = remember { mutableStateOf(false) }
    // This string is read during composition so that the onClick lambda, which is not composable,
    // can use the text.
    val nameError = LocalizedStrings.rememberLocalizedString(R.string.wishlist_name_limit_text)
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(
            LocalizedStrings.rememberLocalizedString(R.string.wishlist_page_title),
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp
        )
        // The height is capped at 240dp, so a long run of lists scrolls inside this column and
        // leaves room for the name field and the buttons.
        LazyColumn(Modifier.fillMaxWidth().heightIn(max = 240.dp)) {
            // While progress shows, rows stop taking taps, so a second list can't be chosen before
            // the first request ends.
            items(state.wishlists.value) { wishlist ->
                Text(
                    if (wishlist.isDefault) "${wishlist.listName} (${LocalizedStrings.rememberLocalizedString(R.string.wishlist_default)})" else wishlist.listName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !state.doShowProgress.value) { state.onSelectShoppingList(wishlist) }
                        .padding(vertical = 14.dp)
                )
                Divider()
            }
        }
        Spacer(Modifier.height(12.dp))
        NameEditTextWithDefaultCheckBox(text = name, error = error, checked = isDefault)
        // A blank name, such as three spaces, sets the error and sends nothing. A name typed as "
        // Party " is sent as "Party".
        Button(
            onClick = {
                if (name.value.isBlank()) error.value = nameError
                else state.onSaveAndSelectShoppingList(name.value.trim(), isDefault.value)
            },
            enabled = !state.doShowProgress.value,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
        ) {
            Text(LocalizedStrings.rememberLocalizedString(R.string.wishlist_create_new))
        }
        TextButton(onClick = state.onCloseDialog, modifier = Modifier.fillMaxWidth()) {
            Text(LocalizedStrings.rememberLocalizedString(R.string.cancel))
        }
    }
}
