// Stand-in for JPush's operation result (cn.jpush.android.api.JPushMessage): sequence, alias and error code of an alias operation.
package cn.jpush.android.api;

import java.io.Serializable;

/**
 * Holds no tags here, unlike JPush's class, whose results can also carry tag sets.
 */
public class JPushMessage implements Serializable {

    private int sequence;
    private String alias;
    private int errorCode;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", alias='" + alias + "', errorCode=" + errorCode + "}";
    }
}
