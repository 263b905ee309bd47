package com.cysanex.base.feature.featuretoggle.model

/**
 * True when the remote configuration gives a dynamic page structure: the home and listing pages
 * are then laid out from the structure its uid names (top navigation, tabs).
 */
fun DynamicPageStructure?.isSupported(): Boolean = this != null && !pageStructureUid.isNullOrBlank()
