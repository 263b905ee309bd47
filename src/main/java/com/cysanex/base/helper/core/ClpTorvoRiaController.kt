package com.cysanex.base.helper.core

import io.reactivex.rxjava3.subjects.ReplaySubject

object ClpTorvoRiaController {
    /**
     * Typed by ReplaySubject, unlike the PublishSubject holders elsewhere, though both come from
     * create().
     */
    val clpTorvoRiaSubject: ReplaySubject<String> = ReplaySubject.create()

}
