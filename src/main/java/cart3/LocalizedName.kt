package cart3

/**
 * Name available in two languages, each of which may be null.
 */
interface LocalizedName {

    fun ar(): String?

    fun en(): String?
}
