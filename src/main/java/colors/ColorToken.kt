package colors

import app.theme.TextStyles

/** A colour of the design system: the same colour class as [TextStyles], under its token name. */
typealias ColorToken = TextStyles

typealias ThemeColor = TextStyles
