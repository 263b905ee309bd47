package com.jalladex.persistence.data.pdf.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The store's promotions leaflets and the promotion types they can be filtered by. The leaflet
 * list sheet gets it in its arguments.
 */
public class PromotionsData implements Serializable {
    @SerializedName("promotions")
    public List<PromotionPdfModel> promotions;

    @SerializedName("promotionTypes")
    public List<String> promotionTypes;
}
