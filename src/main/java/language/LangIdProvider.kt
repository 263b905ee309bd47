package language

/**
 * Ids of the two languages a country offers: its first (main) language and its second one.
 */
object LangIdProvider {
    const val firstLanguageId: Int = 0
    const val secondLanguageId: Int = 1
}
