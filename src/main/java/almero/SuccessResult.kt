/*
 * Singleton marker object whose text form is "Success" and whose hash code is a fixed constant.
 */
package almero

object SuccessResult {
    override fun toString(): String = "Success"

    override fun hashCode(): Int = 1359634834
}
