package ch.solvirix.android.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope of every server answer: success flag, message and error code, with the payload in
 * the subclasses' "data".
 */
public class BaseResponse implements Serializable {

    private boolean success;
    private String message;

    @SerializedName("error_code")
    private int errorCode;

    public BaseResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
