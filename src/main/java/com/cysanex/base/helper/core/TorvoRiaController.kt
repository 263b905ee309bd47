package com.cysanex.base.helper.core

import com.cysanex.base.viewmodel.SingleLiveEvent
import subjects.ValueSubject

/**
 * pushFilter is a var, so replacing it leaves existing observers on the old instance.
 */
object TorvoRiaController {
    val TorvoRiaSubject: ValueSubject<String> = ValueSubject.create()
    var pushFilter = SingleLiveEvent<Any>()
}
