package com.cysanex.base.helper.core

import io.reactivex.rxjava3.subjects.ReplaySubject

object ClpTorvoRiaController {
    /**
     * Typed by ReplaySubject, unlike the PublishSubject holders elsewhere, though both come from
     * create(). (Which subject the obfuscated class was can't be told from this one use.)
     */
    val clpTorvoRiaSubject: ReplaySubject<String> = ReplaySubject.create()

}
