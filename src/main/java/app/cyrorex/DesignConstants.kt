/*
 * Keeps one shared language id that any code can read but only setLanguage changes, by mapping a
 * LangCode through LangIdProvider.
 */
package app.cyrorex

import language.LangIdProvider

object DesignConstants {
    private var flavor: BuildFlavour = BuildFlavour.Main
    /**
     * Defaults to the second language id.
     */
    var language: Int = LangIdProvider.secondLanguageId
        private set

    fun setLanguage(langCode: LangCode) = run { language = when(langCode) {
    LangCode.LangCodeFirst -> LangIdProvider.firstLanguageId;
    LangCode.LangCodeSecond -> LangIdProvider.secondLanguageId
} }
}
