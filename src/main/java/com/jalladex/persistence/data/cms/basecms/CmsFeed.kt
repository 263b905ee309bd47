package com.jalladex.persistence.data.cms.basecms

/**
 * The common type of what a CMS component lists (its children, categories, in-store products), so
 * that the trackers can take a list of any of them and tell the kinds apart.
 */
abstract class CmsFeed
