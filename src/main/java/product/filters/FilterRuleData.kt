/*
 * Rule inputs for processors; `ValueData` carries one nullable string to compare against.
 */
package product.filters

sealed class FilterRuleData {
    data class ValueData(
        val value: String?
    ) : FilterRuleData()
}
