/*
 * Singleton subject broadcasting LanguageSelectorViewState updates to observers subscribed at
 * emission time.
 */
package com.cysanex.base.helper.core

import io.reactivex.rxjava3.subjects.PublishSubject

object LanguageSelectorController {
    val languageSelectorPublishSubject: PublishSubject<LanguageSelectorViewState> = PublishSubject.create()

}
