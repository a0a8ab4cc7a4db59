/*
 * A single city name from a city list.
 */
package ch.solvirix.android.model;

import java.util.ArrayList;

public class CityModel {

    private String city;

    /**
     * Sets a null city to an empty string in each element. The list must not be null.
     */
    public static void checkNull(ArrayList<CityModel> list) {
        for (CityModel model : list) {
            if (model.city == null) model.city = "";
        }
    }

    public String getCity() {
        return city;
    }
}
