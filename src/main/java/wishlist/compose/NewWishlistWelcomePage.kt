/*
 * Draws the wishlist welcome screen: a scrollable, centred block with an empty-list animation, a
 * greeting built from the user name and two benefit rows, above a fixed create-list button. The
 * outer Column fills the screen. The inner Column takes weight 1f, so it absorbs all leftover
 * height while the button and bottom spacer keep their own size. Clicking the button does nothing
 * but forward to onAddNewList from the wrapper.
 */
package wishlist.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import buttons.CreateNewListButton
import com.jalladex.carrefouruae.R
import com.cysanex.base.feature.featuretoggle.lottiefiles.helper.LottieFilesHelperImp
import app.compose.LottieFilesAnimation as EmptyListImage
import localization.getLocalizedString as stringResource
import localization.rememberLocalizedFormattedString as stringResource
import typography.titleTextStyle

@Composable
fun NewWishlistWelcomePage(
    stateData: NewListWelcomePageEventWrapper
) {
    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.colorF7F8F9))
        ) {
            // Weight 1f gives this column the height left after the button and spacer, and
            // verticalScroll lets its content scroll when it is taller than that space.
            Column(
                modifier = Modifier
                    .padding(horizontal = 60.dp, vertical = 4.dp)
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Lottie animation shown for an empty list
                val lottieURL = LottieFilesHelperImp.getWishlistViewConfigData()?.emptyList
                // lottieURL is null when the config data or its emptyList is missing, and it is
                // passed on to the animation unchanged.
                EmptyListImage(Modifier, lottieURL)
                // The title string receives userName as its format argument.
                Text(
                    text = stringResource(
                        id = R.string.wishlis_welcome_title_msg,
                        stateData.userName
                    ),
                    modifier = Modifier.padding(vertical = 5.dp),
                    textAlign = TextAlign.Center,
                    style = titleTextStyle
                )
                BenefitItem(
                    icon = painterResource(id = R.drawable.ic_clock),
                    title = stringResource(id = R.string.save_time),
                    description = stringResource(id = R.string.save_time_desc)
                )

                BenefitItem(
                    icon = painterResource(id = R.drawable.ic_discount),
                    title = stringResource(id = R.string.save_money),
                    description = stringResource(id = R.string.save_money_desc)
                )

            }
            // The button sits outside the scrolling column, so it stays visible however far the
            // content above is scrolled.
            CreateNewListButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                label = stringResource(id = R.string.wishlist_page_create_new_list),
                onClick = { stateData.onAddNewList() }
            )
            // Keeps 16dp between the button and the screen's bottom edge.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
