package com.jalladex.persistence.data.nationality

/**
 * The nationality table and its columns.
 */
const val TABLE_Nationality = "nationality"
const val COLUMN_COUNTRY_NAME = "country_name"
const val COLUMN_COUNTRY_CODE = "country_code"
