/*
 * Pairs the border and background values a selector state reads.
 */
package app.ui.selector

import app.theme.TextStyles

class ColorSet(val borderColor: TextStyles, val backgroundColor: TextStyles)
