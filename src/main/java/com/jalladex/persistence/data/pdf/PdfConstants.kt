package com.jalladex.persistence.data.pdf

/**
 * The pdf table and its columns, as AppDatabase's migrations create them.
 */
const val TABLE_PDF = "pdf"
const val COLUMN_STORE_ID = "countryStoreID"
const val COLUMN_FILE = "file"
const val COLUMN_TYPE = "type"
const val COLUMN_THUMBNAIL = "thumbnailImage"
const val COLUMN_FILE_SIZE = "fileSize"
const val COLUMN_ORDER = "order"
const val COLUMN_SUBTITLE = "subtitle"
const val COLUMN_CAPTION = "caption"
const val COLUMN_STARTDATE = "startDate"
const val COLUMN_EXPIRYDATE = "expiryDate"
