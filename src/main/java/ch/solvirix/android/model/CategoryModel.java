/*
 * A menu category with a numeric id and a name.
 */
package ch.solvirix.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryModel {

    /**
     * The id is an int, so a missing id parses as 0 rather than null, and checkNull leaves it
     * alone.
     */
    @SerializedName("category_id")
    private int id;

    private String name;

    public static void checkNull(ArrayList<CategoryModel> list) {
        for (CategoryModel model : list) {
            if (model.name == null) model.name = "";
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
