package lorsatia.viewmodel

/**
 * The rich category card carousel's state that outlives its composition: the first visible card
 * and its pixel offset, so a carousel scrolled away and back comes back where it was left.
 */
class RichCatCardViewModel {
    var scrollPosition: Int = 0
    var scrollOffset: Int = 0
}
