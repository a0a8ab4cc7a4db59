package ch.solvirix.android.model;

import java.util.ArrayList;

public class ZoneModel {

    private String name;

    public static void checkNull(ArrayList<ZoneModel> list) {
        for (ZoneModel model : list) {
            if (model.name == null) model.name = "";
        }
    }

    public String getName() {
        return name;
    }
}
