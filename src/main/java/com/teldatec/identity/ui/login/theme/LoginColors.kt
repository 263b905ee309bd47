/*
 * Holds four TextStyles values and a ThemeType, each in Compose mutable state, so composables
 * reading them recompose when a value changes in place. One instance can take on another's styles
 * through updateColorsFrom, while copy builds an independent instance with its own state holders.
 */
package com.teldatec.identity.ui.login.theme

import androidx.compose.runtime.mutableStateOf

import app.theme.TextStyles

class LoginColors(
    primary: TextStyles,
    background: TextStyles,
    textPrimary: TextStyles,
    error: TextStyles,
    themeType: ThemeType,
) {
    /**
     * Each value sits behind a read-only property; its setter is private, so outside code changes
     * styles only through updateColorsFrom.
     */
    private val primaryState = mutableStateOf(primary)
    val primary: TextStyles get() = primaryState.value
    private fun setPrimary(value: TextStyles) { primaryState.value = value }

    private val backgroundState = mutableStateOf(background)
    val background: TextStyles get() = backgroundState.value
    private fun setBackground(value: TextStyles) { backgroundState.value = value }

    private val textPrimaryState = mutableStateOf(textPrimary)
    val textPrimary: TextStyles get() = textPrimaryState.value
    private fun setTextPrimary(value: TextStyles) { textPrimaryState.value = value }

    private val errorState = mutableStateOf(error)
    val error: TextStyles get() = errorState.value
    private fun setError(value: TextStyles) { errorState.value = value }

    private val themeTypeState = mutableStateOf(themeType)
    val themeType: ThemeType get() = themeTypeState.value
    /**
     * This is the only setter visible outside the class, and the only way to change themeType in
     * place.
     */
    internal fun setThemeType(value: ThemeType) { themeTypeState.value = value }

    /**
     * Copies just the four styles; themeType keeps its current value.
     */
    fun updateColorsFrom(other: LoginColors) {
        setPrimary(other.primary)
        setTextPrimary(other.textPrimary)
        setBackground(other.background)
        setError(other.error)
    }

    fun copy(
        primary: TextStyles = this.primary,
        background: TextStyles = this.background,
        textPrimary: TextStyles = this.textPrimary,
        error: TextStyles = this.error,
        themeType: ThemeType = this.themeType
    ): LoginColors {
        // The new instance gets fresh state holders, so later updates to it do not reach this one.
        return LoginColors(primary, background, textPrimary, error, themeType)
    }
}
