/*
 * Response wrapper whose JSON "data" field holds a single value of type T, such as Boolean or
 * Integer.
 */
package ch.solvirix.android.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseObject<T> extends BaseResponse implements Serializable {

    @SerializedName(value = "data")
    private T data;

    public T getData() {
        return data;
    }

}
