/*
 * A chosen option of a cart line, as name and value strings that stay null when absent.
 */
package ch.solvirix.android.model.cart;

import java.io.Serializable;

public class CartProductOptionModel implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
