/*
 * Wraps a QuickFilterModel built in code together with a FilterRule. It copies name, code and the
 * name of mFilterType into the inherited properties. Equality and hash use only name, code and
 * type, so two instances with different processors or flags are equal.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign

import product.filters.FilterRule
import product.filters.FilterRuleData
import product.filters.FilterType

class QuickFilterLocalModel<R: FilterRuleData, T>(name: String?,
                                                  code: String?,
                                                  mFilterType: FilterType,
                                                  val filterProcessor: FilterRule<R, T>,
                                                  val isPreselected : Boolean = false,
                                                  val isMultiSelectable: Boolean = false
) : QuickFilterModel() {

    init {
        this.name = name
        this.code = code
        this.type = mFilterType.name

        // selected is set only when preselected; otherwise it stays at the inherited null, not
        // false.
        if (isPreselected) {
            selected = true
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // The exact class check means a plain QuickFilterModel with the same values is never equal
        // to this one, which keeps equals symmetric with the base class's identity equality.
        if (other?.javaClass != QuickFilterLocalModel::class.java) return false

        other as QuickFilterModel

        if (this.name != other.name) return false
        if (this.code != other.code) return false
        if (this.type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }
}
