/*
 * Renders a product's ingredients, a nutrition summary and dietary lifestyle and preference grids
 * inside a LinearLayout that inflates its own data-bound layout. bindProduct is the single entry
 * point: it stores the product and derives up to four nutrition entries from the first
 * classification whose code contains "consumable". It then either hides the whole view and fires
 * the callback, or shows the view and fills the ingredients list and the sections. The sections
 * container is hidden at the start of each shown bind, and only the nutrition, lifestyle and
 * preference binders make it visible again when they have data. hasDisplayableContent reads the
 * state that bindProduct leaves behind, so its answer depends on the last bind.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import app.widget.hide
import app.widget.show

import app.pdp.adapters.DietaryAdapter
import app.pdp.adapters.IngredientsAdapter
import app.ui.common.ItemOffsetDecoration
import app.ui.util.LocalizedStrings

import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ClassificationContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ClassificationFeatureContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.ClassificationDataHolder
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.jalladex.persistence.data.product.contract.DietaryContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

import databinding.CustomViewIngredientsBinding

import dietary.DietaryConfigReader

class IngredientView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
    companion object

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout
     * at construction.
     */
    private val binding: CustomViewIngredientsBinding = DataBindingUtil.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.custom_view_ingredients, this, true)

    /**
     * Nutrition entries from the last bindProduct; null until then, which hasDisplayableContent
     * counts as zero entries.
     */
    private var classificationData: ArrayList<ClassificationDataHolder>? = null
    private var product: ProductContract? = null
    /**
     * Consumable features with this name are skipped, compared ignoring case.
     */
    private val productTypeLabel = "Product Type"
    /**
     * The key strings below are matched as case-insensitive substrings of each entry's keyLabel,
     * so a label such as "Energy (kcal)" matches energyKey.
     */
    private val energyKey = "energy"
    private val carbohydrateKey = "carbohydrate"
    private val sugarKey = "sugar"
    private val proteinKey = "protein"
    private val fatKey = "fat"

    /**
     * Lazy, so the toggle is read once per view instance, on first use, and later toggle changes
     * are not seen by this view.
     */
    private val nutritionToggle by lazy { FeatureToggleHelperImp.isFeatureSupported("pdp_food_nutrition") }

    /**
     * Only the first classification whose code contains "consumable" (any case) is used; the
     * others feed the ingredient list instead. Each feature except "Product Type" becomes a holder
     * with its name as key and the first nested value as value. A null classification list, or no
     * matching classification, gives an empty list.
     */
    private fun collectConsumableFeatures(product: ProductContract): ArrayList<ClassificationDataHolder> {
        val result = ArrayList<ClassificationDataHolder>()
        val classifications = product.classificationList ?: return result

        if (classifications.isNotEmpty()) {
            val searchList = ArrayList<ClassificationContract>()
            for (item in classifications) {
                if (item.code.contains("consumable", true)) searchList.add(item)
            }
            if (searchList.isNotEmpty()) {
                val features = searchList[0].classificationFeatureList
                if (null != features) {
                    for (feature in features) {
                        if (!feature.name.equals(productTypeLabel, true)) {
                            val data = ClassificationDataHolder(
                                "",
                                feature.name,
                                feature.classificationFeatureList[0].classificationFeatureValue
                            )
                            result.add(data)
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Builds the ingredient rows in a fixed order: the ingredient text, then every feature of the
     * non-consumable classifications, then allergy information. Commas in the ingredients become
     * bullet separators, so "salt,sugar" becomes "salt   •  sugar".
     */
    private fun buildIngredientList(product: ProductContract): ArrayList<ClassificationDataHolder> {
        val result = ArrayList<ClassificationDataHolder>()
        if (!product.ingredients.isNullOrEmpty()) {
            val ingredientData = product.ingredients
            val formatted = ingredientData.replace(",", "   •  ", false)
            val key = LocalizedStrings.getLocalizedString(context, R.string.pdp_classification_title_ingredients)
            result.add(ClassificationDataHolder("", key, formatted))
        }
        val classifications = product.classificationList
        if (!classifications.isNullOrEmpty()) {
            val filtered = ArrayList<ClassificationContract>()
            for (item in classifications) {
                if (!item.code.contains("consumable", true)) filtered.add(item)
            }
            if (filtered.isNotEmpty()) {
                for (entry in filtered) {
                    // A classification with no feature list contributes nothing, and the loop
                    // moves to the next one.
                    val features = entry.classificationFeatureList ?: continue
                    for (feature in features) {
                        addFeatureHolder(feature, result)
                    }
                }
            }
        }
        if (!product.allergyInformations.isNullOrEmpty()) {
            val info = product.allergyInformations
            val key = LocalizedStrings.getLocalizedString(context, R.string.allery_information)
            result.add(ClassificationDataHolder("", key, info))
        }
        return result
    }

    /**
     * Picks entries in the display order energy, carbohydrate, sugar, protein, taking the first
     * match for each key, so the result has at most four entries. With energy, sugar and protein
     * found but no carbohydrate, the size is 3, so fat is appended and all four slots are filled;
     * with all four found, fat is never looked up.
     */
    private fun buildNutritionHolders(data: ArrayList<ClassificationDataHolder>): ArrayList<ClassificationDataHolder> {
        val ordered = ArrayList<ClassificationDataHolder>()
        findHolderByKey(data, energyKey)?.let { ordered.add(it) }
        findHolderByKey(data, carbohydrateKey)?.let { ordered.add(it) }
        findHolderByKey(data, sugarKey)?.let { ordered.add(it) }
        findHolderByKey(data, proteinKey)?.let { ordered.add(it) }
        // Fat is only looked up when exactly three of the other values were found
        if (ordered.size == 3) findHolderByKey(data, fatKey)?.let { ordered.add(it) }
        return ordered
    }

    private fun findHolderByKey(
        data: ArrayList<ClassificationDataHolder>,
        key: String
    ): ClassificationDataHolder? = data.find { it.keyLabel?.contains(key, true) == true }

    /**
     * Hides the title and all four value and label pairs; the sections container itself is left as
     * it is.
     */
    private fun hideNutritionViews() {
        hide(binding.sections.nutritionTitle)
        hide(binding.sections.nutritionFirst)
        hide(binding.sections.nutritionFirstText)
        hide(binding.sections.nutritionSecond)
        hide(binding.sections.nutritionSecondText)
        hide(binding.sections.nutritionThird)
        hide(binding.sections.nutritionThirdText)
        hide(binding.sections.nutritionFourth)
        hide(binding.sections.nutritionFourthText)
    }

    private fun isFoodNutritionEnabled(): Boolean = nutritionToggle

    /**
     * Features whose code contains "Nutrition" (any case) and whose first value is null are
     * dropped; other features are added even when their value is null. Only the first nested value
     * of each feature is read.
     */
    private fun addFeatureHolder(feature: ClassificationFeatureContract, result: ArrayList<ClassificationDataHolder>) {
        val dataHolder: ClassificationDataHolder = if (feature.code.contains("Nutrition", true)) {
            val value = feature.classificationFeatureList[0].classificationFeatureValue
            if (value != null) {
                if (value.contains(":", false)) {
                    // "key:value" values are split into label and value
                    val parts = value.split(":", ignoreCase = true, limit = 2)
                    ClassificationDataHolder("", parts[0], parts[1])
                } else {
                    ClassificationDataHolder("", feature.name, value)
                }
            } else {
                return@addFeatureHolder
            }
        } else {
            ClassificationDataHolder("", feature.name, feature.classificationFeatureList[0].classificationFeatureValue)
        }
        result.add(dataHolder)
    }

    /**
     * Both changes apply when there are fewer than four nutrition entries, the same rule under
     * which setUpAvgNutrition hides the nutrition views. The lifestyle title then loses its top
     * margin, and the dietary preference title does too when the product has no lifestyle values.
     * Left, right and bottom margins are kept.
     */
    private fun adjustSectionMargins(data: ArrayList<ClassificationDataHolder>, product: ProductContract) {
        if (data.size < 4) {
            val params = binding.sections.lifestyleTitle.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin)
            binding.sections.lifestyleTitle.layoutParams = params
        }
        if (data.size < 4 && product.dietaryLifestyle.isNullOrEmpty()) {
            val params = binding.sections.dietryPrefTitle.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin)
            binding.sections.dietryPrefTitle.layoutParams = params
        }
    }

    /**
     * The product's lifestyle values are filtered against the dietary configuration. A non-empty
     * result is laid out in a three-column grid, spaced by layoutMargin32, and makes the sections
     * container visible; an empty result hides only this grid and its title.
     */
    private fun bindLifestyle(product: ProductContract, contents: List<DietaryContract>) {
        val filtered = DietaryConfigReader.filterDietary(product.dietaryLifestyle, contents)
        if (filtered.isNotEmpty()) {
            val gap = context.resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin32)
            binding.sections.rvLifestyle.addItemDecoration(ItemOffsetDecoration(gap, 3))
            binding.sections.rvLifestyle.layoutManager = GridLayoutManager(context, 3)
            binding.sections.rvLifestyle.adapter = DietaryAdapter(context, filtered)
            show(binding.sections.rvLifestyle)
            show(binding.sections.lifestyleTitle)
            show(binding.sections.root)
        } else {
            hide(binding.sections.rvLifestyle)
            hide(binding.sections.lifestyleTitle)
        }
    }

    /**
     * Works like bindLifestyle, but for the product's dietary preference values and their own grid
     * and title.
     */
    private fun bindDietaryPreferences(product: ProductContract, contents: List<DietaryContract>) {
        val filtered = DietaryConfigReader.filterDietary(product.dietaryPreference, contents)
        if (filtered.isNotEmpty()) {
            val gap = context.resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin32)
            binding.sections.rvDietryPref.addItemDecoration(ItemOffsetDecoration(gap, 3))
            binding.sections.rvDietryPref.layoutManager = GridLayoutManager(context, 3)
            binding.sections.rvDietryPref.adapter = DietaryAdapter(context, filtered)
            show(binding.sections.rvDietryPref)
            show(binding.sections.dietryPrefTitle)
            show(binding.sections.root)
        } else {
            hide(binding.sections.rvDietryPref)
            hide(binding.sections.dietryPrefTitle)
        }
    }

    /**
     * Widths are only known after layout, so equalizing is deferred to the next global layout of
     * this view's tree. The listener removes itself before measuring, so each call equalizes once.
     */
    private fun matchTextViewWidths(first: AppCompatTextView, second: AppCompatTextView) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                equalizeWidths(first, second)
            }
        })
    }

    /**
     * Both views take the larger of the two widths, for example 80 and 120 give 120 for both. The
     * listener fires once, on the next global layout pass.
     */
    private fun equalizeWidths(first: AppCompatTextView, second: AppCompatTextView) {
        val firstWidth = first.width
        val secondWidth = second.width
        if (firstWidth > secondWidth) {
            first.setWidth(firstWidth)
            second.setWidth(firstWidth)
        } else {
            first.setWidth(secondWidth)
            second.setWidth(secondWidth)
        }
    }

    /**
     * Runs for food products only; when the built list is empty, any previous adapter is kept.
     */
    private fun setIngredientsAdapter(product: ProductContract) {
        val result = buildIngredientList(product)
        if (result.isNotEmpty()) {
            binding.ingredientsList.adapter = IngredientsAdapter(result)
        }
    }

    /**
     * Nutrition is shown only as a full set of four; with fewer entries every nutrition view is
     * hidden. Index i fills slot i, with the entry's value in the slot's main text view and its
     * key in the matching Text view. buildNutritionHolders returns at most four entries, so every
     * index has a slot.
     */
    private fun setUpAvgNutrition(data: ArrayList<ClassificationDataHolder>) {
        if (data.size < 4) {
            hideNutritionViews()
            return
        }
        var i = 0
        val length = data.size
        while (i < length) {
            show(binding.sections.root)
            show(binding.sections.nutritionTitle)
            when (i) {
                0 -> {
                    binding.sections.nutritionFirst.text = data[i].valueLabel
                    binding.sections.nutritionFirstText.text = data[i].keyLabel
                    show(binding.sections.nutritionFirst)
                    show(binding.sections.nutritionFirstText)
                    matchTextViewWidths(binding.sections.nutritionFirst, binding.sections.nutritionFirstText)
                }
                1 -> {
                    binding.sections.nutritionSecond.text = data[i].valueLabel
                    binding.sections.nutritionSecondText.text = data[i].keyLabel
                    show(binding.sections.nutritionSecond)
                    show(binding.sections.nutritionSecondText)
                    matchTextViewWidths(binding.sections.nutritionSecond, binding.sections.nutritionSecondText)
                }
                2 -> {
                    binding.sections.nutritionThird.text = data[i].valueLabel
                    binding.sections.nutritionThirdText.text = data[i].keyLabel
                    show(binding.sections.nutritionThird)
                    show(binding.sections.nutritionThirdText)
                    matchTextViewWidths(binding.sections.nutritionThird, binding.sections.nutritionThirdText)
                }
                3 -> {
                    binding.sections.nutritionFourth.text = data[i].valueLabel
                    binding.sections.nutritionFourthText.text = data[i].keyLabel
                    show(binding.sections.nutritionFourth)
                    show(binding.sections.nutritionFourthText)
                    matchTextViewWidths(binding.sections.nutritionFourth, binding.sections.nutritionFourthText)
                }
            }
            i++
        }
    }

    /**
     * Exposes the sections container, which holds the nutrition, lifestyle and preference parts.
     */
    fun getLifestyleView(): View = binding.sections.root

    /**
     * Returns false only when there are fewer than four nutrition entries and the product has
     * neither lifestyle nor preference values. Before any bind it returns false, because both
     * fields are still null.
     */
    fun hasDisplayableContent(): Boolean {
        val visibleSections = classificationData?.size ?: 0
        return if (visibleSections < 4 && product?.dietaryLifestyle.isNullOrEmpty() && product?.dietaryPreference.isNullOrEmpty()) {
            false
        } else {
            true
        }
    }

    /**
     * callBack is invoked only on the paths that hide the whole view; a product that is shown
     * returns without calling it.
     */
    fun bindProduct(data: ProductContract, callBack: () -> Unit) {
        product = data
        classificationData = buildNutritionHolders(collectConsumableFeatures(data))
        // Non-food products are hidden when the nutrition toggle is off, or when they have no
        // nutrition entries and no lifestyle or preference values. Food products always pass this
        // check and are shown.
        if (PdpUtils.isNonFood(data.productType)) {
            if (!isFoodNutritionEnabled()) {
                hide(this)
                callBack.invoke()
                return
            } else if (classificationData.isNullOrEmpty() && data.dietaryLifestyle.isNullOrEmpty() && data.dietaryPreference.isNullOrEmpty()) {
                hide(this)
                callBack.invoke()
                return
            }
        }
        show(this)
        if (!PdpUtils.isNonFood(data.productType)) {
            setIngredientsAdapter(data)
        }
        // Hidden first, so the container is visible only if one of the binders below shows it for
        // this product.
        hide(binding.sections.root)
        // classificationData was assigned at the start of this method, so the null check and the
        // !! calls below always pass; the toggle is the real gate. The dietary configuration is
        // read from the raw resource on every bind.
        if (isFoodNutritionEnabled() && classificationData != null) {
            val config = DietaryConfigReader.readDietaryConfig(context, R.raw.dietary_configuration)
            val dietaryLifeStyleEmpty = data.dietaryLifestyle.isNullOrEmpty()
            val dietaryPrefEmpty = data.dietaryPreference.isNullOrEmpty()
            // Nutrition values are laid out only when the product has lifestyle or preference
            // values; otherwise the nutrition views keep whatever visibility they already had.
            if (!(dietaryLifeStyleEmpty && dietaryPrefEmpty)) {
                setUpAvgNutrition(classificationData!!)
            }
            bindLifestyle(data, config)
            bindDietaryPreferences(data, config)
            adjustSectionMargins(classificationData!!, data)
        }
    }
}
