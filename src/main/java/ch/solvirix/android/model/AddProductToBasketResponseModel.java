/*
 * Carries the success and error texts of an add-to-basket answer. Either stays null when its key
 * is missing, since nothing defaults them.
 */
package ch.solvirix.android.model;

import com.google.gson.annotations.SerializedName;

public class AddProductToBasketResponseModel {

    @SerializedName("success_message")
    private String successMessage;

    @SerializedName("error_message")
    private String errorMessage;

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
