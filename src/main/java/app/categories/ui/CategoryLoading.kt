/*
 * Draws a fixed skeleton of the category menu: two columns of grey rounded blocks stand in for the
 * main-category and sub-category lists. It holds no state and draws the same layout on every call.
 */
package app.categories.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * Both columns draw this many blocks, so they always have the same count, though their heights
 * differ.
 */
private const val PLACEHOLDER_ROWS = 8

/**
 * The category menu while it loads: grey placeholder rows in the menu's two columns, the narrow
 * main-category column on the left and the wider sub-category column on the right.
 */
@Composable
fun CategoryLoading() {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .testTag("category_loading"),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Left column: a fixed 96.dp width with the taller 56.dp blocks.
        Column(modifier = Modifier.width(96.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            repeat(PLACEHOLDER_ROWS) { PlaceholderBlock(Modifier.fillMaxWidth().height(56.dp)) }
        }
        // fillMaxWidth takes whatever width the Row leaves after the left column and the 16.dp
        // gap.
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            repeat(PLACEHOLDER_ROWS) { PlaceholderBlock(Modifier.fillMaxWidth().height(24.dp)) }
        }
    }
}

/**
 * One placeholder: an empty Box whose size comes only from the caller's modifier, painted light
 * grey with 4.dp corners.
 */
@Composable
private fun PlaceholderBlock(modifier: Modifier) {
    androidx.compose.foundation.layout.Box(
        modifier = modifier.background(Color(0xFFE6E6E6), RoundedCornerShape(4.dp))
    )
}
