/*
 * Holds an optional store code string, with a null empty instance.
 */
package express

class StoreCode(val code: String?) {
    companion object {
        fun empty(): StoreCode = StoreCode(null)
    }
}
