/*
 * Each pair turns a list into a JSON string and back using one shared Gson instance. The reading
 * side passes a TypeToken so that Gson knows the full generic type of the list.
 */
package com.jalladex.persistence

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure

/**
 * Stores the lists that AppDatabase's entities hold in one column each, as JSON. A null list is
 * stored as NULL and read back as null.
 */
class Converters {
    /**
     * One Gson is shared by all the converters; a Gson instance is thread-safe for these calls.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromAddressList(value: List<Address>?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toAddressList(value: String?): List<Address>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<Address>>() {}.type) }

    @TypeConverter
    fun fromCmsCategoriesList(value: List<CmsCategories>?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toCmsCategoriesList(value: String?): List<CmsCategories>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<CmsCategories>>() {}.type) }

    @TypeConverter
    fun fromPageChildComponentList(value: List<PageChildComponent>?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toPageChildComponentList(value: String?): List<PageChildComponent>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<PageChildComponent>>() {}.type) }

    @TypeConverter
    fun fromPageComponentList(value: List<PageComponent>?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toPageComponentList(value: String?): List<PageComponent>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<PageComponent>>() {}.type) }

    @TypeConverter
    fun fromPageStructureList(value: List<PageStructure?>?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toPageStructureList(value: String?): List<PageStructure?>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<PageStructure?>>() {}.type) }
}
