/*
 * Single shared hot stream of Bundles, where subscribers receive only items emitted after they
 * subscribe.
 */
package com.cysanex.base.helper.core

import android.os.Bundle
import io.reactivex.rxjava3.subjects.PublishSubject

object ProductItemQuantityController {
    val productItemQuantityPublishSubject: PublishSubject<Bundle> = PublishSubject.create()
}
