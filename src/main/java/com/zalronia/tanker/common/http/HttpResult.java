/*
 * Wraps every API reply in one generic envelope: a result code, a reason, and a payload whose type
 * is T.
 */
package com.zalronia.tanker.common.http;

/**
 * 接口返回的统一外层: resultCode "000000" 为成功, data 为业务数据, 其它 code 由 reason 说明原因
 */
public class HttpResult<T> {
    private String resultCode;
    private String reason;
    private T data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getReason() {
        return reason;
    }

    public T getData() {
        return data;
    }

    /**
     * The cast is unchecked because of type erasure. A value of the wrong type is stored without
     * error and fails only where a caller reads it as T.
     */
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        this.data = (T) data;
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "resultCode='" + resultCode + '\'' +
                ", reason='" + reason + '\'' +
                ", data=" + data +
                '}';
    }
}
