package com.garrilix.yundong.network;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope: {code, msg, data | result}. code 200 is success.
 */
public class QdResponse<T> {

    /**
     * The JSON key "code" fills status.
     */
    @SerializedName("code") private int status;
    private String msg;
    private T data;
    /**
     * Gson fills whichever of data and result the reply has; the other stays null.
     */
    private T result;

    public boolean isSuccess() {
        return status == 200;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return result;
    }
}
