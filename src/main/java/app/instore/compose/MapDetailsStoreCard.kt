/*
 * Draws a white, rounded store card for a map screen from one Stores value. A text column on the
 * left shows the name, distance, address and, when both hour fields pass InStoreHelper.isValid,
 * one of three hours lines. A building image sits on the right, and a button below hands the same
 * store to the given MapClickListener. The card keeps no state of its own, so each recomposition
 * reads the store fields again.
 */
package app.instore.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import colors.GRAY
import colors.GRAY_DARK1
import colors.GREEN
import colors.WHITE

import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.UnmannedScreen
import com.cysanex.base.utils.DateMillisUtils

import theme.AppTheme

import fonts.appFontFamily

import java.util.Locale

import listener.MapClickListener

import app.store.Stores

import resources.getString

/**
 * Everything the card shows comes from store, and the only outgoing action is
 * storeMapClickListener.onStoreClick.
 */
@Composable
fun MapDetailsStoreCard(
    store: Stores,
    target: UnmannedScreen,
    storeMapClickListener: MapClickListener,
) {
    // Width is the screen width in dp divided by 1.3, so a 360dp screen gives a card about 276.9dp
    // wide. Height is fixed at 200dp. The padding comes after background, so the white shape also
    // covers the 16dp inset.
    Column(
        modifier = Modifier
            .background(color = WHITE, shape = RoundedCornerShape(8.dp))
            .width((LocalConfiguration.current.screenWidthDp / 1.3).dp)
            .height(200.dp)
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // weight(1f) gives this column whatever width the Row has left after the image and the
            // 8dp gap. The image's width is set first and the text takes the rest.
            Column(modifier = Modifier.height(IntrinsicSize.Max).weight(1f)) {
                // A null name renders as empty text rather than failing. The fixed 250dp width
                // plus maxLines = 1 cut long names with an ellipsis.
                Text(
                    text = store.storeName ?: "",
                    fontSize = 16.sp,
                    color = Color.Black,
                    modifier = Modifier
                        .padding(bottom = 2.dp)
                        .width(250.dp),
                    lineHeight = 20.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = appFontFamily(),
                )
                // A null distance falls back to "0", so the line still shows a number followed by
                // the localized kilometre label, for example "0 km".
                Text(
                    "${store.distanceFromStore ?: "0"} ${getString(strResId = R.string.scng_Km)}",
                    modifier = Modifier.padding(bottom = 2.dp),
                    color = GRAY,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily(),
                )
                // At most two lines are shown. No overflow is set, so longer addresses are clipped
                // instead of ending in an ellipsis.
                Text(
                    store.storeAddress.toString(),
                    modifier = Modifier.padding(bottom = 2.dp),
                    color = GRAY,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    maxLines = 2,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily(),
                )
                // If either hour field fails InStoreHelper.isValid, the whole hours block is
                // skipped and the card shows only name, distance and address.
                if (((InStoreHelper.isValid(store.startingHours) && InStoreHelper.isValid(
                        store.closingHours
                    )))
                ) {
                    // isClosed is checked first. A closed store whose start and closing hours are
                    // equal therefore still shows the closed message, not "open 24 hours".
                    if (store.isClosed) {
                        // The opening time is passed to formatDate with an input pattern of
                        // "HH:mm:ss" and an output pattern of "hh:mm a", so a 24-hour value is
                        // meant to come out in 12-hour form after the localized "opens" message.
                        Text(
                            "${getString(strResId = R.string.instore_store_open_msg)} ${
                                DateMillisUtils.formatDate(
                                    store.startingHours,
                                    "HH:mm:ss",
                                    "hh:mm a"
                                )
                            }",
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                            color = GRAY,
                            fontFamily = appFontFamily(),
                        )
                        // This is a second line under the opening time, with the localized closed
                        // label in bold red.
                        val closedText =
                            buildAnnotatedString {
                                withStyle(
                                    SpanStyle(
                                        color = Color.Red,
                                        fontWeight = FontWeight.Bold,
                                    )
                                ) {
                                    append(getString(strResId = R.string.scng_closed))
                                }
                            }
                        Text(
                            closedText,
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                            fontFamily = appFontFamily(),
                        )
                    } else if (((store.closingHours == store.startingHours))) {
                        // Matching start and closing hours are taken to mean the store never
                        // closes, so no time is shown.
                        val open24HoursText =
                            buildAnnotatedString {
                                withStyle(
                                    SpanStyle(
                                        color = GRAY_DARK1,
                                        fontWeight = FontWeight.Bold,
                                    )
                                ) {
                                    append(getString(strResId = R.string.scng_open_24_hours))
                                }
                            }
                        Text(
                            open24HoursText,
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                            fontFamily = appFontFamily(),
                        )
                    } else {
                        // This is the normal open case: a bold grey "open " prefix followed by a
                        // green span with the closing time.
                        val openUntilText =
                            buildAnnotatedString {
                                withStyle(
                                    SpanStyle(
                                        color = GRAY_DARK1,
                                        fontWeight = FontWeight.Bold,
                                    )
                                ) {
                                    append(getString(strResId = R.string.scng_open))
                                    append(" ")
                                }
                                // The closing time is converted the same way as the opening time
                                // above, from "HH:mm:ss" to the 12-hour "hh:mm a" form.
                                val time =
                                    DateMillisUtils.formatDate(
                                        store.closingHours,
                                        "HH:mm:ss",
                                        "hh:mm a"
                                    )
                                var amPm = ""
                                // For example, a formatted time of "09:30 PM" becomes newTime
                                // "09:30" with amPm set to the pm resource string. The final text
                                // then reads closes, 09:30 and the uppercased marker.
                                var newTime = time
                                // Split off the AM/PM marker so a localized one can be shown instead
                                if (!newTime.isNullOrBlank()) {
                                    // AM is tested before PM. Each branch removes only the exact "
                                    // AM" or " PM" suffix, including its leading space.
                                    if (newTime.contains("AM")) {
                                        // The marker strings come from the base module's R class,
                                        // not the style module's R used everywhere else in this
                                        // card.
                                        amPm = getString(strResId = com.cysanex.base.R.string.am)
                                        newTime = newTime.removeSuffix(" AM")
                                    } else if (newTime.contains("PM")) {
                                        amPm = getString(strResId = com.cysanex.base.R.string.pm)
                                        newTime = newTime.removeSuffix(" PM")
                                    }
                                }
                                withStyle(
                                    SpanStyle(
                                        color = GREEN,
                                        fontWeight = FontWeight.Normal,
                                    )
                                ) {
                                    // The marker is uppercased with the device's default locale,
                                    // so a lowercase localized "pm" resource still displays in
                                    // capitals.
                                    append("${getString(strResId = R.string.scng_closes)} ${newTime} ${amPm.uppercase(Locale.getDefault())}")
                                }
                            }
                        Text(
                            openUntilText,
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                            fontFamily = appFontFamily(),
                        )
                    }
                }
            }
            // The image gets its own width before the weighted text column is measured. Its
            // contentDescription is an empty string.
            Image(
                painter = painterResource(id = R.drawable.ic_store_building),
                contentDescription = "",
                modifier = Modifier.padding(end = 4.dp)
            )
        }
        // Fixed 16dp gap between the information row and the button.
        Spacer(modifier = Modifier.height(16.dp))
        // The click passes the whole Stores object to the listener, so the receiver has every
        // field shown on the card. The button is a fixed 140 by 35dp and uses the theme's
        // instoreButton color behind white content.
        Button(
            onClick = {
                storeMapClickListener.onStoreClick(store)
            },
            modifier = Modifier.width(140.dp).height(35.dp),
            shape = RoundedCornerShape(12.dp),
            colors =
                ButtonDefaults.buttonColors(
                    contentColor = WHITE,
                    backgroundColor = AppTheme.colors.instoreButton,
                ),
        ) {
            // The label is the localized "set my store" text.
            Text(
                getString(strResId = R.string.scng_set_my_store),
            )
        }
    }
}
