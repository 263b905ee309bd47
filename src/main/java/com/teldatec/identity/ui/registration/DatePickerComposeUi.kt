/*
 * Shows a Material 3 date picker tied to a DatePickerState from the caller, with a full-width
 * confirm button below it, inside a padded column that can scroll. The caller creates and keeps
 * the state, and the user's selection is stored there. The confirm callback takes no arguments, so
 * the caller must read the chosen date from the same state object it passed in.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics

import button.AppButtonColors
import button.AppButtonStyle
import button.AppPrimaryButton
import button.ButtonDimensions
import button.ButtonSize

import com.teldatec.identity.R

import dimens.Dimens

import theme.IdentityColors

/**
 * The opt-in is required because DatePicker and DatePickerState are marked
 * ExperimentalMaterial3Api.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongMethod")
@Composable
fun DatePickerComposeUi(
    state: DatePickerState,
    onConfirmClickListener: () -> Unit,
) {
    // Vertical scrolling keeps both the calendar and the button reachable when the height cannot
    // fit them. Marking the column as a traversal group makes accessibility services move through
    // the picker and button together before leaving the column.
    Column(
        modifier = Modifier
            .padding(
                start = Dimens.grid,
                end = Dimens.grid,
                bottom = Dimens.grid
            )
            .semantics { isTraversalGroup = true }
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With title, headline and mode toggle removed, only the calendar body is shown, and the
        // user cannot change the display mode from here. The selected day and the selected year
        // share one highlight color.
        DatePicker(
            state = state,
            title = null,
            headline = null,
            showModeToggle = false,
            colors = DatePickerDefaults.colors(
                containerColor = IdentityColors.colorsSystemStrokeDisabled.color,
                selectedYearContainerColor = IdentityColors.colorsSystemStrokeSelectedToday.color,
                selectedDayContainerColor = IdentityColors.colorsSystemStrokeSelectedToday.color
            )
        )
        // The padding sets this Spacer's height, giving a gap of Dimens.grid between the picker
        // and the button.
        Spacer(modifier = Modifier.padding(top = Dimens.grid))
        // The enabled flag is fixed to true and does not depend on whether the state holds a
        // selection. The "confirm" test tag lets UI tests find this button.
        AppPrimaryButton().Content(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.grid)
                .testTag("confirm"),
            textStyle = AppButtonStyle().textStyle(),
            enabled = true,
            colors = AppButtonColors.filled(IdentityColors.colorsSystemStrokeSelectedToday),
            dimensions = ButtonDimensions.forSize(ButtonSize.Large),
            onClick = onConfirmClickListener,
            contentPadding = PaddingValues(Dimens.grid)
        ) {
            // The label comes from a string resource, so translations can change it.
            Text(text = stringResource(id = R.string.registration_date_picker_confirm))
        }
    }
}
