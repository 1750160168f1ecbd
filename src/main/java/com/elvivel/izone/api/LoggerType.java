/*
 * Failure kinds for log records, each with a readable description.
 */
package com.elvivel.izone.api;

public enum LoggerType {
    AUTHC_FAIL("认证失败"), AUTHZ_FAIL("鉴权失败");

    public final String desc;

    LoggerType(String desc) {
        this.desc = desc;
    }
}
