/*
 * Plain category record. icon is a drawable id shown by CategoryAdapter, and data is the display
 * name that UpdateCategoryDialog edits in place.
 */
package com.evravio.enterprise.qxcxx.rc.bean;

/**
 * 日程类别：id 0-5 为默认类别，自定义类别的 id 为其在列表中的位置
 */
public class CategoryBean {
    private int id;
    private int icon;
    private String data;
    private boolean checked;

    public CategoryBean(int id, int icon, String data) {
        this.id = id;
        this.icon = icon;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    /**
     * Keeps a custom category's id equal to its list position when positions change.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
