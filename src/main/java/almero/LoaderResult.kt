/*
 * Singleton marker object whose text form is "Loader" and whose hash code is a fixed constant.
 */
package almero

object LoaderResult {
    override fun toString(): String = "Loader"

    override fun hashCode(): Int = 392044708
}
