/*
 * Builds a labelled input field from an inflated layout with an inner MafEditText, an underline
 * view, a right icon, an upper label and a validation message line. The constructor reads
 * EditTextValidation XML attributes, applies colours, labels and icons, and installs input filters
 * for maximum length and the regex rule. Focus changes thicken or thin the underline, while
 * applyDefaultStyle and showErrorValidationMessage switch the underline and message between the
 * normal and error looks. Companion binding adapters connect the text to two-way data binding
 * through BindingTextWatcher and let layouts set the rule.
 */
package com.jalladex.carrefouruae.landeria.edittext

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import app.widget.hide
import app.widget.makeInvisible
import app.widget.show
import com.jalladex.carrefouruae.app.base.fadeIn
import androidx.core.util.Consumer
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.carrefouruae.landeria.mafviews.MafEditText
import com.cysanex.base.R as BaseR
import com.cysanex.base.utils.StringUtils
import databinding.EdittextValidationLayoutBinding
import java.util.regex.Pattern

open class EdittextValidation(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Regex that the whole text must match. When it is null, isValid returns true and init adds no
     * rule filter.
     */
    private var validationRule: String? = null
    /**
     * Inflated and attached to this layout as a property initializer, so it already exists when
     * the init block below uses it.
     */
    protected val binding: EdittextValidationLayoutBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.edittext_validation_layout, this, true)
    private val edittext: MafEditText
        get() = binding.edittext
    val textView: MafEditText get() = edittext
    var errorIcon: Int? = null
    var validIcon: Int? = null
    var underlineLabel: String? = null
    var upperlineLabel: String? = null
    var errorValidationMessage: String? = null
    /**
     * Drawable resource for the right icon. 0 means none, and init then leaves the icon untouched.
     */
    @DrawableRes
    var rightIcon = 0
    @ColorInt
    var underlineColor: Int? = null
    @ColorInt
    var hintColor: Int? = null
    @ColorInt
    var textColor: Int? = null
    var inputType: Int? = null
    var minHeight: Float? = null
    /**
     * Maximum character count from XML. The default of -1 adds no length filter.
     */
    var maxLength: Int? = null
    var editTextEnabled = true
    @ColorInt
    var backgroundColor: Int? = null


    init {
        // Starts at the 2-pixel default. The focus listener then switches between 2 and 4 pixels.
        setUnderlineHeight(UNDERLINE_HEIGHT_DEFAULT)
        edittext.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setFocusedUnderline()
            } else {
                setDefaultUnderline()
            }
        }

        val a = context.obtainStyledAttributes(attrs, R.styleable.EditTextValidation)
        val hint = a.getString(R.styleable.EditTextValidation_hint)
        underlineLabel = a.getString(R.styleable.EditTextValidation_underlineLabel)
        upperlineLabel = a.getString(R.styleable.EditTextValidation_upperlineLabel)
        errorValidationMessage = a.getString(R.styleable.EditTextValidation_errorValidationMessage)
        editTextEnabled = a.getBoolean(R.styleable.EditTextValidation_editable, true)
        rightIcon = a.getResourceId(R.styleable.EditTextValidation_rightIcon, 0)
        // getColor always returns a value here, so underlineColor, textColor and hintColor are
        // non-null after init and default to the primary colour.
        underlineColor =
            a.getColor(R.styleable.EditTextValidation_underlineColor, ContextCompat.getColor(context, BaseR.color.color_primary))
        textColor =
            a.getColor(R.styleable.EditTextValidation_textColor, ContextCompat.getColor(context, BaseR.color.color_primary))
        hintColor =
            a.getColor(R.styleable.EditTextValidation_hintColor, ContextCompat.getColor(context, BaseR.color.color_primary))
        validationRule = a.getString(R.styleable.EditTextValidation_validationRules)
        inputType = a.getInt(R.styleable.EditTextValidation_inputType, InputType.TYPE_CLASS_TEXT)
        minHeight = a.getDimension(
            R.styleable.EditTextValidation_minHeight,
            context.resources.getDimension(BaseR.dimen.height0)
        )
        maxLength = a.getInt(R.styleable.EditTextValidation_maxLength, -1)

        hintColor?.let { edittext.setHintTextColor(it) }
        inputType?.let { edittext.inputType = it }
        textColor?.let { edittext.setTextColor(it) }
        underlineColor?.let { setUnderlineBackground(it) }
        // The dimension is truncated to whole pixels, so 47.6 becomes 47.
        minHeight?.let { edittext.setMinHeight(it.toInt()) }
        upperlineLabel?.let { showUpperLabel(it) }
        // The underline label is shown in the message line from the start, and applyDefaultStyle
        // brings it back after an error.
        underlineLabel?.let { showValidationMessage(it).showValidationText() }
        backgroundColor = a.getColor(
            R.styleable.EditTextValidation_backgroundColor,
            ContextCompat.getColor(context, R.color.background_color_custom_validation_edittext)
        )
        backgroundColor?.let { binding.container.setBackgroundColor(it) }

        // Only focus is cleared here, so the field can still be clicked. setEditTextFocusable also
        // toggles enabled and clickable.
        if (!editTextEnabled) {
            edittext.isFocusable = false
        }

        if (rightIcon != 0) {
            setRightIconRes(rightIcon).showRightIcon()
        }

        val filtersList = arrayListOf<InputFilter>()
        // Elvis binds tighter than >, so this reads (maxLength ?: 0) > -1. A value of 10 gives
        // LengthFilter(10), and -1 gives no filter.
        if (maxLength != null && maxLength ?: 0 > -1) {
            filtersList.add(InputFilter.LengthFilter(maxLength ?: 0))
        }
        if (!StringUtils.isNullOrEmpty(validationRule)) {
            // Rebuilds the text the edit would produce by replacing dest[dstart, dend) with
            // source[start, end), then tests it against the whole rule. Returning an empty string
            // drops the edit, and null keeps it. With rule [0-9]* and text 12, typing a gives 12a,
            // which fails, so the field stays 12. The rule is read at each edit, so later
            // setValidationRule calls change what typing allows.
            val inputFilter =
                InputFilter { source, start, end, dest, dstart, dend ->
                    val inputPatternMatches =
                        Pattern.compile(validationRule)
                            .matcher(dest.replaceRange(dstart, dend, source.subSequence(start, end)))
                            .matches()
                    return@InputFilter if (!inputPatternMatches) "" else null
                }
            filtersList.add(inputFilter)
        }
        if (filtersList.isNotEmpty()) {
            // Replaces the field's filter array, so filters set earlier are dropped. A later
            // setFilters call replaces these in turn.
            getEditText().filters = filtersList.toTypedArray()
        }
        edittext.hint = hint
        a.recycle()
    }

    fun getText(): String {
        return edittext.text.toString()
    }

    fun getEditText(): EditText {
        return edittext
    }

    /**
     * return true if the Edittext text match the validationRule else false
     */
    fun isValid(): Boolean {
        // Text is trimmed before matching, so surrounding spaces never fail a rule. matches()
        // needs the whole trimmed text to fit the pattern.
        validationRule?.let {
            return Pattern.compile(validationRule).matcher(edittext.text?.trim()).matches()
        }
        return true
    }

    fun addTextWatcher(watcher: TextWatcher) =
        edittext.addTextChangedListener(watcher)

    fun setValidationRule(validationRegex: String) {
        // Trimmed here, unlike the companion binding adapter, which stores the value as given.
        validationRule = StringUtils.trimOrEmpty(validationRegex)
    }

    /**
     * These chainable methods return this through apply, allowing calls such as
     * showValidationMessage(msg).showValidationText().
     */
    fun makeRightIconInvisible() = apply { binding.edittextHintImage.makeInvisible() }
    fun hideValidationText() = apply { hide(binding.validationTextView) }
    fun showRightIcon() = apply { show(binding.edittextHintImage) }
    /**
     * Makes the message line visible and runs a fade-in on it on every call.
     */
    fun showValidationText() = apply {
        show(binding.validationTextView)
        binding.validationTextView.fadeIn()
    }

    fun setRightIconRes(@DrawableRes res: Int) =
        apply { binding.edittextHintImage.setImageResource(res) }

    fun setUnderlineBackground(@ColorInt color: Int) = apply {
        binding.underline.setBackgroundColor(color)
    }

    /**
     * Takes a colour resource id and resolves it, unlike setUnderlineBackground, which takes an
     * already resolved colour int.
     */
    fun setValidationTextColor(color: Int) = apply {
        binding.validationTextView.setTextColor(ContextCompat.getColor(context, color))
    }

    private fun showUpperLabel(label: String) = apply {
        binding.upperLineLabelTextView.text = label
        show(binding.upperLineLabelTextView)
    }

    fun showValidationMessage(msg: String) = apply {
        binding.validationTextView.text = msg
    }

    /**
     * Restores the normal look: the stored underline colour (or primary if it was cleared), black
     * message text, and the underline label, or a hidden message line when there is no label.
     */
    fun applyDefaultStyle() = apply {
        underlineColor?.let {
            setUnderlineBackground(it)
        } ?: setUnderlineBackground(
            ContextCompat.getColor(
                context,
                BaseR.color.color_primary
            )
        )
        setValidationTextColor(R.color.blackTextColor)
        underlineLabel?.let {
            showValidationMessage(it)
        } ?: hideValidationText()
    }

    /**
     * Turns the underline and message red. The message argument wins over errorValidationMessage.
     * With neither, the colours change but the message text and visibility stay as they were.
     */
    fun showErrorValidationMessage(message: String? = null) = apply {
        setUnderlineBackground(
            ContextCompat.getColor(
                context,
                R.color.errorLabelColor
            )
        )
        setValidationTextColor(R.color.errorLabelColor)
        message?.let {
            showValidationMessage(it).showValidationText()
        } ?: errorValidationMessage?.let {
            showValidationMessage(it).showValidationText()
        }
    }

    /**
     * The listener receives the icon view itself, not this field.
     */
    fun setOnIconClicked(listener: Consumer<View>) {
        binding.edittextHintImage.setOnClickListener {
            listener.accept(binding.edittextHintImage)
        }
    }

    fun setIconTint(colorStateList: ColorStateList) {
        binding.edittextHintImage.imageTintList = colorStateList
    }

    fun setHint(hintText: String) {
        edittext.hint = StringUtils.trimOrEmpty(hintText)
    }

    fun setFilters(filters: Array<InputFilter>) {
        // Replaces all filters, including the length and rule filters built in init.
        edittext.filters = filters
    }

    /**
     * Sets focusable, enabled and clickable together, so passing false makes the field fully
     * inert.
     */
    fun setEditTextFocusable(isFocusable: Boolean) {
        edittext.isFocusable = isFocusable
        edittext.isEnabled = isFocusable
        edittext.isClickable = isFocusable
    }


    fun setFocusedUnderline() {
        setUnderlineHeight(UNDERLINE_HEIGHT_FOCUSED)
    }

    fun setDefaultUnderline() {
        setUnderlineHeight(UNDERLINE_HEIGHT_DEFAULT)
    }

    /**
     * Height is in raw pixels. The layoutParams must be reassigned so the view lays out again with
     * the new height.
     */
    fun setUnderlineHeight(height: Int) {
        val params = binding.underline.layoutParams
        params.height = height
        binding.underline.layoutParams = params
    }

    companion object {

        private const val UNDERLINE_HEIGHT_DEFAULT = 2 // in pixels
        private const val UNDERLINE_HEIGHT_FOCUSED = 4 // in pixels
        const val UNDERLINE_HEIGHT_MAX = 8

        fun getUnderlineHeightFocused() = UNDERLINE_HEIGHT_FOCUSED

        fun getUnderlineHeightDefault() = UNDERLINE_HEIGHT_DEFAULT

        @JvmStatic
        @InverseBindingAdapter(attribute = "editTextValidation:editTextValidationText")
        fun getText(editText: EdittextValidation): String {
            return editText.getEditText().text.toString()
        }

        @JvmStatic
        @BindingAdapter("editTextValidation:editTextValidationText")
        fun setText(editText: EdittextValidation, value: String) {
            // Writing only when the value differs stops the loop of setText, BindingTextWatcher,
            // binding update and setText again. It also leaves the cursor in place when nothing
            // changed.
            if (editText.getEditText().text.toString() != value) {
                editText.getEditText().setText(value)
            }
        }

        @JvmStatic
        @BindingAdapter(
            value = ["editTextValidation:editTextValidationTextAttrChanged"],
            requireAll = false
        )
        fun addBindingWatcher(editText: EdittextValidation, listener: InverseBindingListener?) {
            // Each call adds another watcher. A null listener adds none.
            listener?.let { editText.addTextWatcher(BindingTextWatcher(it)) }
        }

        @JvmStatic
        @BindingAdapter(value = ["editTextValidation:validationRule"], requireAll = false)
        fun setValidationRule(editText: EdittextValidation, value: String) {
            // Stores the value untrimmed, bypassing the trimming done by the instance setter.
            editText.validationRule = value
        }

        /** Colour of a standalone field underline while its field has focus. */
        @ColorRes
        fun activeLineColor() = BaseR.color.color_primary

        /** Colour of a standalone field underline while its field has no focus. */
        @ColorRes
        fun inactiveLineColor() = R.color.color4d4d4d
    }

    /** The field's text, as getText(). */
    @get:JvmName("textValue")
    val text: String
        get() = getText()

    /** The inner input field, as getEditText(). */
    @get:JvmName("editTextView")
    val editText: EditText
        get() = edittext
}
