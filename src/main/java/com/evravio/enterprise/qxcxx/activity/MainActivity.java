package com.evravio.enterprise.qxcxx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravio.enterprise.qxcxx.R;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AppUtils;
import androidx.core.content.ContextCompat;
import unnamed.CompanyFragment;
import androidx.fragment.app.FragmentTransaction;
import kotlin.Metadata;
import unnamed.MineFragment;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.ScheduleFragment;
import unnamed.StatusBarStyler;
import unnamed.TaxFragmet;
import unnamed.ViewProperties;

@Metadata(d1 = {"\u0000@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\u0010\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010H\u0002J\b\u0010\u0011\u001a\u00020\u000eH\u0016J\b\u0010\u0012\u001a\u00020\u000eH\u0016J\b\u0010\u0013\u001a\u00020\u000eH\u0002J\u0010\u0010\u0014\u001a\u00020\u000e2\u0006\u0010\u0015\u001a\u00020\u0016H\u0002J\b\u0010\u0017\u001a\u00020\u0016H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e¢\u0006\u0002\n\u0000R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e¢\u0006\u0002\n\u0000R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e¢\u0006\u0002\n\u0000R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e¢\u0006\u0002\n\u0000R\u0010\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0082\u000e¢\u0006\u0002\n\u0000¨\u0006\u0018"}, d2 = {"Lcom/evravio/enterprise/qxcxx/activity/MainActivity;", "Lcom/evravio/enterprise/qxcxx/base/BaseActivity;", "()V", "firstTime", "", "homeFragment", "Lcom/evravio/enterprise/qxcxx/fragment/CompanyFragment;", "memoFragment", "Lcom/evravio/enterprise/qxcxx/rc/MemoFragment;", "mineFragment", "Lcom/evravio/enterprise/qxcxx/fragment/MineFragment;", "taxFragmet", "Lcom/evravio/enterprise/qxcxx/tax/TaxFragmet;", "hideAllFragments", "", "transaction", "Landroidx/fragment/app/FragmentTransaction;", "initData", "onBackPressed", "resetTab", "selectTab", "index", "", "setContentLayout", "app_huaweisddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class MainActivity extends com.evravio.enterprise.qxcxx.base.BaseActivity {
    public long firstTime = 0L;
    @Nullable
    public CompanyFragment homeFragment;
    @Nullable
    public ScheduleFragment memoFragment;
    @Nullable
    public MineFragment mineFragment;
    @Nullable
    public TaxFragmet taxFragmet;
    @NotNull
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    public MainActivity() {
        super();
    }
    
    @java.lang.Override()
    public int setContentLayout() {
        return R.layout.activity_main;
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
        selectTab(1);
        findCachedViewById(R.id.tab_1).setOnClickListener(it -> onTab1Click(this, it));
        findCachedViewById(R.id.tab_2).setOnClickListener(it -> onTab2Click(this, it));
        findCachedViewById(R.id.tab_3).setOnClickListener(it -> onTab3Click(this, it));
        findCachedViewById(R.id.tab_4).setOnClickListener(it -> onTab4Click(this, it));
    }
    
    private final void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        resetTab();
        int selectedTab;
        if (index == 1) {
            StatusBarStyler.with(this).darkFont(false).apply();
            if (homeFragment == null) {
                homeFragment = new CompanyFragment();
                transaction.add(R.id.fl_container, homeFragment);
            } else {
                transaction.show(homeFragment);
            }
            ViewProperties.setTextColor((TextView) findCachedViewById(R.id.tv_1), ContextCompat.getColor(this, R.color.colorAccent));
            ((ImageView) findCachedViewById(R.id.iv_1)).setImageResource(R.mipmap.tab_home_selected);
            selectedTab = R.id.tab_1;
        } else if (index == 2) {
            StatusBarStyler.with(this).darkFont(true).apply();
            if (memoFragment == null) {
                memoFragment = new ScheduleFragment();
                transaction.add(R.id.fl_container, memoFragment);
            } else {
                transaction.show(memoFragment);
            }
            ViewProperties.setTextColor((TextView) findCachedViewById(R.id.tv_2), ContextCompat.getColor(this, R.color.colorAccent));
            ((ImageView) findCachedViewById(R.id.iv_2)).setImageResource(R.mipmap.tab_rc_selected);
            selectedTab = R.id.tab_2;
        } else if (index == 3) {
            StatusBarStyler.with(this).darkFont(true).apply();
            if (mineFragment == null) {
                mineFragment = new MineFragment();
                transaction.add(R.id.fl_container, mineFragment);
            } else {
                transaction.show(mineFragment);
            }
            ViewProperties.setTextColor((TextView) findCachedViewById(R.id.tv_3), ContextCompat.getColor(this, R.color.colorAccent));
            ((ImageView) findCachedViewById(R.id.iv_3)).setImageResource(R.mipmap.tab_mine_selected);
            selectedTab = R.id.tab_3;
        } else if (index == 4) {
            StatusBarStyler.with(this).darkFont(true).apply();
            if (taxFragmet == null) {
                taxFragmet = new TaxFragmet();
                transaction.add(R.id.fl_container, taxFragmet);
            } else {
                transaction.show(taxFragmet);
            }
            ViewProperties.setTextColor((TextView) findCachedViewById(R.id.tv_4), ContextCompat.getColor(this, R.color.colorAccent));
            ((ImageView) findCachedViewById(R.id.iv_4)).setImageResource(R.mipmap.tab_tax_selected);
            selectedTab = R.id.tab_4;
        } else {
            // unknown tab: fragments stay hidden and the transaction is not committed
            return;
        }
        findCachedViewById(selectedTab).setSelected(true);
        transaction.commit();
    }
    
    public static final void onTab1Click(com.evravio.enterprise.qxcxx.activity.MainActivity activity, android.view.View it) {
        if (activity.findCachedViewById(R.id.tab_1).isSelected()) {
            return;
        }
        activity.selectTab(1);
    }
    
    private final void resetTab() {
        findCachedViewById(R.id.tab_1).setSelected(false);
        findCachedViewById(R.id.tab_2).setSelected(false);
        findCachedViewById(R.id.tab_3).setSelected(false);
        findCachedViewById(R.id.tab_4).setSelected(false);
        ((ImageView) findCachedViewById(R.id.iv_1)).setImageResource(R.mipmap.tab_home);
        ((ImageView) findCachedViewById(R.id.iv_2)).setImageResource(R.mipmap.tab_rc);
        ((ImageView) findCachedViewById(R.id.iv_3)).setImageResource(R.mipmap.tab_mine);
        ((ImageView) findCachedViewById(R.id.iv_4)).setImageResource(R.mipmap.tab_tax);
        ViewProperties.setTextColor((TextView) findCachedViewById(R.id.tv_1), ContextCompat.getColor(this, R.color.color_d6d6d6));
        ViewProperties.setTextColor((TextView) findCachedViewById(R.id.tv_2), ContextCompat.getColor(this, R.color.color_d6d6d6));
        ViewProperties.setTextColor((TextView) findCachedViewById(R.id.tv_3), ContextCompat.getColor(this, R.color.color_d6d6d6));
        ViewProperties.setTextColor((TextView) findCachedViewById(R.id.tv_4), ContextCompat.getColor(this, R.color.color_d6d6d6));
    }
    
    public static final void onTab2Click(com.evravio.enterprise.qxcxx.activity.MainActivity activity, android.view.View it) {
        if (activity.findCachedViewById(R.id.tab_2).isSelected()) {
            return;
        }
        activity.selectTab(2);
    }
    
    public static final void onTab3Click(com.evravio.enterprise.qxcxx.activity.MainActivity activity, android.view.View it) {
        if (activity.findCachedViewById(R.id.tab_3).isSelected()) {
            return;
        }
        activity.selectTab(3);
    }
    
    public static final void onTab4Click(com.evravio.enterprise.qxcxx.activity.MainActivity activity, android.view.View it) {
        if (activity.findCachedViewById(R.id.tab_4).isSelected()) {
            return;
        }
        activity.selectTab(4);
    }
    
    private final void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null && transaction != null) {
            transaction.hide(homeFragment);
        }
        if (memoFragment != null && transaction != null) {
            transaction.hide(memoFragment);
        }
        if (mineFragment != null && transaction != null) {
            transaction.hide(mineFragment);
        }
        if (taxFragmet != null && transaction != null) {
            transaction.hide(taxFragmet);
        }
    }
    
    @java.lang.Override()
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // a second press within two seconds closes the activity
        if (currentTimeMillis - firstTime > 2000L) {
            AppUtils.showShortToast(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
            firstTime = currentTimeMillis;
        } else {
            finish();
        }
    }
}
