/*
 * Shows a full-screen bottom sheet where the user picks a reason for cancelling a shipment and
 * then confirms or declines. showCancelReasonsBottomSheet opens the dialog and, on a background
 * coroutine, starts the fetch callback; the sheet shows a loading indicator while the shared
 * response state is null and the list of reasons once it holds a value. Every row shares one
 * string state holding the chosen reason code and one boolean state that enables the cancel
 * button. Confirming passes the consignment id and that code to cancelCall and then dismisses the
 * sheet through the fragment reference.
 */
package postorder.cancelreasons

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import colors.onPrimaryColor
import colors.radioSelectedColor
import com.jalladex.carrefouruae.landeria.R
import com.cysanex.base.compose.ui.PrimaryButton
import com.cysanex.base.compose.ui.SecondaryButton
import com.teldatec.features.postorder.data.models.cancelreason.CancelReason
import com.teldatec.features.postorder.data.models.cancelreason.CancelReasonsResponse
import components.LoadingIndicator
import app.compose.TradeInBottomSheetFragment
import app.compose.activityComposeDialogWithFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import localization.rememberLocalizedString
import session.AppSession
import typography.bodyTextStyle
import java.util.ArrayList
import kotlin.jvm.internal.Ref

@Composable
fun CancelReasonsBottomSheet(
    cancelReasonsMutableState: MutableState<CancelReasonsResponse?>,
    consignmentId: String,
    includeCod: Boolean,
    dismissBottomSheet: () -> Unit,
    cancelCall: (consignmentId: String, cancelReasonCode: String) -> Unit,
    onGaEventNoCancel: () -> Unit,
) {
    // Remembering the parameter keeps the first state object passed in; a different state object
    // passed on a later recomposition is ignored.
    val cancelReasonsMutableState = remember { cancelReasonsMutableState }
    // Starts false, so the cancel button is disabled until some row is tapped.
    val rememberCancelButtonState = remember { mutableStateOf(false) }
    // Holds the code of the tapped reason; every row compares its own code with it to decide
    // whether its radio button is checked.
    val rememberCancelReasonObserver = remember { mutableStateOf("") }

    // The layout is made anew once the reasons arrive: the constraint layout keeps the loading
    // indicator's measure for the list's box otherwise, and the list is never laid out.
    key(cancelReasonsMutableState.value) {
    // Both selection states are remembered outside the key block, so a choice survives when the
    // layout is rebuilt for a new response.
    ConstraintLayout(
        modifier = Modifier
            .padding(top = 24.dp, bottom = 16.dp)
            .padding(horizontal = 16.dp)
    ) {
        // The three references stack header, list and buttons from top to bottom.
        val (header, cancelReasonsList, buttonLayout) = createRefs()
        Column(
            modifier = Modifier
                .constrainAs(header) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    // The header's bottom links to the list's top and the list links back to it,
                    // which chains the header, the list and the buttons vertically within the
                    // parent.
                    bottom.linkTo(cancelReasonsList.top)
                }
                .fillMaxWidth()
        ) {
            Text(
                text = rememberLocalizedString(R.string.shipment_cancellation),
                modifier = Modifier
                    .wrapContentWidth()
                    .align(alignment = Alignment.CenterHorizontally),
                style = bodyTextStyle.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                text = rememberLocalizedString(R.string.help_us_understand_reason),
                modifier = Modifier
                    .align(alignment = Alignment.Start)
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                style = bodyTextStyle.copy(fontWeight = FontWeight.Normal)
            )
        }

        Box(
            modifier = Modifier
                .constrainAs(cancelReasonsList) {
                    top.linkTo(header.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(buttonLayout.top)
                }
        ) {
            if (cancelReasonsMutableState.value != null) {
                // The state is read again after the null check, and the value is cast to the
                // non-null response type.
                val response = cancelReasonsMutableState.value as CancelReasonsResponse
                // With includeCod, the COD reasons come first: cod [A] and reasons [B, C] give [A,
                // B, C]. A null part is skipped, so if both are null the list is empty and nothing
                // is drawn. Without includeCod, null reasons also leave the box empty.
                val cancelReasonsList = if (includeCod) {
                    val list = ArrayList<CancelReason>()
                    response.cod?.let { cod -> list.addAll(cod) }
                    response.reasons?.let { reason -> list.addAll(reason) }
                    list
                } else {
                    response.reasons
                }
                cancelReasonsList?.let {
                    drawListOfReasons(
                        cancelReasonsList,
                        rememberCancelButtonState,
                        rememberCancelReasonObserver
                    )
                }
            } else {
                LoadingIndicator()
            }
        }

        Row(
            modifier = Modifier
                .constrainAs(buttonLayout) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Only the bottom edge is fixed, so the buttons sit at the bottom of the sheet
                    // and the list fills the space above them.
                    bottom.linkTo(parent.bottom)
                }
                .padding(vertical = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Both columns have weight 1f, so the two buttons split the row's width evenly with
            // 8dp between them.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight()
            ) {
                // Declining reports the event first and then closes the sheet without calling
                // cancelCall.
                SecondaryButton(
                    text = rememberLocalizedString(R.string.no_thanks),
                    onClick = {
                        onGaEventNoCancel.invoke()
                        dismissBottomSheet()
                    },
                )
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight()
            ) {
                PrimaryButton(
                    text = rememberLocalizedString(com.cysanex.base.R.string.cancel_shipment_question),
                    backgroundColor = Color.White,
                    contentColor = onPrimaryColor,
                    onClick = {
                        cancelCall(consignmentId, rememberCancelReasonObserver.value)
                        dismissBottomSheet()
                    },
                    enabled = rememberCancelButtonState.value
                )
            }
        }
    }
    }
}

