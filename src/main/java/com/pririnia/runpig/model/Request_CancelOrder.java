/*
 * Carries the parameters for cancelling one order: its dealing_id, a reason id and a reason text,
 * with plain accessors and no checks.
 */
package com.pririnia.runpig.model;

public class Request_CancelOrder extends BaseModel {
    String dealing_id;
    /**
     * reason_id starts as "0" while the other two fields start null.
     */
    String reason_id="0";
    String reason_str;

    public String getDealing_id() {
        return dealing_id;
    }

    public String getReason_id() {
        return reason_id;
    }

    public String getReason_str() {
        return reason_str;
    }

    public void setDealing_id(String dealing_id) {
        this.dealing_id = dealing_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public void setReason_str(String reason_str) {
        this.reason_str = reason_str;
    }
}
