package com.cysanex.base.helper.core

import com.appboy.models.cards.Card

import jn0.b_2

object BrazeController {

    /**
     * A val on a singleton, so all callers share one holder.
     */
    val contentCardList: b_2<List<Card>> = b_2.d()
}
