package fendemex

/**
 * One process-wide counter that starts at zero; every reader and writer shares the same value.
 */
object BasketCounter {
    var count = 0

    /** Which prompt the screen's alert dialog shows, so its buttons know what to do (1: camera permission denied). */
    var type = 0
}
