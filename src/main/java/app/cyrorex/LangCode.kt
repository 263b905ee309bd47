package app.cyrorex

/**
 * The app's two languages as [DesignConstants.setLanguage] takes them: the first (English) and the
 * second (Arabic), the same two that LangIdProvider numbers.
 */
enum class LangCode {
    LangCodeFirst,
    LangCodeSecond
}
