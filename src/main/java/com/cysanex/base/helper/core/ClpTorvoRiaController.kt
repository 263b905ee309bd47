package com.cysanex.base.helper.core

import io.reactivex.rxjava3.subjects.ReplaySubject

object ClpTorvoRiaController {
    /**
     * Typed by ReplaySubject, unlike the b_2 holders elsewhere, though both come from d().
     */
    val clpTorvoRiaSubject: ReplaySubject<String> = ReplaySubject.create()

}
