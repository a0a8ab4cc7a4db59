/*
 * One payment method: its code, display title and sort order, plus a selected flag that the app
 * sets. The static checkNull and sort change a parsed list in place. getPaymentMethodType maps the
 * code onto the enum by comparing it with the ApiConstants codes.
 */
package ch.solvirix.android.model;

import ch.solvirix.android.api.ApiConstants;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PaymentMethodModel {

    /**
     * UNKNOWN covers a null code and any code that matches none of the constants below.
     */
    public enum PaymentMethodType {
        CASH, TRANSFER, CREDIT_DEBIT_CARD, PAYPAL, APPLE_PAY, ANDROID_PAY, TWINT, UNKNOWN
    }

    private String code;
    private String title;

    /**
     * An int, so a method without sort_order parses as 0 and sorts before any with a positive
     * order.
     */
    @SerializedName("sort_order")
    private int sortOrder;

    private boolean selected;

    public static void checkNull(ArrayList<PaymentMethodModel> list) {
        for (PaymentMethodModel model : list) {
            if (model.code == null) model.code = "";
            if (model.title == null) model.title = "";
        }
    }

    /**
     * Sorts in place by the sort order the server sends, lowest first.
     */
    public static void sort(ArrayList<PaymentMethodModel> list) {
        // Collections.sort is stable, so methods with equal orders keep the server's order. For
        // example, orders 3, 1, 1 come out as the two 1s in their original order, then 3.
        Collections.sort(list, new Comparator<PaymentMethodModel>() {
            @Override
            public int compare(PaymentMethodModel o1, PaymentMethodModel o2) {
                // Integer.compare is used instead of subtracting the two values, because the
                // subtraction could overflow for extreme ints.
                return Integer.compare(o1.sortOrder, o2.sortOrder);
            }
        });
    }

    public PaymentMethodType getPaymentMethodType() {
        // This check is needed because a switch on a null String throws NullPointerException.
        // After checkNull the code is empty instead, and it falls through to default.
        if (code == null) {
            return PaymentMethodType.UNKNOWN;
        }
        // Case labels must be compile-time constants, so the ApiConstants codes are constant
        // strings. The match is exact and case-sensitive.
        switch (code) {
            case ApiConstants.PAYMENT_METHOD_CODE_BANK_CASH:
                return PaymentMethodType.CASH;
            case ApiConstants.PAYMENT_METHOD_CODE_TRANSFER:
                return PaymentMethodType.TRANSFER;
            case ApiConstants.PAYMENT_METHOD_CODE_CREDIT_DEBIT_CARD:
                return PaymentMethodType.CREDIT_DEBIT_CARD;
            case ApiConstants.PAYMENT_METHOD_CODE_PAYPAL:
                return PaymentMethodType.PAYPAL;
            case ApiConstants.PAYMENT_METHOD_CODE_APPLE_PAY:
                return PaymentMethodType.APPLE_PAY;
            case ApiConstants.PAYMENT_METHOD_CODE_ANDROID_PAY:
                return PaymentMethodType.ANDROID_PAY;
            case ApiConstants.PAYMENT_METHOD_CODE_TWINT:
                return PaymentMethodType.TWINT;
            default:
                return PaymentMethodType.UNKNOWN;
        }
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
