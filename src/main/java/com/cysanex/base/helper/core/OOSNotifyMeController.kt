/*
 * Singleton of three SingleLiveEvent holders: notify-me success, notify-me cancellation success,
 * and similar products added.
 */
package com.cysanex.base.helper.core

import com.cysanex.base.viewmodel.SingleLiveEvent

object OOSNotifyMeController {
    var notifyMeSuccess: SingleLiveEvent<String> = SingleLiveEvent()
    var oosSimilarProductsAdded: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var notifyMeCancellationSuccess: SingleLiveEvent<String> = SingleLiveEvent()

}
