/*
 * Renders an address search header above an autocomplete field, with a dropdown of place
 * predictions and an optional warning strip. LocationSearchBar picks a localized title from the
 * AddressUiState flags and passes everything to SearchBarContent. SearchBarContent turns
 * uiState.predictions into dropdown items, and RowDropDown draws each one. Edits, clears and
 * selections are reported upward through searchTextValueChange and onSearchTextChanged. Prediction
 * fetches are debounced by a coroutine Job kept in remembered state, and the caller supplies the
 * new searchText and uiState on the next composition.
 */
package location.searchbar

import address.location.StyleSpanHolder
import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.material.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.address.AddressUtils
import app.address.formatDecimal
import dimens.Dimens
import typography.ConfigBuilder
import textstyle.TextStyleBuilder
import app.theme.TextStyles
import localization.rememberLocalizedString
import ui.autocomplete.AutoCompleteBox
import autocomplete.AutoCompleteItem
import uistate.AddressUiState
import autocomplete.AutoCompleteSearchBar
import autocomplete.toAutoCompleteItems
import com.jalladex.carrefouruae.address.R
import com.cysanex.base.utils.highlightQuery
import com.google.android.libraries.places.api.model.AutocompletePrediction
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Stateless entry point: it holds no text or prediction state of its own and only shows what the
 * caller supplies in searchText and uiState.
 */
@ExperimentalComposeUiApi
@Composable
fun LocationSearchBar(
    searchText: String,
    clearPredictions: () -> Unit,
    onSearchTextChanged: (Boolean, Boolean, String) -> Unit,
    fetchPredictions: (String) -> Unit,
    searchTextValueChange: (String?) -> Unit,
    onSearchFocus: () -> Unit,
    uiState: AddressUiState
) {
    Column {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.searchBarHeight())
            .background(ComposeColor(Color.parseColor("#FAFAFB")))
            .padding(horizontal = Dimens.horizontalPadding()),
            contentAlignment = Alignment.CenterStart) {
            // hasCityZone is checked first, so it wins even when hasArea or hasBlock is also true.
            // The second label is used only when both hasArea and hasBlock are false. If either of
            // them is true and there is no city zone, the block label is used.
            val title = when {
                uiState.hasCityZone -> {
                    rememberLocalizedString(id = R.string.label_search_city_zone_area_street_building)
                }
                !uiState.hasArea && !uiState.hasBlock -> {
                    rememberLocalizedString(id = R.string.label_search_area_street_building)
                }
                else -> {
                    rememberLocalizedString(id = R.string.label_search_city_block_area_street_building)
                }
            }
            Text(
                text = title,
                style = TextStyleBuilder().font(ConfigBuilder().build().fontFamily()).color(TextStyles.textPrimary()).weight(FontWeight.W700).build(),
            )
        }
        SearchBarContent(
            uiState,
            searchText,
            clearPredictions,
            onSearchFocus,
            onSearchTextChanged,
            fetchPredictions,
            searchTextValueChange,
        )
    }
}

