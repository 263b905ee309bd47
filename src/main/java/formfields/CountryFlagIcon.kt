package formfields

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import icons.Icon
import icons.IconExt

/**
 * A country's flag as the form fields draw it: the flag drawable this id names, at the icon size of
 * the fields; null for no country (null or 0).
 */
@Composable
fun Int?.countryIdToFlagIcon(): Icon? =
    this?.takeIf { it != 0 }?.let { Icon().painter(painterResource(it)).size(IconExt.size24) }
