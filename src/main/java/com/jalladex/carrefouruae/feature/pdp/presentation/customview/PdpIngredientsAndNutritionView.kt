/*
 * Lists ingredients and nutrition facts taken from a product's classification data. From the
 * classifications whose code starts with "consumable", ignoring case, only the first is used. Each
 * of its features except the product-type one becomes a name/value row holding the feature's first
 * value. The rows fill a RecyclerView with divider decoration, and the view is hidden when no row
 * results. setupView only delegates to the adapter setup.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ClassificationContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ClassificationFeatureContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ClassificationFeatureValueContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.ClassificationDataHolder
import databinding.LayoutProductIngredientsAndNutritionBinding
import app.pdp.adapters.IngredientsAndNutritionAdapter
import app.ui.common.ItemDividerDecoration

class PdpIngredientsAndNutritionView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    private val theInflater: LayoutInflater =
        context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

    /**
     * Inflating with attachToRoot true adds the layout to this LinearLayout during construction.
     */
    private val binding: LayoutProductIngredientsAndNutritionBinding =
        DataBindingUtil.inflate(theInflater, R.layout.layout_product_ingredients_and_nutrition, this, true)
    fun setupView(data: ProductContract) {
        setIngredientsAndNutritionAdapter(data)

    }

    private fun setIngredientsAndNutritionAdapter(data: ProductContract) {
        val ingredientsNutritionList: ArrayList<ClassificationDataHolder> =
            ArrayList<ClassificationDataHolder>()
        // A null classification list is treated as empty, which ends with the view hidden.
        val classification: List<ClassificationContract> = data.classificationList ?: emptyList()
        if (classification.isNotEmpty()) {
            val sortedClassification: MutableList<ClassificationContract> =
                ArrayList<ClassificationContract>()
            // The filter keeps the original order. For codes ["consumable_a", "other",
            // "Consumable_b"], two are kept and only "consumable_a" is read below.
            for (contract in classification) {
                val classCode = contract.code
                if (classCode.startsWith("consumable", true)) {
                    sortedClassification.add(contract)
                }
            }

            if (sortedClassification.isNotEmpty()) {
                val featureClassification: List<ClassificationFeatureContract> =
                    sortedClassification.get(0).getClassificationFeatureList() ?: emptyList()
                if (featureClassification.isNotEmpty()) {
                    for (featureContract in featureClassification) {
                        // The comparison ignores case, so a feature named "product type" is also
                        // left out.
                        if (!featureContract.name.equals(PRODUCT_TYPE, ignoreCase = true)) {
                            // Only the first value of each feature is shown. A feature with an empty
                            // value list is skipped; a value of another type throws, through the cast.
                            val valueContract =
                                (featureContract.getClassificationFeatureList().firstOrNull() ?: continue) as ClassificationFeatureValueContract
                            ingredientsNutritionList.add(
                                ClassificationDataHolder(
                                    "",
                                    featureContract.name,
                                    valueContract.classificationFeatureValue
                                )
                            )
                        }
                    }
                }
            }
        }

        if (ingredientsNutritionList.isNotEmpty()) {
            // The decoration gets two drawables, one for the title divider and one for the regular
            // item divider.
            binding.rvIngredientsAndNutrition.addItemDecoration(
                ItemDividerDecoration(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.item_list_divider_pdp_nutration_facts_title
                    ),
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.item_list_divider_pdp_nutration_facts
                    )
                )
            )
            binding.rvIngredientsAndNutrition.adapter = IngredientsAndNutritionAdapter(ingredientsNutritionList)
        } else {
            // No rows hides the whole view.
            visibility = GONE
        }
    }

    companion object {
        /**
         * Feature name excluded from the rows; it is compared ignoring case.
         */
        private const val PRODUCT_TYPE = "Product Type"
    }
}
