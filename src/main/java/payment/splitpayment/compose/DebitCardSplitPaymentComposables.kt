/*
 * Keeps reusable Compose lambdas: a text that says a payment is processing, a back arrow icon, and
 * a row-scoped action that shows a small progress spinner inside an IconButton. Because they are
 * vals in an object, every caller gets the same lambda instance instead of a new one per call.
 */
package payment.splitpayment.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teldatec.features.payment.R
import theme.Styles

object DebitCardSplitPaymentComposables {

    /**
     * The text comes from a string resource, so it follows the app's locale; the size is fixed at
     * 16sp.
     */
    val processingTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.processing_your_payment),
            fontSize = 16.sp
        )
    }

    /**
     * The contentDescription is the literal "backIcon", not a string resource.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "backIcon",
            tint = Styles.black()
        )
    }

    val contentLambda: @Composable () -> Unit = {
        Column {
            // The spinner is the column's only child. With no progress value it spins
            // indeterminately, at 15dp with a 1dp stroke.
            CircularProgressIndicator(
                modifier = Modifier.size(15.dp),
                color = Styles.black(),
                strokeWidth = 1.dp
            )
        }
    }

    /**
     * The RowScope receiver lets it be passed where a row content lambda is expected. onClick is
     * empty, so tapping the button does nothing.
     */
    val topAppBarLambda: @Composable RowScope.() -> Unit = {
        IconButton(onClick = {}, content = contentLambda)
    }
}
