package com.jalladex.persistence.data.checkout.cart.entry

/**
 * A substitution the substituting service took: the original item and its substitute, as the
 * request sent them.
 */
typealias Item = SubstitutionItem
