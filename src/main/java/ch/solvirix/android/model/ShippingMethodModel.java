/*
 * A shipping method with a code, a title and a price kept as display text, plus a selected flag
 * that the app sets for the chosen row.
 */
package ch.solvirix.android.model;

import com.google.gson.annotations.SerializedName;

public class ShippingMethodModel {

    private String code;
    private String title;

    /**
     * Kept as text as sent, so nothing here parses or adds it.
     */
    @SerializedName("price")
    private String priceText;

    private boolean selected;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getPriceText() {
        return priceText;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