@Composable
fun drawListOfReasons(
    list: List<CancelReason>,
    cancelButtonState: MutableState<Boolean>,
    rememberCancelReasonObserver: MutableState<String>,
) {
    // The language is read once for the whole list; it must not be null, since each item unwraps
    // it with !!.
    val currentLanguage = AppSession.getInstance().baseSharedPreferences.getCurrentLanguage()
    LazyColumn(
        contentPadding = PaddingValues(top = dimensionResource(R.dimen.layoutMargin20)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layoutMargin8))
    ) {
        // Each item gets the same two shared states, so a tap on one row changes what every row
        // shows.
        items(list) { cancelReason ->
            cancelReasonItem(
                reason = cancelReason,
                currentLanguage = currentLanguage!!,
                reasonObserver = rememberCancelReasonObserver,
                cancelButtonState = cancelButtonState
            )
        }
    }
}

@Composable
fun cancelReasonItem(
    reason: CancelReason,
    currentLanguage: String,
    reasonObserver: MutableState<String>,
    cancelButtonState: MutableState<Boolean>,
) {
    val localizedReason = getLocalizedReason(reason, currentLanguage)
    // Selection compares the string form of the code, so two reasons with equal codes would both
    // show as selected.
    val code = reason.code.toString()
    Row(
        modifier = Modifier
            .clickable {
                reasonObserver.value = code
                cancelButtonState.value = true
            }
            .border(
                width = 1.dp,
                color = colorResource(R.color.colorEAEAEA),
                shape = RoundedCornerShape(dimensionResource(R.dimen.layoutMargin8))
            )
            .fillMaxWidth(1f)
            .padding(PaddingValues(dimensionResource(R.dimen.layoutMargin16)))
    ) {
        // This is recomputed whenever the shared code changes, so selecting a new row unchecks the
        // one chosen before.
        val selected = reasonObserver.value == code
        RadioButton(
            selected = selected,
            onClick = {
                reasonObserver.value = code
                cancelButtonState.value = true
            },
            enabled = true,
            colors = RadioButtonDefaults.colors(selectedColor = radioSelectedColor)
        )
        Spacer(modifier = Modifier.padding(start = 12.dp))
        Text(
            text = localizedReason,
            modifier = Modifier.align(alignment = Alignment.CenterVertically),
            style = bodyTextStyle.copy(fontWeight = FontWeight.Bold)
        )
    }
}

// Unsupported languages fall back to English.
fun getLocalizedReason(reason: CancelReason, currentLanguage: String): String {
    // Example: "ka" gives the Georgian text and "fr" gives the English text. orEmpty turns a
    // missing translation into an empty label.
    return when (currentLanguage) {
        "ar" -> reason.arabic
        "en" -> reason.english
        "ka" -> reason.georgian
        else -> reason.english
    }.orEmpty()
}

fun showCancelReasonsBottomSheet(
    activity: AppCompatActivity,
    includeCod: Boolean,
    consignmentId: String,
    cancelCall: (consignmentId: String, cancelReasonCode: String) -> Unit,
    onGaEventNoCancel: () -> Unit,
    fetchCancelReasonsCallback: () -> Unit,
    cancelReasonsMutableState: MutableState<CancelReasonsResponse?>,
) {
    // The fetch runs 300 ms after the dialog is requested, on an IO thread rather than the main
    // thread. The scope is not tied to the activity, so the callback still runs if the activity
    // goes away first.
    CoroutineScope(Dispatchers.IO).launch {
        delay(300)
        fetchCancelReasonsCallback.invoke()
    }
    // The dismiss lambda is built before the dialog exists, so it reaches the fragment through
    // this reference. The element stays null until activityComposeDialogWithFlags returns, and the
    // safe call makes a dismiss before then do nothing.
    val cancelReasonBottomSheet = Ref.ObjectRef<TradeInBottomSheetFragment>()
    cancelReasonBottomSheet.element = activity.activityComposeDialogWithFlags({
        CancelReasonsBottomSheet(
            cancelReasonsMutableState = cancelReasonsMutableState,
            consignmentId = consignmentId,
            includeCod = includeCod,
            dismissBottomSheet = { cancelReasonBottomSheet.element?.dismiss() },
            cancelCall = cancelCall,
            onGaEventNoCancel = onGaEventNoCancel,
        )
    }, fullScreen = true)
}
