package navigation

/**
 * The category id of a category page's path: its last segment, so "/c/F1200000" gives
 * "F1200000"; a trailing slash is ignored.
 */
fun getCategoryIdFromPath(path: String): String = path.trimEnd('/').substringAfterLast('/')
