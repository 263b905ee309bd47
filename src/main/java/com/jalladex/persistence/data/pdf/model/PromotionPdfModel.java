package com.jalladex.persistence.data.pdf.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A promotions leaflet (PDF) of the store: its file, cover image and promotion type. The screens
 * hand it on in a Bundle.
 */
public class PromotionPdfModel implements Serializable {
    @SerializedName("file")
    public String file;

    @SerializedName("coverImage")
    public String coverImage;

    @SerializedName("type")
    public String type;
}
