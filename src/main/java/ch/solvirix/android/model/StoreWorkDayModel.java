/*
 * One day's shift start, shift end, break start and break end, each a string. None of them is
 * checked or defaulted, so an absent key leaves that time null.
 */
package ch.solvirix.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * One day's opening hours, each time as "HH:mm".
 */
public class StoreWorkDayModel {

    @SerializedName("shift_start")
    private String shiftStartTime;
    @SerializedName("shift_end")
    private String shiftEndTime;
    @SerializedName("break_start")
    private String breakStartTime;
    @SerializedName("break_end")
    private String breakEndTime;

    /**
     * Gson builds instances through a no-argument constructor when one exists, as it does here.
     */
    public StoreWorkDayModel() {
    }

    public String getShiftStartTime() {
        return shiftStartTime;
    }

    public String getShiftEndTime() {
        return shiftEndTime;
    }

    public String getBreakStartTime() {
        return breakStartTime;
    }

    public String getBreakEndTime() {
        return breakEndTime;
    }
}
