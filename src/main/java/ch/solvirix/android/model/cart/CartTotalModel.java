package ch.solvirix.android.model.cart;

import java.io.Serializable;

/**
 * One line of the cart totals, e.g. title "Total" with text "CHF 12.50".
 */
public class CartTotalModel implements Serializable {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
