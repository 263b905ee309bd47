/*
 * Pairs one piece of rule data with the processor that tests it, so `matches` needs only the
 * product.
 */
package product.filters

class FilterRule<out R : FilterRuleData, T>(
    private val ruleData: R,
    private val ruleProcessor: RuleProcessor<R, T>
) {
    fun matches(product: T): Boolean {
        return ruleProcessor.matches(ruleData, product)
    }
}
