/*
 * Holds two nullable banner lists and gives the class value semantics over both. equals, hashCode
 * and toString all use emptyBanners and nonEmptyBanners, so two instances are equal only when both
 * lists match, and null lists match each other.
 */
package app.banner.model

import com.jalladex.persistence.data.base.AcceptableResponse

class JfuBanners : AcceptableResponse {
    var emptyBanners: List<JfuBanner?>? = null
        private set
    private var nonEmptyBanners: List<JfuBanner>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JfuBanners) return false

        if (emptyBanners != other.emptyBanners) return false
        if (nonEmptyBanners != other.nonEmptyBanners) return false

        return true
    }

    override fun hashCode(): Int {
        var result = emptyBanners?.hashCode() ?: 0
        // A null list counts as 0, so an instance with both lists null hashes to 0 * 31 + 0 = 0.
        result = result * 31 + (nonEmptyBanners?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JfuBanners(emptybanners=$emptyBanners, nonemptybanners=$nonEmptyBanners)"
    }
}
