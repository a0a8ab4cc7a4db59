/*
 * Holds only the id the server returns for a newly added address.
 */
package ch.solvirix.android.model;

import com.google.gson.annotations.SerializedName;

public class AddNewAddressResponseModel {

    @SerializedName("address_id")
    private String addressId;

    public String getAddressId() {
        return addressId;
    }
}
