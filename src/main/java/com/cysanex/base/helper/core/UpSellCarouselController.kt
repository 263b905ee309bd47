/*
 * Global holder of three reassignable SingleLiveEvents, two untyped and one carrying a String.
 */
package com.cysanex.base.helper.core

import com.cysanex.base.viewmodel.SingleLiveEvent

object UpSellCarouselController {
    var upSellDeleteCarousel = SingleLiveEvent<Any>()
    var addToCartData = SingleLiveEvent<Any>()
    var smoothScrollToUpSellCarousel = SingleLiveEvent<String>()
}
