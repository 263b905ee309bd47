/*
 * Adds a Context extension that builds a generic error dialog through DialogBuilder, with a
 * localized title, retry label and cancel label.
 */
package feedback

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.landeria.R
import com.cysanex.base.R as BaseR

fun Context.showError(
    displayedErrorMessage: String? = null,
    onRetryClick: () -> Unit,
    onDismiss: (() -> Unit)? = null
): AlertDialog {
    // A null message falls back to the shared "sorry" text. Retry calls onRetryClick, and cancel
    // calls onDismiss or, when that is null, just closes the dialog.
    return DialogBuilder.buildDialog(
        this,
        LocalizedStrings.getLocalizedString(this, R.string.error),
        displayedErrorMessage
            ?: LocalizedStrings.getLocalizedString(
                this,
                BaseR.string.sorry_error_occurred_message
            ),
        LocalizedStrings.getLocalizedString(this, R.string.retry_text),
        LocalizedStrings.getLocalizedString(this, BaseR.string.cancel),
        onRetryClick,
        onDismiss
    )
}
