package com.application.classroom0523.android53classroom.model;

/**
 * The user's real-name check, filled by Gson from data.list of getUserAuthInfo. status is "0"
 * waiting, "1" passed, "2" failed (reason says why), "" never applied; it starts as "" so a reply
 * without it reads as never applied.
 */
public class UserAuth {

    private String real_name;
    private String idcard;
    private String audit_time;
    private String status = "";
    private String reason;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