@ExperimentalComposeUiApi
@Composable
private fun SearchBarContent(uiState: AddressUiState,
                             searchText: String,
                             clearPredictions: () -> Unit,
                             onSearchFocus: () -> Unit,
                             onSearchTextChanged: (Boolean, Boolean, String) -> Unit,
                             fetchPredictions: (String) -> Unit,
                             searchTextValueChange: (String?) -> Unit) {
    // A null predictions list becomes an empty ArrayList, so the dropdown then shows no rows. The
    // predicate passed to toAutoCompleteItems returns true for every pair.
    val resultsDropDown = uiState.predictions?.toAutoCompleteItems { _, _ -> true } ?: ArrayList()

    val keyboardController = LocalSoftwareKeyboardController.current

    val scope = rememberCoroutineScope()
    // Holds the pending debounced fetch. It is remembered, so it survives recomposition and the
    // next keystroke can cancel it.
    val job: MutableState<Job?> = remember { mutableStateOf(null) }

    AutoCompleteBox(
        items = resultsDropDown,
        itemContent = { prediction: AutoCompleteItem<AutocompletePrediction> ->
            val text = prediction.value.getFullText(StyleSpanHolder.defaultStyleSpan).toString()
            val distanceMeters = prediction.value.distanceMeters
            RowDropDown(
                query = searchText,
                text = text,
                distance = distanceMeters?.let { (it / 1000.0).toFloat() }
            )
        }
    ) {
        val localView = LocalView.current

        // When a prediction is picked, its full text replaces the box query and the caller's text,
        // focus is cleared, and onSearchTextChanged gets true as its first flag. No other path in
        // this file passes true there.
        this.setOnItemSelected { prediction ->
            val text = prediction.value.getFullText(StyleSpanHolder.defaultStyleSpan).toString()
            this.setQuery(text)
            searchTextValueChange(text)
            localView.clearFocus()
            onSearchTextChanged(true, false, text)
        }
        Column {
            val isEnabled = uiState.isEnabled
            val showWarning = uiState.showWarning

            val txtResetAreaStreetBuilding = rememberLocalizedString(id = R.string.label_area_street_building)
            AutoCompleteSearchBar(
                modifier = Modifier.testTag("AutoCompleteSearchBar"),
                text = searchText,
                enabled = isEnabled,
                showWarning = showWarning,
                label = txtResetAreaStreetBuilding,
                onReset = {
                    onSearchTextChanged(false, false, searchText)
                },
                onClear = {
                    this@AutoCompleteBox.setQuery("")
                    searchTextValueChange(null)
                    localView.clearFocus()
                    onSearchTextChanged(false, false, "")
                },
                onFocusChanged = { isFocused ->
                    this@AutoCompleteBox.setExpanded(isFocused)
                    if (!isFocused) {
                        keyboardController?.hide()
                    } else {
                        onSearchFocus()
                        keyboardController?.show()
                    }
                },
                onQueryChanged = { query ->
                    if (!query.startsWith(AddressUtils.getAllowedCharsPattern())) {
                        // Typing is the only path that calls onSearchTextChanged with true as its
                        // second flag.
                        searchTextValueChange(query)
                        onSearchTextChanged(false, true, query)
                        // A blank query still updates the caller's text, but it clears predictions
                        // instead of starting a fetch.
                        if (!query.isBlank()) {
                            // At most one fetch is pending at a time. Each keystroke inside the
                            // 300 ms window cancels the pending job and schedules one with the
                            // latest query.
                            job.value?.cancel()
                            // If this job is cancelled during the delay, fetchPredictions never
                            // runs for that query. For example, typing three characters 100 ms
                            // apart gives one fetch, for the third query, 300 ms after the last
                            // keystroke.
                            job.value = scope.launch {
                                delay(300) //Debouncing Google Places API calls
                                fetchPredictions(query)
                                // Clearing the handle marks that no fetch is scheduled.
                                job.value = null
                            }
                            // The box query is updated right away, before the debounced fetch has
                            // run.
                            this@AutoCompleteBox.setQuery(query)
                        } else clearPredictions()
                    }
                    else {
                        // Queries that start with the value from
                        // AddressUtils.getAllowedCharsPattern() are not forwarded to the caller at
                        // all. They only clear predictions.
                        clearPredictions()
                    }
                }
            )

            // The warning strip is drawn below the search bar. It follows uiState.showWarning, the
            // same flag that is passed to AutoCompleteSearchBar as showWarning.
            if (uiState.showWarning) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(TextStyles.divider().toColor())
                )
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.searchBarHeight())
                    .background(TextStyles.warningBackground().toColor())
                    .padding(horizontal = Dimens.horizontalPadding()),
                    contentAlignment = Alignment.CenterStart) {
                    Row (verticalAlignment = Alignment.CenterVertically) {

                        Image(
                            painter = painterResource(id = R.drawable.warning_icon),
                            contentDescription = rememberLocalizedString(id = R.string.cd_location_warning_icon),
                            modifier = Modifier.width(24.dp).height(24.dp)
                        )

                        // Uses the same precedence as the header title: city zone first, then the
                        // case where both area and block are missing, then the block variant.
                        val text = when {
                            uiState.hasCityZone -> {
                                rememberLocalizedString(id = R.string.label_please_search_city_zone_area_street_building)
                            }
                            !uiState.hasArea && !uiState.hasBlock -> { rememberLocalizedString(id = R.string.label_please_search_area_street_building)}
                            else -> {
                                rememberLocalizedString(id = R.string.label_please_search_city_block_area_street_building)
                            }
                        }
                        Text(
                            text = text,
                            modifier = Modifier.padding(start = Dimens.spacing()),
                            style = TextStyleBuilder().font(ConfigBuilder().build().fontFamily()).color(TextStyles.warningText()).weight(FontWeight.W400).build(),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one dropdown row: an optional pin and distance column taking a fifth of the width, then
 * the prediction text on a single line with the query highlighted.
 */
@Composable
private fun RowDropDown(
    query: String,
    text: String,
    distance: Float?
) {
    Row (verticalAlignment = Alignment.CenterVertically){
        distance?.let {
            Column(modifier = Modifier
                .padding(start = Dimens.horizontalPadding())
                .fillMaxWidth(0.2f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){
                Image(
                    painter = painterResource(id = R.drawable.location_map_pin),
                    contentDescription = "",
                )
                // Starts empty and is filled by the SideEffect after composition. The first frame
                // therefore shows only the unit label, and the row recomposes once dist changes.
                val dist = remember {
                    mutableStateOf("")
                }
                SideEffect {
                    dist.value = formatDecimal(distance)
                }
                Text(
                    text = "${dist.value} ${rememberLocalizedString(id = R.string.value_km)}",
                    style = TextStyleBuilder().font(ConfigBuilder().build().fontFamily()).color(TextStyles.textPrimary()).weight(FontWeight.W400).build(),
                )
            }
        }
        // remember has no keys, so this state stays with the row. The SideEffect below runs after
        // every successful composition, so a new text or query is highlighted one recomposition
        // later.
        val annotatedText = remember {
            mutableStateOf(AnnotatedString(""))
        }
        SideEffect {
            annotatedText.value = text.highlightQuery(query)
        }
        // Long addresses are cut to one line with an ellipsis, so every row keeps the same height.
        Text(
            text = annotatedText.value,
            modifier = Modifier                .fillMaxWidth()
                .padding(
                    horizontal = Dimens.horizontalPadding(),
                    vertical = Dimens.spacing(),
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
