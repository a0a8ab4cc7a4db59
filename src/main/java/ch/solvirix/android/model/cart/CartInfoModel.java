/*
 * The cart as the server returns it: product lines and total lines. checkNull must run before
 * getCartTotalModel, because that loop reads totals without a null check.
 */
package ch.solvirix.android.model.cart;

import ch.solvirix.android.api.ApiConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class CartInfoModel implements Serializable {

    private ArrayList<CartProductModel> products;
    private ArrayList<CartTotalModel> totals;

    public void checkNull() {
        // Empty lists instead of null let loops over the cart run on an empty cart.
        if (products == null) products = new ArrayList<>();
        if (totals == null) totals = new ArrayList<>();
    }

    public ArrayList<CartProductModel> getProducts() {
        return products;
    }

    public ArrayList<CartTotalModel> getTotalsList() {
        return totals;
    }

    /**
     * The entry of the totals list titled "Total" (ignoring case), or null if there is none.
     */
    public CartTotalModel getCartTotalModel() {
        for (CartTotalModel total : totals) {
            // Lower-casing with a fixed locale keeps the match independent of the device locale.
            // The title must equal ApiConstants.CART_TOTAL after lower-casing, and the first match
            // wins.
            if (total.getTitle() != null && total.getTitle().toLowerCase(Locale.GERMAN).equals(ApiConstants.CART_TOTAL)) {
                return total;
            }
        }
        return null;
    }
}
