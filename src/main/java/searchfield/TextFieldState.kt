package searchfield

/**
 * The look of a search field: Default takes input; Disabled shows the text greyed and takes none;
 * Error outlines the field in the error colour.
 */
sealed class TextFieldState {
    object Default : TextFieldState()
    object Disabled : TextFieldState()
    object Error : TextFieldState()
}
