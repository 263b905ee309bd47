/*
 * Renders the payment-failure screen as one Compose column: a title, a failure animation, up to
 * four label/value rows, an optional card refund note and a button that returns control through
 * onCtaClick. Each of the three model rows appears only when its PaymentErrorModel field is
 * non-null and non-empty. The date row depends only on the formatted current time being non-empty.
 * FailureItem draws every row in the same label-over-value style.
 */
package app.payment.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cysanex.base.compose.ui.CarrefourPrimaryButton
import com.cysanex.base.feature.featuretoggle.lottiefiles.helper.LottieFilesHelperImp
import com.cysanex.base.utils.DateMillisUtils
import com.teldatec.features.payment.R
import com.teldatec.features.payment.data.model.PaymentErrorModel
import app.ui.util.LocalizedStrings
import localization.getLocalizedString
import app.compose.LottieFilesAnimation
import app.colors.buttonTextColor
import app.colors.valueTextColor
import typography.labelTextStyle
import typography.titleTextStyle
import app.typography.valueTextStyle
import java.util.Date

@Composable
fun PaymentFailureView(
    modifier: Modifier = Modifier,
    errorModel: PaymentErrorModel,
    onCtaClick: () -> Unit
) {
    Column(
        modifier = modifier
            .padding(
                horizontal = 16.dp,
                vertical = 28.dp
            )
            .fillMaxWidth()
    ) {
        Text(
            text = getLocalizedString(id = R.string.your_transaction_failed_error),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = titleTextStyle.copy(fontSize = 20.sp)
        )

        LottieFilesAnimation(
            modifier = Modifier,
            resource = LottieFilesHelperImp.getPaymentViewConfigData()?.processingFailed
        )

        // The reason row has no divider above it, while the amount, reference and date rows each
        // add one before themselves. So if the reason is missing, the first row shown still starts
        // with a divider.
        errorModel.errorMessage?.takeIf { it.isNotEmpty() }?.let { errorMessage ->
            FailureItem(
                label = getLocalizedString(id = R.string.reason_for_failure),
                value = errorMessage,
                isDate = false
            )
        }

        errorModel.amount?.takeIf { it.isNotEmpty() }?.let { amount ->
            Divider(modifier = Modifier.padding(vertical = 10.dp))
            FailureItem(
                label = getLocalizedString(id = com.jalladex.carrefouruae.landeria.R.string.amount_label),
                value = amount,
                isDate = false
            )
        }

        errorModel.referenceNumber?.takeIf { it.isNotEmpty() }?.let { referenceNumber ->
            Divider(modifier = Modifier.padding(vertical = 10.dp))
            FailureItem(
                label = getLocalizedString(id = R.string.reference_nulmber),
                value = referenceNumber,
                isDate = false
            )
        }

        // The date is the device's current time at composition, not a value from errorModel, and
        // is read again on every recomposition. The pattern gives day, short month name,
        // four-digit year and 12-hour time with an AM/PM marker.
        DateMillisUtils.formatDate(Date(), "dd MMM yyyy hh:mm a")?.takeIf { it.isNotEmpty() }?.let { date ->
            Divider(modifier = Modifier.padding(vertical = 10.dp))
            FailureItem(
                label = getLocalizedString(id = R.string.date_time_of_trasaction),
                value = date,
                isDate = true
            )
        }

        // Only card payments get the refund note; other payment types show nothing here.
        if (errorModel.isCardPayment) {
            Text(
                text = getLocalizedString(
                    id = R.string.payment_failure_card_refund_message,
                ),
                modifier = Modifier.padding(top = 32.dp)
            )
        }

        Box(modifier = Modifier.padding(top = 16.dp)) {

            // The button's only action is onCtaClick, so the caller decides what trying another
            // method leads to.
            CarrefourPrimaryButton(
                textComposable = getLocalizedString(
                    id = com.cysanex.base.R.string.try_another_method
                ),
                containerColor = Color.White,
                textColor = buttonTextColor,
                onClickComposable = onCtaClick )

        }
    }
}

@Composable
private fun FailureItem(modifier: Modifier = Modifier, label: String, value: String, isDate: Boolean = false) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = label,
            style = labelTextStyle
        )
        Text(
            text = value,
            modifier = Modifier
                .padding(top = 4.dp),
            style = valueTextStyle.copy(
                color = valueTextColor,
                textDirection = if(isDate) TextDirection.Ltr else TextDirection.Unspecified
            )
        )
    }
}
