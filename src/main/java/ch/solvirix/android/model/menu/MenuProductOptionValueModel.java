/*
 * One selectable value of an option group: id, name, price text with its sign prefix, and a
 * selected flag. The price is only text, and the prefix alone says whether it adds or subtracts.
 */
package ch.solvirix.android.model.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuProductOptionValueModel implements Serializable {

    @SerializedName("product_option_value_id")
    private String productOptionValueId;

    private String name;
    private String price;

    /**
     * "+" or "-".
     */
    @SerializedName("price_prefix")
    private String price_prefix;

    /**
     * Has no SerializedName mapping, so it starts false unless the JSON carries a selected key.
     * The app then sets it to record the pick.
     */
    private boolean selected;

    public String getProductOptionValueId() {
        return productOptionValueId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_prefix() {
        return price_prefix;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
