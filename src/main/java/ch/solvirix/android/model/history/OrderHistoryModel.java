/*
 * One past order: its id, the server-formatted date, the total as text, and a status. None of them
 * is defaulted.
 */
package ch.solvirix.android.model.history;

import com.google.gson.annotations.SerializedName;

public class OrderHistoryModel {

    @SerializedName("order_id")
    private String id;

    @SerializedName("formatted_date")
    private String formattedCreateDate;

    /**
     * Plain amount text; the checkout test reads it as 35.00 with no currency.
     */
    @SerializedName("total")
    private String totalString;

    private String status;

    public String getId() {
        return id;
    }

    public String getFormattedCreateDate() {
        return formattedCreateDate;
    }

    public String getTotalString() {
        return totalString;
    }

    public String getStatus() {
        return status;
    }
}
