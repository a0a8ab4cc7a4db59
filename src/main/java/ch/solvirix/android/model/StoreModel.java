/*
 * A store's name, post code and minimum order price, all as strings. It must stay Serializable,
 * because CustomerTokenModel, itself Serializable, holds one.
 */
package ch.solvirix.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreModel implements Serializable {

    @SerializedName("store_name")
    private String storeName;

    @SerializedName("post_code")
    private String postCode;

    @SerializedName("minimum_price")
    private String minimumPrice;

    public StoreModel() {
    }

    /**
     * Fills each missing string with an empty one, so the getters return non-null values after
     * this runs.
     */
    public void checkNull() {
        if (storeName == null) storeName = "";
        if (postCode == null) postCode = "";
        if (minimumPrice == null) minimumPrice = "";
    }

    public String getStoreName() {
        return storeName;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getMinimumPrice() {
        return minimumPrice;
    }
}
