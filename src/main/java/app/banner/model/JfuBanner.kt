package app.banner.model

/**
 * One banner of the "just for you" page: its image and the link a tap on it opens.
 */
data class JfuBanner(
    val imageUrl: String? = null,
    val link: String? = null
)
