/*
 * Shared subject broadcasting Braze content card lists to current subscribers.
 */
package com.cysanex.base.helper.core

import com.braze.models.cards.Card

import io.reactivex.rxjava3.subjects.PublishSubject

object BrazeController {

    val contentCardList: PublishSubject<List<Card>> = PublishSubject.create()
}
