/*
 * Response wrapper whose JSON "data" field is a list, with the element type taken from the call's
 * declared T.
 */
package ch.solvirix.android.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseArray<T> extends BaseResponse implements Serializable {

    @SerializedName(value = "data")
    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }
}
