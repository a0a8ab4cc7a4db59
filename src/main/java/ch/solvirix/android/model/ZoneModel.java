/*
 * A zone, such as a region within a country, with an id and a name.
 */
package ch.solvirix.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZoneModel {

    @SerializedName("zone_id")
    private String id;

    private String name;

    /**
     * Fills a null id or name with an empty string in each element. The list must not be null.
     */
    public static void checkNull(ArrayList<ZoneModel> list) {
        for (ZoneModel model : list) {
            if (model.id == null) model.id = "";
            if (model.name == null) model.name = "";
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
