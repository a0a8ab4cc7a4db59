/*
 * Weekly opening hours: one StoreWorkDayModel per weekday, each read from the JSON key named by
 * the lower-case English day name. A day whose key is missing stays null, and nothing here
 * defaults it. A null shift must therefore be handled before its times are read. Each getter
 * returns the object Gson built, so the times inside are read straight from it, with no copy made.
 */
package ch.solvirix.android.model;

import com.google.gson.annotations.SerializedName;

public class StoreShiftModel {

    @SerializedName("sunday")
    private StoreWorkDayModel sundayShift;
    @SerializedName("monday")
    private StoreWorkDayModel mondayShift;
    @SerializedName("tuesday")
    private StoreWorkDayModel tuesdayShift;
    @SerializedName("wednesday")
    private StoreWorkDayModel wednesdayShift;
    @SerializedName("thursday")
    private StoreWorkDayModel thursdayShift;
    @SerializedName("friday")
    private StoreWorkDayModel fridayShift;
    @SerializedName("saturday")
    private StoreWorkDayModel saturdayShift;

    public StoreWorkDayModel getSundayShift() {
        return sundayShift;
    }

    public StoreWorkDayModel getMondayShift() {
        return mondayShift;
    }

    public StoreWorkDayModel getTuesdayShift() {
        return tuesdayShift;
    }

    public StoreWorkDayModel getWednesdayShift() {
        return wednesdayShift;
    }

    public StoreWorkDayModel getThursdayShift() {
        return thursdayShift;
    }

    public StoreWorkDayModel getFridayShift() {
        return fridayShift;
    }

    public StoreWorkDayModel getSaturdayShift() {
        return saturdayShift;
    }
}
