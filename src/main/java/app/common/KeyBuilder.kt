/*
 * Joins an id and a name with an underscore, so "7" and "milk" give "7_milk".
 */
package app.common

object KeyBuilder {

    @JvmStatic
    fun combineKey(id: String, name: String): String =
        "${id}_$name"

}
