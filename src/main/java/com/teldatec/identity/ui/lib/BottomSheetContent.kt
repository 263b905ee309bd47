/*
 * Renders a bottom sheet as one column: an image with a header and subheader, then cancel and
 * success buttons, then an optional footer line. Each text parameter is a string resource id,
 * resolved through rememberLocalizedString. The value 0 means "not set" for footerLine and
 * spanString, and those two ids decide which footer form appears. The cancel and success clicks go
 * straight to the caller's lambdas.
 */
package com.teldatec.identity.ui.lib

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dimens.Spacing
import app.theme.TextStyles
import com.cysanex.base.R
import localization.rememberLocalizedString
import typography.ConfigBuilder
import styles.StyleFormatBuilder
import typography.TypographyProvider

@Composable
fun BottomSheetContent(
  imageResourceId: Int,
  imageContentDescriptionId: Int,
  headerValue: Int,
  subHeaderValue: Int,
  successButtonText: Int,
  footerLine: Int = 0,
  onFooterLineClick: (() -> Unit)? = null,
  onCancelClick: () -> Unit,
  onSuccessClick: () -> Unit,
  spanString: Int = 0,
) {
  // The first value pads the column's left and right edges and is used again as extra horizontal
  // padding on the footer. The second value pads the top and bottom.
  val contentPadding = Spacing.horizontalPadding to Spacing.verticalPadding
  Column(
    modifier = Modifier
      .padding(contentPadding.first, contentPadding.second, contentPadding.first, contentPadding.second)
      .background(TextStyles.backgroundColors().sheetBackground()),
  ) {
    MafImageHeaderSubHeaderUI(
      imageResourceId = imageResourceId,
      imageWidth = Spacing.imageWidth,
      imageHeight = Spacing.imageHeight,
      imageContentDescriptionId = imageContentDescriptionId,
      headerValue = rememberLocalizedString(headerValue),
      subHeaderValue = rememberLocalizedString(subHeaderValue),
    )
    // Both buttons are always enabled, and the cancel label is always the shared cancel string
    // rather than a parameter.
    MafCancelSuccessButtonUI(
      isCancelButtonEnable = true,
      isSuccessButtonEnable = true,
      cancelText = rememberLocalizedString(id = R.string.cancel),
      successText = rememberLocalizedString(id = successButtonText),
      onCancelClick = onCancelClick,
      onSuccessClick = onSuccessClick
    )
    // A footer line is shown only when set; with a span string it becomes a clickable annotation
    if (footerLine != 0) {
      // With a span id set, the span text becomes the clickable part. If onFooterLineClick is
      // null, a click does nothing.
      if (spanString != 0) {
        MafTextAnnotation(
          modifier = Modifier.padding(horizontal = contentPadding.first),
          mainText = rememberLocalizedString(id = footerLine),
          annotatedText = rememberLocalizedString(id = spanString),
          style = ConfigBuilder().typography(TypographyProvider().typography().mainTextStyle())
            .color(TextStyles.textColor()).build(),
          annotatedTextStyle = StyleFormatBuilder().typography(TypographyProvider().typography().linkTextStyle())
            .color(TextStyles.linkColor()).build(),
          onClick = {
            onFooterLineClick?.invoke()
          }
        )
      } else {
        // Without a span id, the footer is plain text with no click handling, so onFooterLineClick
        // is ignored.
        MafText(
          modifier = Modifier.padding(horizontal = contentPadding.first),
          text = rememberLocalizedString(id = footerLine),
          style = ConfigBuilder().typography(TypographyProvider().typography().plainTextStyle()).build(),
        )
      }
    }
  }
}
