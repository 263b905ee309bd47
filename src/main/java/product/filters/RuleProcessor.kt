/*
 * Decides from the rule data alone whether one product satisfies that rule.
 */
package product.filters

interface RuleProcessor<R : FilterRuleData, T> {
    fun matches(ruleData: R, product: T): Boolean
}
