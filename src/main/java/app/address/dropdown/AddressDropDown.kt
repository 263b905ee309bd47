package app.address.dropdown

import androidx.compose.runtime.Composable
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.address.R
import widgets.inputfields.ValidatedFieldBase

/**
 * Area picker, enabled only when there is at least one area to choose.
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
    DropDownInputField(
        textField = textFieldState,
        label = LocalizedStrings.getLocalizedString(R.string.title_area),
        optionList = areaList,
        onOptionClickListener = onItemClick,
        isEnabled = areaList.isNotEmpty(),
    )
}

/**
 * City picker, enabled only when there is at least one city to choose.
 */
@Composable
fun CityDropDown(
    cityList: List<String>,
    textFieldState: ValidatedFieldBase,
    onItemClick: (
        String,
        Int,
    ) -> Unit,
) {
    DropDownInputField(
        textField = textFieldState,
        label = LocalizedStrings.getLocalizedString(R.string.title_city),
        optionList = cityList,
        onOptionClickListener = onItemClick,
        isEnabled = cityList.isNotEmpty(),
    )
}

/**
 * Zone picker, enabled only when there is at least one zone to choose.
 */
@Composable
fun ZoneDropDown(
    zoneList: List<String>,
    textFieldState: ValidatedFieldBase,
    onItemClick: (
        String,
        Int,
    ) -> Unit,
) {
    DropDownInputField(
        textField = textFieldState,
        label = LocalizedStrings.getLocalizedString(R.string.title_zone),
        optionList = zoneList,
        onOptionClickListener = onItemClick,
        isEnabled = zoneList.isNotEmpty(),
    )
}
