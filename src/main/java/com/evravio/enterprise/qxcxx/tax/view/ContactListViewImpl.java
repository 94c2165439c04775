/*
 * A ListView with only the two-argument constructor, so it is built from XML layouts and adds no
 * behaviour.
 */
package com.evravio.enterprise.qxcxx.tax.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 城市列表
 */
public class ContactListViewImpl extends ListView {

    public ContactListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
