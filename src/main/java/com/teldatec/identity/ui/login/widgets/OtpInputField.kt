/*
 * Renders a row of single-digit boxes for an SMS code and reports the joined digits through
 * smsFulled. OtpInputField keeps one snapshot list of digits, one focus requester per box and a
 * shared focused index. Typing moves focus forward, Backspace clears a box and moves focus back,
 * and a change of resetOtp clears everything and reopens the keyboard. BoxDecoration reads the
 * same digit and focused index to draw each box's border and text.
 */
package com.teldatec.identity.ui.login.widgets

import android.text.TextUtils
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import dimens.Dimens.uiConstant48
import dimens.Dimens.uiConstant60
import dimens.Dimens.uiConstant8

import textstyle.TextStyleBuilder

import theme.PostponeTheme

import typography.AppTypography

import java.util.Collections

import kotlinx.coroutines.delay

@Composable
fun OtpInputField(
    smsCodeLength: Int,
    isError: Boolean,
    smsFulled: (String) -> Unit,
    resetOtp: Boolean
) {
    val focusManager = LocalFocusManager.current
    val focusedIndex = remember { mutableStateOf(0) }
    val keyboard = LocalSoftwareKeyboardController.current
    // Requesters and digits are remembered without keys, so their count is fixed by smsCodeLength
    // at first composition.
    val focusRequesters = remember { (0 until smsCodeLength).map { FocusRequester() } }
    val enteredNumbers = remember {
        // Each entry is either "" or one digit, so joining the list gives the code typed so far.
        mutableStateListOf(*(0 until smsCodeLength).map { "" }.toTypedArray())
    }

    // Runs at first composition and again whenever resetOtp changes value, so flipping the flag
    // either way triggers a reset.
    LaunchedEffect(resetOtp) {
        Collections.fill(enteredNumbers, "")
        focusedIndex.value = 0
        // Needs at least one box, since index 0 is read directly.
        focusRequesters[0].requestFocus()
        // Waits 100 ms after the focus request before showing the keyboard.
        delay(100L)
        keyboard?.show()
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (i in 0 until smsCodeLength) {
            val num = enteredNumbers[i]

            // value is the field's whole new text, so typing into a box that already holds a digit
            // gives two characters. Non-digit text is ignored, and an empty string passes the
            // digit check but matches no branch.
            val onValueChange: (String) -> (Unit) = { value: String ->
                if (TextUtils.isDigitsOnly(value)) {
                    when {
                        value.length == CharLength.ONE.value -> {
                            enteredNumbers[i] = value.trim()

                            smsFulled(enteredNumbers.joinToString(""))

                            // getOrNull returns null past the last box, so the last box requests
                            // no new focus.
                            focusRequesters.getOrNull(i + 1)?.requestFocus()
                            if (i + 1 == smsCodeLength) {
                                // Last box filled, dismiss keyboard
                                focusedIndex.value = i + 1
                                // With 6 boxes, filling box 5 sets the focused index to 6, which
                                // matches no box, so no border is drawn as focused.
                                focusManager.clearFocus(true)
                            }
                        }

                        // For this length the box keeps its old digit and only focus moves on.
                        value.length == CharLength.TWO.value -> {
                            focusRequesters.getOrNull(i + 1)?.requestFocus()

                            if (i + 1 == smsCodeLength) {
                                focusedIndex.value = i + 1
                                focusManager.clearFocus(true)
                            }
                        }

                        // The pasted digits are written from box 0 regardless of which box
                        // received them. smsFulled is not called here; the full-code check during
                        // composition reports the code instead.
                        value.length == CharLength.SIX.value -> {
                            // Whole code entered at once: spread it over the boxes
                            for (counter in value.indices) {
                                enteredNumbers[counter] = value[counter].toString()
                                focusedIndex.value = counter
                            }
                        }
                    }
                }
            }

            BasicTextField(
                modifier = Modifier
                    .width(uiConstant48)
                    .height(uiConstant60)
                    .testTag("otp_box_" + i)
                    .focusRequester(focusRequesters[i])
                    .onFocusChanged {
                        if (it.isFocused) {
                            focusedIndex.value = i
                        }
                    }
                    .onKeyEvent { keyEvent ->
                        val currentText = enteredNumbers.getOrNull(i).orEmpty()
                        // Backspace on an empty box clears nothing but still moves focus to the
                        // previous box. Returning true consumes the key event.
                        if (keyEvent.key == Key.Backspace) {
                            if (currentText.isNotEmpty()) {
                                enteredNumbers[i] = ""
                                smsFulled(enteredNumbers.joinToString(""))
                            }
                            focusRequesters.getOrNull(i - 1)?.requestFocus()
                            true
                        } else {
                            false
                        }
                    },
                value = num,
                onValueChange = onValueChange,
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
            ) {
                // The box draws the digit itself instead of the inner text field
                BoxDecoration(i, enteredNumbers[i], isError, focusedIndex)
            }

            // This check runs inside the loop, so when every box is filled, smsFulled fires once
            // per box on each recomposition. For 6 boxes that is 6 calls.
            val code = enteredNumbers.joinToString("")
            if (code.length == smsCodeLength) {
                smsFulled(code)
            }

            Spacer(modifier = Modifier.width(uiConstant8))
        }
    }
}

@Composable
fun BoxDecoration(
    index: Int,
    text: String,
    isError: Boolean,
    focusedIndex: MutableState<Int>
) {
    // The border is 3 dp on the focused box and 1 dp on all other boxes, and its colour change is
    // animated.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .border(
                border = BorderStroke(
                    width = if (index == focusedIndex.value) 3.0.dp else 1.0.dp,
                    color = animateColorAsState(
                        targetValue = if (isError) {
                            // The error colour takes precedence over both the focused and filled
                            // states.
                            PostponeTheme.colors.error.colorApp
                        } else if (index == focusedIndex.value || text.isNotEmpty()) {
                            // A box that is focused or holds a digit uses this colour, and an
                            // empty unfocused box falls through to tonalPalette10.
                            PostponeTheme.colors.tonalPalette0.colorApp
                        } else {
                            PostponeTheme.colors.tonalPalette10.colorApp
                        },
                        label = "color"
                    ).value
                ),
                shape = RoundedCornerShape(4.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = TextStyleBuilder().fontStyle(AppTypography().styles.bodyMedium).build()
        )
    }
}
