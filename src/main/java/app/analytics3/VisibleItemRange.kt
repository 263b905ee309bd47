/*
 * Holds adapter positions found by the visibility scan; -1 means none was found.
 */
package app.analytics3

class VisibleItemRange {
    var firstPartialIndex = -1
    var lastPartialIndex = -1
    var firstFullIndex = -1
    var lastFullIndex = -1
}
