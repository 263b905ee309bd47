package com.cysanex.base.helper.core

import android.os.Bundle
import subjects.PublishEventSubject

/**
 * One subject instance shared by every caller in the process, since this is an object.
 */
object ProductItemQuantityController {
    val productItemQuantityPublishSubject: PublishEventSubject<Bundle> = PublishEventSubject.create()
}
