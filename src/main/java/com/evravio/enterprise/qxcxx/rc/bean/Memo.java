/*
 * Holds one schedule entry: its grouping date string, content, start and end split into year,
 * month, day, hour and minute fields, reminders, repeat and category settings, remarks and a
 * completion flag. It only stores values. No setter checks or recomputes another field, so
 * changing beginDay, for example, leaves date as it was, and the caller must keep the fields
 * consistent.
 */
package com.evravio.enterprise.qxcxx.rc.bean;

import java.util.List;

/**
 * 日程：date 为分组用的“yyyy年M月d日”，月份从 1 开始，iSign 表示已完成
 */
public class Memo {
    /**
     * Group key, the same kind of string as TempMemo.date. With beginMonth 3 and beginDay 5, the
     * month-and-day part reads 3月5日, with no zero padding.
     */
    private String date;
    /**
     * Identifies the entry; setId changes it without any check for duplicates.
     */
    private int id;
    private int timeInMinutes;
    private int days;
    private String content;
    /**
     * Start-time parts. beginMonth counts from 1, so March is 3, not the 2 that java.util.Calendar
     * uses.
     */
    private int beginYear;
    private int beginMonth;
    private int beginDay;
    private int beginHour;
    private int beginMinute;
    /**
     * End-time parts; the day field is named enDay, with accessors getEnDay and setEnDay.
     */
    private int endYear;
    private int endMonth;
    private int enDay;
    private int endHour;
    private int endMinute;
    /**
     * Stored as given, and getRemindList returns this same list, so changes made through it reach
     * the memo.
     */
    private List<RemindBean> remindList;
    /**
     * Stored as an int code with no range check.
     */
    private int repeatSetting;
    /**
     * A category id; per CategoryBean, default categories use 0-5 and custom ones use their list
     * position.
     */
    private int categoryId;
    private String categoryString;
    private String remarksString;
    /**
     * Not set by the constructor, so a new memo starts as not finished (false) until setISign is
     * called.
     */
    private boolean iSign;

    /**
     * Takes every field except iSign, in declaration order. The many int parameters are easy to
     * swap, such as beginHour and beginMinute, and nothing here catches it.
     */
    public Memo(String date, int id, int timeInMinutes, int days, String content, int beginYear, int beginMonth, int beginDay, int beginHour, int beginMinute, int endYear, int endMonth, int enDay, int endHour, int endMinute, List<RemindBean> remindList, int repeatSetting, int categoryId, String categoryString, String remarksString) {
        this.date = date;
        this.id = id;
        this.timeInMinutes = timeInMinutes;
        this.days = days;
        this.content = content;
        this.beginYear = beginYear;
        this.beginMonth = beginMonth;
        this.beginDay = beginDay;
        this.beginHour = beginHour;
        this.beginMinute = beginMinute;
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.enDay = enDay;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.remindList = remindList;
        this.repeatSetting = repeatSetting;
        this.categoryId = categoryId;
        this.categoryString = categoryString;
        this.remarksString = remarksString;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTimeInMinutes() {
        return timeInMinutes;
    }

    public void setTimeInMinutes(int timeInMinutes) {
        this.timeInMinutes = timeInMinutes;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getBeginYear() {
        return beginYear;
    }

    public void setBeginYear(int beginYear) {
        this.beginYear = beginYear;
    }

    public int getBeginMonth() {
        return beginMonth;
    }

    public void setBeginMonth(int beginMonth) {
        this.beginMonth = beginMonth;
    }

    public int getBeginDay() {
        return beginDay;
    }

    public void setBeginDay(int beginDay) {
        this.beginDay = beginDay;
    }

    public int getBeginHour() {
        return beginHour;
    }

    public void setBeginHour(int beginHour) {
        this.beginHour = beginHour;
    }

    public int getBeginMinute() {
        return beginMinute;
    }

    public void setBeginMinute(int beginMinute) {
        this.beginMinute = beginMinute;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public int getEnDay() {
        return enDay;
    }

    public void setEnDay(int enDay) {
        this.enDay = enDay;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public List<RemindBean> getRemindList() {
        return remindList;
    }

    public void setRemindList(List<RemindBean> remindList) {
        this.remindList = remindList;
    }

    public int getRepeatSetting() {
        return repeatSetting;
    }

    public void setRepeatSetting(int repeatSetting) {
        this.repeatSetting = repeatSetting;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryString() {
        return categoryString;
    }

    public void setCategoryString(String categoryString) {
        this.categoryString = categoryString;
    }

    public String getRemarksString() {
        return remarksString;
    }

    public void setRemarksString(String remarksString) {
        this.remarksString = remarksString;
    }

    public boolean getISign() {
        return iSign;
    }

    public void setISign(boolean iSign) {
        this.iSign = iSign;
    }
}
