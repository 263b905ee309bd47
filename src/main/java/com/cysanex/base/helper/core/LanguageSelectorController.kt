package com.cysanex.base.helper.core

import jn0.b_2

object LanguageSelectorController {
    /**
     * Receivers must handle each LanguageSelectorViewState subtype this carries.
     */
    val languageSelectorPublishSubject: b_2<LanguageSelectorViewState> = b_2.d()

}
