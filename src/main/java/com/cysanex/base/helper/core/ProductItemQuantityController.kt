package com.cysanex.base.helper.core

import android.os.Bundle
import io.reactivex.rxjava3.subjects.PublishSubject as PublishEventSubject

/**
 * One subject instance shared by every caller in the process, since this is an object.
 */
object ProductItemQuantityController {
    val productItemQuantityPublishSubject: PublishEventSubject<Bundle> = PublishEventSubject.create()
}
