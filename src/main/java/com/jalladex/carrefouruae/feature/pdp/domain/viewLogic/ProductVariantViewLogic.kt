/*
 * Builds the size picker for a product's variants from a two-level list of child elements, where a
 * child's size is the value of its first option qualifier. getSizeList collects distinct sizes,
 * createChildList lines up one child per size with placeholders for gaps, and the
 * getSelectedVariantSize overloads read the selected size or pick the child to select, falling
 * back to the first in-stock child.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.viewLogic

import com.jalladex.carrefouruae.feature.pdp.domain.model.ChildElement
import com.jalladex.carrefouruae.feature.pdp.domain.model.Stock
import com.jalladex.carrefouruae.feature.pdp.domain.model.VariantData
import com.jalladex.carrefouruae.feature.pdp.domain.model.VariantOptionQualifier
import com.jalladex.carrefouruae.feature.pdp.domain.model.VariantOptionsMatrix

class ProductVariantViewLogic {
    /**
     * associateWith then keys removes duplicates while keeping first-seen order, so S, M, S, L
     * gives S, M, L; a null top-level list gives an empty list.
     */
    fun getSizeList(variantOptionsMatrix: VariantOptionsMatrix): List<String> {
        return variantOptionsMatrix.childElements
            ?.flatMap { it.childElements.orEmpty() }
            ?.mapNotNull { it.variantData?.variantOptionQualifiers?.getOrNull(0)?.value }
            ?.associateWith { }
            ?.keys
            ?.toList()
            .orEmpty()
    }

    // Sizes without a matching child get a placeholder element.
    fun createChildList(
        childElements: List<ChildElement>,
        availableSize: List<String>
    ): List<ChildElement> {
        // No entry is dropped, because the elvis always yields an element, so the result matches
        // availableSize in length and order; the first child with a matching size wins.
        return availableSize.mapIndexedNotNull { index, _ ->
            childElements.find { childElement ->
                childElement.variantData
                    ?.variantOptionQualifiers
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { (it[0]?.value ?: "") == availableSize[index] } == true
            } ?: ChildElement(
                null,
                variantData = VariantData(
                    null,
                    null,
                    Stock(),
                    listOf(
                        VariantOptionQualifier(
                            null,
                            childElements
                                .firstOrNull()
                                ?.variantData
                                ?.variantOptionQualifiers
                                ?.takeIf { it.isNotEmpty() }
                                ?.get(0)
                                ?.name.orEmpty(),
                            "",
                            availableSize[index]
                        )
                    )
                )
            )
        }
    }

    /**
     * Returns the size of the first selected child that has qualifiers, or an empty string if
     * there is none.
     */
    fun getSelectedVariantSize(
        childElements: List<ChildElement>,
    ): String {
        childElements.forEach { childElement ->
            if (childElement.selected){
                childElement
                    .variantData
                    ?.variantOptionQualifiers
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { return it[0]?.value.orEmpty() }
            }
        }
        return ""
    }

    fun getSelectedVariantSize(
        childElements: List<ChildElement>,
        variantSize: String
    ): ChildElement {
        childElements.forEach {
           val value = it.variantData
                ?.variantOptionQualifiers
                ?.takeIf { it.isNotEmpty() }
                ?.get(0)
                ?.value.orEmpty()
               // Only an in-stock child with exactly this size matches; otherwise the first
               // in-stock child is used instead.
               if (value == variantSize && it.variantData?.stock?.isAvailable == true){
                   return it
               }

        }
        // An empty list throws here, since index 0 is used when nothing is in stock.
        return childElements[getAvailableIndex(childElements)]
    }

    /**
     * Returns 0 when no child is in stock, so the caller then gets the first child.
     */
    private fun getAvailableIndex(childElements: List<ChildElement>): Int {
        childElements.forEachIndexed { index, childElement ->
            if (childElement.variantData?.stock?.isAvailable == true) return index
        }
        return 0
    }
}
