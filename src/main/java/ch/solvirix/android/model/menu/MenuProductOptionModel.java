/*
 * One option group of a menu product: its id, name, type and the values it offers.
 * MenuProductModel.getProductOptionType reads the type.
 */
package ch.solvirix.android.model.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuProductOptionModel implements Serializable {

    @SerializedName("product_option_id")
    private String productOptionId;

    private String name;

    /**
     * "radio", "select" or "checkbox".
     */
    private String type;

    /**
     * The values this group offers. The list is null when the key is missing, since nothing
     * defaults it.
     */
    @SerializedName("product_option_value")
    private ArrayList<MenuProductOptionValueModel> optionValueModelList;

    public String getProductOptionId() {
        return productOptionId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public ArrayList<MenuProductOptionValueModel> getOptionValueModelList() {
        return optionValueModelList;
    }
}
