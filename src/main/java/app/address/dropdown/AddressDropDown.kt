/*
 * Three composables build area, city and zone pickers on MafDropDown, and they differ only in the
 * localized title and the option list. Each one passes its text field state and click callback
 * straight through, and disables the field while its list is empty.
 */
package app.address.dropdown

import androidx.compose.runtime.Composable
import localization.rememberLocalizedString
import com.jalladex.carrefouruae.address.R
import widgets.inputfields.ValidatedFieldBase

/**
 * An empty areaList disables the field, so no area can be picked until options arrive.
 */
@Composable
fun AreaDropDown(
    areaList: List<String>,
    textFieldState: ValidatedFieldBase,
    onItemClick: (
        String,
        Int,
    ) -> Unit,
) {
    // The (String, Int) callback is passed on unchanged, and MafDropDown supplies the values it
    // receives.
    MafDropDown(
        textFieldState = textFieldState,
        title = rememberLocalizedString(R.string.title_area),
        optionList = areaList,
        onItemClick = onItemClick,
        enabled = areaList.isNotEmpty(),
    )
}

@Composable
fun CityDropDown(
    cityList: List<String>,
    textFieldState: ValidatedFieldBase,
    onItemClick: (
        String,
        Int,
    ) -> Unit,
) {
    MafDropDown(
        textFieldState = textFieldState,
        title = rememberLocalizedString(R.string.title_city),
        optionList = cityList,
        onItemClick = onItemClick,
        enabled = cityList.isNotEmpty(),
    )
}

@Composable
fun ZoneDropDown(
    zoneList: List<String>,
    textFieldState: ValidatedFieldBase,
    onItemClick: (
        String,
        Int,
    ) -> Unit,
) {
    MafDropDown(
        textFieldState = textFieldState,
        title = rememberLocalizedString(R.string.title_zone),
        optionList = zoneList,
        onItemClick = onItemClick,
        enabled = zoneList.isNotEmpty(),
    )
}
