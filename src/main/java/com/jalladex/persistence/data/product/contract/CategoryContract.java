package com.jalladex.persistence.data.product.contract;

import android.os.Parcelable;

/**
 * A category a product sits in: its code, level in the tree (1 is the top), names and link.
 */
public interface CategoryContract extends Parcelable {

    String getCode();

    int getLevel();

    String getName();

    String getNameAr();

    String getUrl();
}
