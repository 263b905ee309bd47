package com.teldatec.identity.ui.lib

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

/**
 * The main text with its annotated part in the annotation style; a tap on that part calls
 * onClick. When the main text does not hold the annotated part, the part follows it.
 */
@Composable
fun MafTextAnnotation(
    modifier: Modifier = Modifier,
    mainText: String,
    annotatedText: String,
    style: TextStyle,
    annotatedTextStyle: SpanStyle,
    onClick: () -> Unit,
) {
    val start = if (annotatedText.isEmpty()) -1 else mainText.indexOf(annotatedText)
    val text = buildAnnotatedString {
        if (start >= 0) {
            append(mainText.substring(0, start))
            pushStringAnnotation(ANNOTATION_TAG, annotatedText)
            withStyle(annotatedTextStyle) { append(annotatedText) }
            pop()
            append(mainText.substring(start + annotatedText.length))
        } else {
            append(mainText)
            append(" ")
            pushStringAnnotation(ANNOTATION_TAG, annotatedText)
            withStyle(annotatedTextStyle) { append(annotatedText) }
            pop()
        }
    }
    ClickableText(text = text, modifier = modifier, style = style) { offset ->
        if (text.getStringAnnotations(ANNOTATION_TAG, offset, offset).isNotEmpty()) {
            onClick()
        }
    }
}

private const val ANNOTATION_TAG = "annotation"
