/*
 * Top level of the discover content: a title, subtitle and description for the whole screen plus
 * the list of DiscoverComponent blocks. Equality reaches down through the nested components and
 * their paragraphs, so two responses match only when every block and paragraph matches. Blocks
 * stay in the order received; nothing here sorts them by position or filters them by visible.
 */
package discover2

import androidx.annotation.Keep

class DiscoverResponse {
    @Keep
    val componentList: List<DiscoverComponent>? = null

    @Keep
    val topDesc: String? = null

    @Keep
    val topSubTitle: String? = null

    @Keep
    val topTitle: String? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscoverResponse) return false
        val response = other
        if (componentList != response.componentList) return false
        if (topDesc != response.topDesc) return false
        if (topSubTitle != response.topSubTitle) return false
        return if (topTitle != response.topTitle) false else true
    }

    /**
     * A null component list hashes as 0, the same as a null text field.
     */
    override fun hashCode(): Int {
        var result: Int = componentList?.hashCode() ?: 0
        result = 31 * result + (topDesc?.hashCode() ?: 0)
        result = 31 * result + (topSubTitle?.hashCode() ?: 0)
        result = 31 * result + (topTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TeltaTixResponse(componentList=" + componentList + ", topDesc=" + topDesc + ", topSubTitle=" + topSubTitle + ", topTitle=" + topTitle + ")"
    }
}
