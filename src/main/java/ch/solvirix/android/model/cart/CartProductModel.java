/*
 * One cart line: its cart key, product id, name, model, quantity and line total as strings, its
 * chosen options, and the product's category ids. The static checkNull normalizes a parsed list,
 * so that every string is non-null and both lists exist.
 */
package ch.solvirix.android.model.cart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CartProductModel implements Serializable {

    /**
     * Read from the JSON field named key; it is separate from productId below.
     */
    @SerializedName("key")
    private String cartId;

    @SerializedName("product_id")
    private String productId;

    private String name;
    private String model;
    /**
     * Quantity and total stay strings as sent. Nothing here parses them, so any arithmetic needs
     * its own conversion.
     */
    private String quantity;
    private String total;
    private ArrayList<CartProductOptionModel> option;

    @SerializedName("category_ids")
    private ArrayList<String> categoryList;

    /**
     * Runs over each element, and the list passed in must not be null. Each line gets its own new
     * empty lists, so adding to one line's options never touches another line's.
     */
    public static void checkNull(ArrayList<CartProductModel> list) {
        for (CartProductModel model : list) {
            if (model.cartId == null) model.cartId = "";
            if (model.productId == null) model.productId = "";
            if (model.name == null) model.name = "";
            if (model.model == null) model.model = "";
            if (model.quantity == null) model.quantity = "";
            if (model.total == null) model.total = "";
            if (model.option == null) model.option = new ArrayList<>();
            if (model.categoryList == null) model.categoryList = new ArrayList<>();
        }
    }

    public String getCartId() {
        return cartId;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal() {
        return total;
    }

    public ArrayList<CartProductOptionModel> getOption() {
        return option;
    }

    public ArrayList<String> getCategoryList() {
        return categoryList;
    }
}
