/*
 * Shows a searchable list of nationalities in a scaffold capped at 75% of the screen height, and
 * passes the chosen entry to a callback when confirm is pressed. Text typed in the top search
 * field goes to the view model's onSearchTextChange, and the rows come from collecting its
 * countriesList flow, so any filtering happens in the view model and this screen only redraws. The
 * tapped row is kept in local remembered state. The keyboard state from keyboardAsState, together
 * with the screen height, decides whether the confirm button is drawn.
 */
package com.teldatec.identity.ui.registration

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import button.ActionButton
import button.ButtonBorder
import button.ButtonColorsProvider
import button.ButtonShapes
import button.ButtonSize
import com.jalladex.persistence.data.nationality.Nationality
import com.teldatec.identity.R
import dimens.Dimens
import fonts.FontTokens
import colors.AppColors
import searchfield.QuinoaTextField
import searchfield.TextFieldCorners
import searchfield.TextFieldState
import localization.rememberLocalizedString
import textstyle.TextStyleFactory

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NationalityComposeUI(
    viewModel: RegistrationViewModel,
    onConfirmClickListener: (Nationality) -> Unit
) {
    // screenHeightDp is in dp, and the scaffold height uses integer arithmetic, so 800 gives 800 *
    // 75 / 100 = 600 dp and 801 also gives 600.
    val screenHeight = LocalConfiguration.current.screenHeightDp
    val isKeyboardOpen by keyboardAsState()
    val countriesList by viewModel.countriesList.collectAsState()

    // Stays null until a row is tapped. It is remembered but not saved, so it resets if this
    // composable leaves composition.
    var selectedCountry by remember { mutableStateOf<Nationality?>(null) }

    Scaffold(
        modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .padding(Dimens.verticalSearchPadding)
            .height((screenHeight * 75 / 100).dp)
            .background(AppColors.background.color),
        topBar = {
            QuinoaTextField(
                TextStyleFactory().create(FontTokens().body().regular()),
                Modifier.testTag("search"),
                viewModel::onSearchTextChange,
                rememberLocalizedString(R.string.hint_scarch),
                TextFieldState.Default,
                TextFieldCorners.Rounded(5.dp),
            )
        },
        bottomBar = {
            // The confirm button is hidden while the keyboard is open on short screens
            if (isKeyboardOpen == Keyboard.Closed || screenHeight > 580) {
                // The button is drawn unless the keyboard is Opened and the screen is 580 dp or
                // shorter. A 640 dp screen keeps the button visible while typing, but a 560 dp
                // screen drops it.
                ActionButton().Render(
                    Modifier
                        .fillMaxWidth()
                        .background(AppColors.background.color)
                        .padding(top = Dimens.verticalSearchPadding)
                        .testTag("confirm"),
                    ButtonColorsProvider().primaryColors(),
                    true,
                    ButtonBorder.from(AppColors.primary),
                    ButtonShapes.forSize(ButtonSize.Large),
                    onAction = {
                        selectedCountry?.let {
                            // Runs only when a row has been tapped, so pressing confirm with
                            // nothing selected does nothing.
                            onConfirmClickListener(it)
                        }
                    },
                    contentPadding = PaddingValues(Dimens.verticalSearchPadding),
                ) {
                    Text(text = rememberLocalizedString(R.string.confirm))
                }
            }
        }
    ) {
        // Applying the scaffold's inner padding keeps the list from being drawn under the search
        // bar or the confirm button.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .background(AppColors.background.color),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.padding(top = Dimens.verticalSearchPadding))

            // A null list shows the no-value message instead. An empty but non-null list draws an
            // empty LazyColumn with no message.
            countriesList?.let { countryList ->
                LazyColumn(
                    Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(Dimens.normalSpace)
                ) {
                    // Each row is highlighted and bolded when its code matches the selected one.
                    // Because codes are compared rather than instances, the highlight survives a
                    // new list emitted after a search if the codes are equal.
                    items(countryList) { country ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("nationalityItem")
                                .clickable {
                                    selectedCountry = country
                                }
                                .background(
                                    color = if (selectedCountry?.code == country.code) AppColors.primary
                                        .withAlpha(0.2f)
                                        .color else AppColors.background.color,
                                    shape = RoundedCornerShape(Dimens.mediumSpace),
                                )
                        ) {
                            Text(
                                text = country.country_name,
                                modifier = Modifier.padding(
                                    horizontal = Dimens.normalSpace,
                                    vertical = Dimens.mediumSpace
                                ),
                                style = if (selectedCountry?.code == country.code) TextStyleFactory().create(
                                    FontTokens().body().bold()
                                ).toTextStyle() else TextStyleFactory().create(
                                    FontTokens().body().regular()
                                ).toTextStyle()
                            )
                        }
                    }
                }
            } ?: Text(
                text = rememberLocalizedString(R.string.error_no_value_found),
                modifier = Modifier.padding(
                    horizontal = Dimens.normalSpace,
                    vertical = Dimens.mediumSpace
                ),
                style = TextStyleFactory().create(FontTokens().body().bold()).toTextStyle()
            )
        }
    }
}

/**
 * Reports whether the soft keyboard is open by checking the window's visible frame on every global
 * layout pass. It returns a State so that readers recompose when the value flips.
 */
@Composable
internal fun keyboardAsState(): State<Keyboard> {
    // Starts as Closed, so the keyboard is treated as hidden until the first layout callback runs.
    val keyboardState = remember { mutableStateOf(Keyboard.Closed) }
    val view = LocalView.current

    // Add listener on view
    DisposableEffect(view) {
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            // The gap between the root view's bottom and the visible frame's bottom. For example,
            // a root height of 2000 px with a visible bottom of 1200 px gives 800 px.
            val keypadHeight = screenHeight - rect.bottom

            // Continuing the example, 800 > 2000 * 0.15 = 300, so the result is Opened. Smaller
            // gaps under the 15% threshold count as Closed.
            keyboardState.value = if (keypadHeight > screenHeight * 0.15) {
                // Keyboard is opened
                Keyboard.Opened
            } else {
                Keyboard.Closed
            }
        }

        // The effect is keyed on the view, so if LocalView changes, the old listener is disposed
        // before a new one is registered.
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)
        // Remove listener at disposal
        onDispose {
            // The same listener instance that was added is removed here, so layout passes stop
            // writing to a state that is no longer read.
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }

    // Exposed as a read-only State, so callers read it by delegation and cannot set it.
    return keyboardState
}
