/*
 * Singleton subject broadcasting navigation requests as AppNavigatorObject values whose bundle,
 * flag and bringToFront stay null unless set.
 */
package com.cysanex.base.helper.core

import android.os.Bundle

import io.reactivex.rxjava3.subjects.PublishSubject

object AppNavigatorController {
    val appNavigatorPublishSubject: PublishSubject<AppNavigatorObject> = PublishSubject.create()

    class AppNavigatorObject {
        var bundle: Bundle? = null
        var flag: Int? = null
        var bringToFront: Boolean? = null
    }

}
