/*
 * Singleton marker object whose text form is "None" and whose hash code is a fixed constant.
 */
package almero

object NoneResult {
    override fun toString(): String = "None"

    override fun hashCode(): Int = -1863217143
}
