/*
 * Singleton marker object whose text form is "Error" and whose hash code is a fixed constant.
 */
package almero

object ErrorResult {
    override fun toString(): String = "Error"

    override fun hashCode(): Int = -1933374633
}
