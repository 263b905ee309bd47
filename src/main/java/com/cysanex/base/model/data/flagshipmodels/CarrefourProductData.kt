package com.cysanex.base.model.data.flagshipmodels

/**
 * One product of a flagship (sponsored) placement, as the ad server sends it; its parts are the
 * models beside it.
 */
data class CarrefourProductData(
    val id: String?,
    val name: String?,
    val availableProductVariants: List<AvailableProductVariants>?,
    val categoriesHierarchy: List<CategoriesHierarchy>?,
    val categories: List<Category>?,
    val deliveryFees: DeliveryFees?,
    val links: Links?,
    val offers: List<Offer>?,
    val price: Price?,
    val promoVoucher: PromoVoucher?,
    val stock: Stock?,
    val unit: Unit?
)
