/*
 * Holds one block of discover content: its kind, texts, position, visibility flag, media links,
 * background colour and paragraph list, with value equality over all of these. Every field is a
 * read-only @Keep val that starts as null, zero or false, so any other value has to be written
 * reflectively rather than through a constructor.
 */
package discover2

import androidx.annotation.Keep

class DiscoverComponent {
    @Keep
    val type: String? = null

    @Keep
    val title: String? = null

    @Keep
    val position = 0

    @Keep
    val subtitle: String? = null

    @Keep
    val visible = false

    @Keep
    val videoURL: String? = null

    @Keep
    val image: String? = null

    @Keep
    val backgroundColor: String? = null

    @Keep
    val desc: List<DiscoverParaContent>? = null
    /**
     * Compares the fields in declaration order; desc lists compare element by element through
     * DiscoverParaContent.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscoverComponent) return false
        val component = other
        if (type != component.type) return false
        if (title != component.title) return false
        if (position != component.position) return false
        if (subtitle != component.subtitle) return false
        if (visible != component.visible) return false
        if (videoURL != component.videoURL) return false
        if (image != component.image) return false
        if (backgroundColor != component.backgroundColor) return false
        return if (desc != component.desc) false else true
    }

    /**
     * Mixes the same fields that equals compares, using the multiply-by-31 scheme, so equal
     * components hash equally; a null desc contributes 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result: Int = type?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + position
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + visible.hashCode()
        result = 31 * result + (videoURL?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + desc.hashCode()
        return result
    }

    override fun toString(): String {
        return ("TeltaTixComponent(type=" + type + ", title=" + title + ", position=" + position + ", subtitle=" + subtitle + ", visible=" + visible + ", videoURL=" + videoURL + ", image=" + image + ", backgroundColor=" + backgroundColor + ", desc=" + desc + ")")
    }
}
