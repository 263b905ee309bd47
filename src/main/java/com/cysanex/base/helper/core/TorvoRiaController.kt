/*
 * Global unbounded replaying String stream, so late subscribers receive every earlier value, plus
 * one untyped SingleLiveEvent.
 */
package com.cysanex.base.helper.core

import com.cysanex.base.viewmodel.SingleLiveEvent
import io.reactivex.rxjava3.subjects.ReplaySubject

object TorvoRiaController {
    val TorvoRiaSubject: ReplaySubject<String> = ReplaySubject.create()
    var pushFilter = SingleLiveEvent<Any>()
}
