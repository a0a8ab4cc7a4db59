/*
 * Wraps the payment_methods array. The list is null when the key is missing, so it must be checked
 * before it is passed to checkNull or sort.
 */
package ch.solvirix.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentMethodsResponseModel {

    @SerializedName("payment_methods")
    private ArrayList<PaymentMethodModel> paymentMethodsList;

    public ArrayList<PaymentMethodModel> getPaymentMethodsList() {
        return paymentMethodsList;
    }
}
