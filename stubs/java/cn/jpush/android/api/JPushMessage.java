// Stand-in for the JPush SDK's JPushMessage (not served here; the real push service needs Jiguang's servers): the answer to an alias call.
package cn.jpush.android.api;

import java.io.Serializable;

public class JPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int sequence;
    private final String alias;
    private final int errorCode;

    /** errorCode 0 is success; JPush's failure codes (6002 timeout, 6014 busy …) can be delivered too. */
    public JPushMessage(int sequence, String alias, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Alias calls carry no tag check. */
    public boolean getTagCheckStateResult() {
        return false;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", alias='" + alias + "', errorCode=" + errorCode + '}';
    }
}
