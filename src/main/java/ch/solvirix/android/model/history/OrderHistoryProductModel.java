/*
 * A product line of a past order: its name and quantity, both strings.
 */
package ch.solvirix.android.model.history;

public class OrderHistoryProductModel {

    private String name;
    private String quantity;

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }
}
