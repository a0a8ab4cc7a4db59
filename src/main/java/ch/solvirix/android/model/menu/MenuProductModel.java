/*
 * A menu product with its id, name, description, price, image URL and option groups.
 * getProductOptionType scans the option groups to tell which kinds of choice controls the product
 * needs. The option lists are the parsed objects themselves, so marking a value as selected
 * changes the list this product holds.
 */
package ch.solvirix.android.model.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuProductModel implements Serializable {

    public enum ProductOptionType {
        RADIO, CHECKBOX, RADIO_AND_CHECKBOX, NONE
    }

    @SerializedName("product_id")
    private String id;

    private String name;
    private String description;
    private String price;

    @SerializedName("image")
    private String imageURL;

    @SerializedName("options")
    private ArrayList<MenuProductOptionModel> productOptionList;

    /**
     * RADIO when only radio or select options exist, CHECKBOX when only checkbox options, both
     * when it has each, NONE otherwise.
     */
    public ProductOptionType getProductOptionType() {
        boolean radio = false;
        boolean checkbox = false;
        // productOptionList must not be null here. An empty list leaves both flags false and gives
        // NONE.
        for (MenuProductOptionModel option : productOptionList) {
            // A null type is read as empty and case is ignored, so "Checkbox" counts. Any other
            // type, such as "text", sets neither flag.
            String type = option.getType() == null ? "" : option.getType().toLowerCase();
            if (type.equals("radio") || type.equals("select")) {
                radio = true;
            } else if (type.equals("checkbox")) {
                checkbox = true;
            }
        }
        // For example, options typed select and CHECKBOX set both flags and give
        // RADIO_AND_CHECKBOX. A single text option sets neither and gives NONE.
        if (radio && checkbox) {
            return ProductOptionType.RADIO_AND_CHECKBOX;
        } else if (radio) {
            return ProductOptionType.RADIO;
        } else if (checkbox) {
            return ProductOptionType.CHECKBOX;
        }
        return ProductOptionType.NONE;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getImageURL() {
        return imageURL;
    }

    public ArrayList<MenuProductOptionModel> getProductOptionList() {
        return productOptionList;
    }
}
