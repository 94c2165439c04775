/*
 * Immutable pair of a message string and an integer schedule id, built through the constructor or
 * the static getInstance factory.
 */
package com.evravio.enterprise.qxcxx.rc.bean;

public class MemoWrap {
    public final String message;
    public final int schedule_id;

    public MemoWrap(String message, int scheduleId) {
        this.message = message;
        this.schedule_id = scheduleId;
    }

    public static MemoWrap getInstance(String message, int scheduleId) {
        return new MemoWrap(message, scheduleId);
    }
}
