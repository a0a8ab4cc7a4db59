/*
 * One saved address, plus a selected flag that the app sets to mark the chosen row.
 */
package ch.solvirix.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddressModel {

    @SerializedName("address_id")
    private String id;

    private String address;

    private boolean selected;

    /**
     * Replaces a null id or address with an empty string in every element, so the getters need no
     * null checks. The list itself must not be null.
     */
    public static void checkNull(ArrayList<AddressModel> list) {
        for (AddressModel model : list) {
            if (model.id == null) model.id = "";
            if (model.address == null) model.address = "";
        }
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
