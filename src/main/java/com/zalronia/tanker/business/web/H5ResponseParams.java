/*
 * Wraps a result sent back to an H5 page as a code, a message and a generic payload, and turns it
 * into a JSONObject for the bridge callbacks. Callers build one with a constructor, with
 * buildParas or with the setters, then call toJson, which serializes the whole object through
 * JsonUtils and parses the string back. When that parse fails, toJson returns a failure object
 * instead of throwing, so a callback always gets some JSON. toResponse and toString only build
 * text for logging and display.
 */
package com.zalronia.tanker.business.web;

import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5ResponseParams<T> {
    public static final String TAG = H5ResponseParams.class.getSimpleName();
    /**
     * 以下为返回给H5的响应码
     */
    public static final String H5_SUCCESS_CODE = "000000";
    public static final String H5_FAILED_CODE = "999999";
    /**
     * Sent instead of the failure code when WebActivity gets a WX_PAY_FAILED event whose value is
     * -2.
     */
    public static final String H5_PAY_CANCEL_CODE = "600001";
    public static final String H5_SHARE_CANCEL_CODE = "500001";
    /**
     * The fallback map in toJson uses the same three names, resCode, resMsg and data, as its keys.
     */
    private String resCode;
    private String resMsg;
    private T data;

    public H5ResponseParams() {
    }

    public H5ResponseParams(T data) {
        this.data = data;
    }

    public H5ResponseParams(String code, String msg, T data) {
        this.resCode = code;
        this.resMsg = msg;
        this.data = data;
    }

    /**
     * 构建返回对象
     *
     * @param data 返回的参数
     * @return H5ResponseParams
     */
    public static <T> H5ResponseParams<T> buildParas(T data) {
        // Always the success code with an empty message, so a caller only supplies the payload.
        return new H5ResponseParams<>(H5_SUCCESS_CODE, "", data);
    }

    public String getCode() {
        return resCode;
    }

    public void setCode(String resCode) {
        this.resCode = resCode;
    }

    public String getMsg() {
        return resMsg;
    }

    public void setMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public JSONObject toJson() {
        // Logs the payload's toString, so data should have a readable toString.
        LogUtils.error(TAG, "toJson: ====data====>" + getData());
        JSONObject jsonObject;
        try {
            String jsonStr = JsonUtils.toJson(this);
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached only when the serialized string cannot be parsed: the result is then
            // {resCode: 999999, resMsg: exception message, data: ""}, whatever the original code
            // was.
            Map<String, String> map = new HashMap<>();
            map.put("resCode", H5_FAILED_CODE);
            map.put("resMsg", e.getLocalizedMessage());
            map.put("data", "");
            jsonObject = new JSONObject(map);
        }
        return jsonObject;
    }

    public String toResponse() {
        return "{" + "resCode:" + resCode + "," + "resMsg:" + resMsg + "," + "data:"
                + data + "}";
    }

    @Override
    public String toString() {
        return "{" +
                "code:'" + resCode + '\'' +
                ", msg:'" + resMsg + '\'' +
                ", data:" + data +
                '}';
    }

}
