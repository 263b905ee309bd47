package bottomsheet

import androidx.compose.runtime.Composable
import app.compose.TradeInBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet whose body is [content]; the caller shows it. */
fun bottomSheetComposeDialog(content: @Composable () -> Unit): BottomSheetDialogFragment =
    TradeInBottomSheetFragment.newInstance(dialogContent = content)
