package com.evravio.enterprise.qxcxx.activity;

import android.view.View;
import android.widget.TextView;

import com.evravio.enterprise.qxcxx.R;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AppUtils;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"\u0000\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\b\n\u0000\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0016J\b\u0010\u0005\u001a\u00020\u0006H\u0016¨\u0006\u0007"}, d2 = {"Lcom/evravio/enterprise/qxcxx/activity/AboutUsActivity;", "Lcom/evravio/enterprise/qxcxx/base/BaseActivity;", "()V", "initData", "", "setContentLayout", "", "app_huaweisddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class AboutUsActivity extends com.evravio.enterprise.qxcxx.base.BaseActivity {
    @NotNull
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    public AboutUsActivity() {
        super();
    }
    
    @java.lang.Override()
    public int setContentLayout() {
        return R.layout.activity_about_us;
    }

    @java.lang.Override()
    @Nullable
    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @java.lang.Override()
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }
    
    @java.lang.Override()
    public void initData() {
        initTopBar(findCachedViewById(R.id.rl_top), true);
        findCachedViewById(R.id.iv_back).setOnClickListener(it -> onBackClick(this, it));
        ((TextView) findCachedViewById(R.id.tv_title)).setText("\u5173\u4e8e\u6211\u4eec");
        ((TextView) findCachedViewById(R.id.tv_version)).setText("V" + AppUtils.getAppVersionName(this));
    }
    
    public static final void onBackClick(com.evravio.enterprise.qxcxx.activity.AboutUsActivity activity, android.view.View it) {
        activity.finish();
    }
}
