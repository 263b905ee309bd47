package com.cysanex.base.helper.core

import com.cysanex.base.viewmodel.SingleLiveEvent
import io.reactivex.rxjava3.subjects.ReplaySubject as ValueSubject

/**
 * pushFilter is a var, so replacing it leaves existing observers on the old instance.
 */
object TorvoRiaController {
    val TorvoRiaSubject: ValueSubject<String> = ValueSubject.create()
    var pushFilter = SingleLiveEvent<Any>()
}
