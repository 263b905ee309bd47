/*
 * Extends the validation field into a password input whose right icon toggles between masked and
 * plain text. Init reads the two icon drawables, masks the text and shows the hide icon. Each icon
 * tap flips passwordRevealed and swaps the input type, transformation and icon together.
 */
package com.jalladex.carrefouruae.landeria.edittext

import android.content.Context
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.jalladex.carrefouruae.landeria.R

class PasswordEdittext(context: Context,
    attrs: AttributeSet?) :
    EdittextValidation(context, attrs) {

    private var passwordRevealed = false
    @DrawableRes private var hideIcon = 0
    @DrawableRes private var showIcon = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText)

        hideIcon = a.getResourceId(R.styleable.PasswordEditText_hideIcon,
            R.drawable.ic_password_hide)
        showIcon = a.getResourceId(R.styleable.PasswordEditText_showIcon,
            R.drawable.ic_show_password)

        hidePassword()

        setRightIconRes(hideIcon).showRightIcon()

        // Revealing shows the show icon, and masking shows the hide icon. The flag flips after the
        // switch, so it names the state just applied.
        setOnIconClicked {
            var icon = hideIcon
            if (!passwordRevealed) {
                icon = showIcon
                showPassword()
            } else {
                hidePassword()
            }
            passwordRevealed = !passwordRevealed
            binding.edittextHintImage.setImageResource(icon)
        }

        a.recycle()
    }

    /**
     * Calling this or hidePassword directly leaves passwordRevealed and the icon unchanged. The
     * selection is moved so the cursor sits after the last character once the type and
     * transformation change.
     */
    fun showPassword() {
        binding.edittext.apply {
            inputType = InputType.TYPE_CLASS_TEXT
            transformationMethod = HideReturnsTransformationMethod.getInstance()
            text?.let {
                this.setSelection(it.length)
            }
        }
    }

    fun hidePassword() {
        binding.edittext.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            transformationMethod =
                PasswordTransformationMethod.getInstance()
            text?.let {
                this.setSelection(it.length)
            }
        }
    }
}
