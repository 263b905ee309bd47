/*
 * Represents one selectable filter option, such as a facet value or category entry, that can
 * travel between Android components as a Parcel. Its selection flag drives a checkbox, and
 * saveCheckState and cancel let a dialog restore the earlier choice. writeToParcel and CREATOR
 * must read and write the fields in exactly the same order. Equality and hashing cover every
 * constructor field, while compareTo orders values by their names read as numbers.
 */
package com.jalladex.carrefouruae.api.model.product

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.carrefouruae.data.model.search.autosearch.Query
import com.jalladex.carrefouruae.data.model.search.autosearch.QueryLevelOne
import com.jalladex.carrefouruae.data.model.search.autosearch.QueryLevelThree
import com.jalladex.carrefouruae.data.model.search.autosearch.QueryLevelTwo
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class FilterValue(
    @SerializedName("name") var name: String = "",
    @SerializedName("code") var code: String = "",
    @SerializedName("hexCode") var hexCode: String = "",
    @SerializedName("count") var count: Int = 0,
    @SerializedName("query") var query: Query? = null,
    @SerializedName("selected") var selected: Boolean = false,
    @SerializedName("children") var children: List<LevelTwoCategoryFilter> = emptyList(),
    @SerializedName("facetName") var facetName: String = "",
    @SerializedName("id") var id: String = "",
    @SerializedName("level") var level: Int = 0,
    @SerializedName("name_ar") var nameAr: String = "",
    @SerializedName("parent") var parent: String = ""
) : Parcelable, Comparable<FilterValue> {
    /**
     * Kept outside the constructor, so equals, hashCode and the Parcel ignore it; after a round
     * trip through a Parcel it is back to false.
     */
    private var checkBackup = false

    /**
     * Unlike the primary constructor's null default, this one sets query to an all-empty Query, so
     * query is never null here.
     */
    constructor(name: String,code: String,selected: Boolean) : this(
        "", "", "", 0,
        Query(QueryLevelOne(QueryLevelTwo(QueryLevelThree(""), ""), ""), ""),
        false, ArrayList<LevelTwoCategoryFilter>(), "", "", 0, "", ""
    ) {
        this.name=name
        this.code=code
        this.selected=selected
    }
    constructor(name: String,code: String,selected: Boolean,count: Int) : this(
        "", "", "", 0,
        Query(QueryLevelOne(QueryLevelTwo(QueryLevelThree(""), ""), ""), ""),
        false, ArrayList<LevelTwoCategoryFilter>(), "", "", 0, "", ""
    ) {
        this.name=name
        this.code=code
        this.selected=selected
        this.count=count
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(hexCode)
        parcel.writeInt(count)
        // A 0/1 flag comes first so createFromParcel knows whether a Query follows; it reads the
        // same flag back.
        if(query==null) parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            query?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if(selected) 1 else 0)
        // The count goes ahead of the items so the reader knows how many LevelTwoCategoryFilter
        // entries to read.
        parcel.writeInt(children.size)
        children.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(facetName)
        parcel.writeString(id)
        parcel.writeInt(level)
        parcel.writeString(nameAr)
        parcel.writeString(parent)
    }



    /**
     * To hold the state of checkBox.
     */
    fun isCheckBoxChecked(): Boolean {
        return selected
    }

    fun reset() {
        selected = false
    }

    fun setCheckBoxChecked(selected: Boolean) {
        this.selected = selected
    }

    /**
     * Call this before the user edits the checkbox, so that cancel can roll back to the saved
     * value; without a save, cancel restores false.
     */
    fun saveCheckState() {
        checkBackup = selected
    }

    fun cancel() {
        selected = checkBackup
    }

    /**
     * selected is part of equality, so toggling a value changes both equals and hashCode; a
     * FilterValue kept in a hash-based set or map must not change its selection while stored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterValue) return false

        if (name != other.name) return false
        if (code != other.code) return false
        if (hexCode != other.hexCode) return false
        if (count != other.count) return false
        if (query != other.query) return false
        if (selected != other.selected) return false
        if (children != other.children) return false
        if (facetName != other.facetName) return false
        if (id != other.id) return false
        if (level != other.level) return false
        if (nameAr != other.nameAr) return false
        if (parent != other.parent) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + hexCode.hashCode()
        result = 31 * result + count
        result = 31 * result + (query?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + facetName.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + level
        result = 31 * result + nameAr.hashCode()
        result = 31 * result + parent.hashCode()
        return result
    }

    override fun compareTo(filterValue: FilterValue): Int{
        return this.name.toDouble().compareTo(filterValue.name.toDouble())
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FilterValue> = object : Parcelable.Creator<FilterValue> {
            // Rebuilds the value in the same field order that writeToParcel used. Each
            // readString()!! assumes a non-null string was written, which holds because every
            // String field is non-nullable.
            override fun createFromParcel(source: Parcel): FilterValue {
                return FilterValue(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    if(source.readInt()==0) null else parcelableCreator<Query>().createFromParcel(source),
                    source.readInt()!=0,
                    ArrayList<LevelTwoCategoryFilter>().also { list->
                        val size = source.readInt()
                        if(size != 0){
                            // Reads exactly the number of children given by the count read just
                            // above, each through LevelTwoCategoryFilter's own creator.
                            repeat(size){
                                list.add(LevelTwoCategoryFilter.CREATOR.createFromParcel(source))
                            }
                        }
                    },
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!
                )
            }
            override fun newArray(size: Int): Array<FilterValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
