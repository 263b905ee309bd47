package checkout.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.a40AndBlue500
import theme.a40AndRed200
import theme.a40AndSteel500
import theme.a40AndWhite100

/**
 * This class is for storing the data that are required to draw composables in Bottom sheets.
 */
data class BottomSheetContentDataV2(
    val header: String = "",
    val buttonText: String? = null,
    val buttonTextSecond: String? = null,
    val status: MutableState<String>,
    val infoMessage: MutableState<String>,
    val keyboardType: KeyboardType = KeyboardType.Text,
    val textFieldLabel: String,
    val content: @Composable (() -> Unit)? = null,
    val onButtonClick: ((String) -> Unit)? = null,
    val onButtonClickSecond: ((String) -> Unit)? = null,
    val onTextChanged: ((String) -> Unit)? = null,
    val headerIcon: Int? = null,
    val currency: String? = null,
    val placeholder: String? = null,
    val text: String = "",
    val showRequiredText: Boolean = false,
    val successButtonColor: Color = a40AndWhite100,
    val successBottomCornerRadius: Dp = 4.dp,
    val inputFieldFailedBackgroundColor: Color = a40AndRed200,
    val inputFieldFocusColor: Color = a40AndBlue500,
    val headerIconPadding: Dp = 8.dp,
    val isInputFieldStateColorSame: Boolean = false,
    val placeholderColor: Color = a40AndSteel500,
    val showTextClearButtonOnError: Boolean = false,
    val cornerRadius: Dp = 4.dp,
    val borderColor: Color = a40AndBlue500,
    val backgroundColor: Color = a40AndWhite100,
    val textColor: Color = Color.Unspecified,
    val cursorColor: Color = a40AndBlue500,
    val isPasswordField: Boolean = false,
    val showClearIcon: Boolean = false,
    val isCapitalized: Boolean = false
)
