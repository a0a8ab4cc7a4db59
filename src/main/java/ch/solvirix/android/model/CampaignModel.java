/*
 * A campaign with code, name, description and category id. It is Serializable, so it can be put
 * into an Intent extra or a Bundle.
 */
package ch.solvirix.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CampaignModel implements Serializable {

    private String code;
    private String name;
    private String description;

    @SerializedName("category_id")
    private String categoryId;

    /**
     * Call this after parsing. It fills each missing string with an empty one, so the getters
     * never return null afterwards.
     */
    public void checkNull() {
        if (code == null) code = "";
        if (name == null) name = "";
        if (description == null) description = "";
        if (categoryId == null) categoryId = "";
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
