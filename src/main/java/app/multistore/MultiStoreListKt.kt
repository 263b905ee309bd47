/*
 * Renders a scrollable list of store cards and reports taps back to the caller. Each card shows
 * the store's name and a status line about its opening hours. SetMultiStoreList lays out one
 * MultiStoreListItem per entry, and each item debounces its own taps before calling onItemClick.
 * getTimeInfo turns a store's closed flag and hour strings into styled text. getTimeInfo reads
 * LocalContext and colour resources, so it can only run during composition, as the item calls it.
 */
package app.multistore

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.store.Stores
import app.ui.util.LocalizedStrings
import com.jalladex.carrefour.instore.style.R as StyleR
import com.cysanex.base.R
import com.cysanex.base.utils.DateMillisUtils
import fonts.FontFamilies
import fendemex.DiscoverUtils
import java.util.Locale

/**
 * Items are created by index without keys, so each item's remembered state belongs to its position
 * in storeList rather than to a particular store. An empty list yields an empty column with only
 * its content padding.
 */
@Composable
fun SetMultiStoreList(storeList: List<Stores>, onItemClick: (Stores?) -> Unit) {

    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 12.dp
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        items(storeList.size) { index ->
            MultiStoreListItem(storeList[index], onItemClick)
        }
    }

}

@Composable
fun MultiStoreListItem(store: Stores, onItemClick: (Stores?) -> Unit) {
    // Chooses the card border colour: color_primary when true, otherwise recycler_view_background.
    val selectedStore = remember { mutableStateOf(false) }
    // This is remembered state, so it keeps its value across recompositions.
    // The debounce spans clicks across compositions of this item.
    var latestClickTime by remember { mutableStateOf(0L) }
    val elevation: Dp = 0.dp
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Example with getDuration() returning 500: a tap at 10,000 ms is passed on, one
                // at 10,300 is dropped since 300 < 500, and one at 10,500 goes through. A dropped
                // tap leaves latestClickTime unchanged, so the window counts from the last
                // accepted tap. The initial 0 lets the first tap through.
                val currentTimeMillis = System.currentTimeMillis()
                // ignore clicks that follow the previous one too closely
                if (currentTimeMillis - latestClickTime < DiscoverUtils.getDuration()) {
                    return@clickable
                }
                latestClickTime = currentTimeMillis
                // Passes this item's non-null store, even though the callback type allows null.
                onItemClick(store)
            },
        shape = RoundedCornerShape(8.dp),
        color = Color.White,
        border = if (selectedStore.value)
            BorderStroke(1.dp, colorResource(id = R.color.color_primary))
        else
            BorderStroke(1.dp, colorResource(id = R.color.recycler_view_background)),
        elevation = elevation
    ) {
        Row {
            // The column fills the card width inside 16 dp of padding and stacks the store name
            // above the time line.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.Start,
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .align(androidx.compose.ui.Alignment.CenterVertically)
            ) {
                Text(
                    text = store.storeName.toString(),
                    style = TextStyle(
                        color = colorResource(id = R.color.color_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = FontFamilies.defaultFontFamily()
                    )
                )
                val timeInfo = getTimeInfo(store)
                Text(
                    text = timeInfo,
                    style = TextStyle(
                        color = colorResource(id = com.jalladex.carrefouruae.fendemex.R.color.black),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W600,
                        fontFamily = FontFamilies.defaultFontFamily()
                    )
                )
            }
        }
    }
}

/**
 * Checks cases in order. isClosed gives red closed text. A null or blank closing time, then a null
 * or blank starting time, gives an empty string. Equal starting and closing strings give the
 * open-24-hours text. Anything else gives the open text followed by the formatted closing time. It
 * is composable only because it reads LocalContext and colorResource.
 */
@Composable
fun getTimeInfo(store: Stores): AnnotatedString {
    val context = LocalContext.current
    if (store.isClosed) {
        return buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = Color.Red,
                    fontWeight = FontWeight.W600
                ),
                block = {
                    append(LocalizedStrings.getString(context, StyleR.string.scng_closed))
                }
            )
        }

    } else {
        val closingTime = store.closingHours
        if (closingTime.isNullOrBlank()) {
            // no closing hours to show
            return buildAnnotatedString {
                append("")
            }
        } else {
            val startTime = store.startingHours
            // Starting hours are checked only once closing hours are known to be non-blank. The
            // 24-hour case compares the two strings exactly, so "08:00:00" and "08:00" do not
            // count as equal.
            if (startTime.isNullOrBlank()) {
                // no starting hours to show
                return buildAnnotatedString {
                    append("")
                }
            } else if (startTime.equals(closingTime)) {
                // this means store has 24 hrs open
                return buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = R.color.color_primary),
                            fontWeight = FontWeight.W600
                        ),
                        block = {
                            append(LocalizedStrings.getString(context, StyleR.string.scng_open_24_hours))
                        }
                    )
                }
            } else {
                return buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = R.color.color_primary),
                            fontWeight = FontWeight.W600
                        ),
                        block = {
                            append(LocalizedStrings.getString(context, StyleR.string.scng_open))
                            append(". ")
                        }
                    )


                    // Converts closingHours using the pattern strings "HH:mm:ss" and "hh:mm a".
                    // The label handling below expects the result to end in " AM" or " PM".
                    var time = DateMillisUtils.formatTime(
                        store.closingHours,
                        "HH:mm:ss",
                        "hh:mm a"
                    )
                    // without a formatted closing time nothing is shown at all
                    if (time.isNullOrBlank()) {
                        // buildAnnotatedString is inline, so this return leaves getTimeInfo itself
                        // and discards the "open. " text already appended.
                        return AnnotatedString("")
                    }
                    val amPmLabel: String
                    // Example: a formatted "09:30 PM" becomes "09:30" plus the localized pm label,
                    // uppercased with the default locale. The final line reads closes-text, space,
                    // "09:30", space, label. A time with neither suffix keeps its full text and
                    // gets an empty label, leaving a trailing space.
                    if (time.endsWith("AM")) {
                        amPmLabel = LocalizedStrings.getString(context, R.string.am)
                        time = time.removeSuffix(" AM")
                    } else if (time.endsWith("PM")) {
                        amPmLabel = LocalizedStrings.getString(context, R.string.pm)
                        time = time.removeSuffix(" PM")
                    } else {
                        amPmLabel = ""
                    }
                    append(
                        LocalizedStrings.getString(context, StyleR.string.scng_closes) + " " + time + " " + amPmLabel.uppercase(
                            Locale.getDefault()
                        )
                    )
                }
            }
        }
    }
}
