package fendemex

/**
 * One process-wide counter that starts at zero; every reader and writer shares the same value.
 */
object BasketCounter {
    var count = 0
}
