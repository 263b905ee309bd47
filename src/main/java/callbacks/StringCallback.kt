/*
 * Callback contract that hands a single String result back through onResult.
 */
package callbacks

interface StringCallback {
    fun onResult(result : String)
}
