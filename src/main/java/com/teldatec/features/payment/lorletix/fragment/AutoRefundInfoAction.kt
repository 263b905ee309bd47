package com.teldatec.features.payment.lorletix.fragment

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** The info action beside the automatic-refund switch: opens the sheet that explains it. */
@Composable
internal fun AutoRefundInfoAction(onInfoClick: () -> Unit) {
    TextButton(onClick = onInfoClick) { Text(text = "i") }
}
