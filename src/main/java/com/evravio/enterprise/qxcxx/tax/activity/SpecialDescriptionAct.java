package com.evravio.enterprise.qxcxx.tax.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravio.enterprise.qxcxx.R;
import com.evravio.enterprise.qxcxx.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static screen that only shows special-description content from its layout. initData sets up the
 * top bar and the title, and connects the back icon to onBackClick, which closes the activity.
 * Views are found through findCachedViewById, which stores successful lookups in viewCache.
 */
public final class SpecialDescriptionAct extends BaseActivity {
    @Override
    public int setContentLayout() {
        return R.layout.act_special_description;
    }

    @NotNull
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    @Nullable
    public View findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public void initData() {
        RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.rl_common_top);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "rl_common_top");
        initTopBar(relativeLayout, true);
        ((TextView) findCachedViewById(R.id.tv_common_title)).setText("专项说明");
        // Back-icon clicks go to the static onBackClick, with this activity passed explicitly.
        findCachedViewById(R.id.iv_common_back).setOnClickListener(view -> onBackClick(this, view));

    }

    /**
     * checkNotNullParameter throws if activity is null, so finish() runs only on a real instance.
     * view is not used.
     */
    public static final void onBackClick(SpecialDescriptionAct activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

}
