/*
 * Builds three option sheets for a list: its option menu, the rename sheet and the default-list
 * delete warning. Each is a padded column that only draws state and calls the actions bundled in
 * one WishlistEditEventWrapper. The menu reads the list from wishlistCopy and switches to its
 * delete question by flipping confirmToDelete in place, so that question appears inside the same
 * sheet; the other actions are left to the wrapper's owner. The private helpers give every sheet
 * the same bold title, tappable option rows with dividers, and a cancel/confirm button pair.
 */
package wishlist.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import wishlist.base.ListNameEditText

/**
 * The actions of a list's option sheets: open the rename sheet, make the list the default one,
 * open the delete-default warning, close the rename sheet, rename to the typed name, delete the
 * list; whether the delete question is shown, and the list as it was when the sheet opened.
 */
data class WishlistEditEventWrapper(
    val renameDialog: () -> Unit,
    val setAsDefault: () -> Unit,
    val defaultPopup: () -> Unit,
    val renameCancelPopup: () -> Unit,
    val renameRenameButton: (String) -> Unit,
    val deleteWishlistButton: () -> Unit,
    val confirmToDelete: MutableState<Boolean>,
    val wishlistCopy: MutableState<WishlistV2>
)

@Composable
private fun SheetTitle(text: String) {
    Text(text, fontWeight = FontWeight.Bold, fontSize = 18.sp, modifier = Modifier.padding(bottom = 12.dp))
}

@Composable
private fun OptionRow(text: String, onClick: () -> Unit) {
    // The whole row width is clickable, and because the padding comes after clickable, the 14dp
    // above and below the text also takes the tap.
    Text(
        text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp)
    )
    Divider()
}

@Composable
private fun TwoButtons(cancelText: String, onCancel: () -> Unit, confirmText: String, onConfirm: () -> Unit) {
    // Cancel is a text button and confirm a filled one, each with weight 1 so they share the row
    // evenly.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onCancel, modifier = Modifier.weight(1f)) { Text(cancelText) }
        Button(onClick = onConfirm, modifier = Modifier.weight(1f)) { Text(confirmText) }
    }
}

/**
 * The list's options: rename, make default (not offered for the default list) and delete. The
 * default list's delete opens the delete-default warning; another list's asks first.
 */
@Composable
fun EditDialog(actions: WishlistEditEventWrapper) {
    val wishlist = actions.wishlistCopy.value
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        SheetTitle(wishlist.listName)
        // While the wrapper's confirmToDelete is true, the delete question replaces the menu. Its
        // first button sets the flag back to false, which brings the menu back without closing the
        // sheet.
        if (actions.confirmToDelete.value) {
            Text(LocalizedStrings.rememberLocalizedString(R.string.warning_delete_title), fontWeight = FontWeight.SemiBold)
            Text(LocalizedStrings.rememberLocalizedString(R.string.warning_delete_message))
            Spacer(Modifier.height(16.dp))
            TwoButtons(
                LocalizedStrings.rememberLocalizedString(R.string.dont_delete_wishlist), { actions.confirmToDelete.value = false },
                LocalizedStrings.rememberLocalizedString(R.string.dialog_button_text_delete), actions.deleteWishlistButton
            )
        } else {
            OptionRow(LocalizedStrings.rememberLocalizedString(R.string.wishlist_rename), actions.renameDialog)
            if (!wishlist.isDefault) {
                OptionRow(LocalizedStrings.rememberLocalizedString(R.string.wishlist_set_as_default), actions.setAsDefault)
            }
            OptionRow(LocalizedStrings.rememberLocalizedString(R.string.wishlist_delete)) {
                // The default list never sets confirmToDelete: its delete goes straight to
                // defaultPopup, while any other list first shows the in-sheet question.
                if (wishlist.isDefault) actions.defaultPopup() else actions.confirmToDelete.value = true
            }
        }
    }
}

/** The rename sheet: the name field starts with the list's name; a blank name shows the error. */
@Composable
fun RenameDialog(wishlist: WishlistV2, actions: WishlistEditEventWrapper) {
    // The field starts empty rather than with the list's current name, and it keeps its text and
    // error only while this sheet stays in the composition.
    val name = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    val nameError = LocalizedStrings.rememberLocalizedString(R.string.wishlist_name_limit_text)
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        SheetTitle(LocalizedStrings.rememberLocalizedString(R.string.wishlist_rename))
        ListNameEditText(text = name, maxCharacters = wishlist.listName, error = error)
        Spacer(Modifier.height(16.dp))
        TwoButtons(
            LocalizedStrings.rememberLocalizedString(R.string.cancel), actions.renameCancelPopup,
            LocalizedStrings.rememberLocalizedString(R.string.wishlist_rename)
        ) {
            // A blank name, including one made only of spaces, puts the name-limit message in the
            // field's error; otherwise the trimmed name goes to renameRenameButton.
            if (name.value.isBlank()) error.value = nameError else actions.renameRenameButton(name.value.trim())
        }
    }
}

/** The warning before the default list is deleted. */
@Composable
fun DeleteDefaultDialog(actions: WishlistEditEventWrapper) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        SheetTitle(LocalizedStrings.rememberLocalizedString(R.string.warning_delete_default_title))
        Text(LocalizedStrings.rememberLocalizedString(R.string.warning_delete_default_message))
        Spacer(Modifier.height(16.dp))
        // Cancel reuses the wrapper's renameCancelPopup, and confirm calls the same
        // deleteWishlistButton as the menu's delete question.
        TwoButtons(
            LocalizedStrings.rememberLocalizedString(R.string.cancel), actions.renameCancelPopup,
            LocalizedStrings.rememberLocalizedString(R.string.dialog_button_text_delete), actions.deleteWishlistButton
        )
    }
}
