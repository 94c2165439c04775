/*
 * Screen for choosing a location from a city list. initData sets up the top bar and title, adds a
 * header row to the list, then fills the list from CityRepository's city items through a
 * CityAdapter with fast scrolling on. Tapping a row returns that row's city to the caller in a
 * "cityBean" extra with RESULT_OK, then closes the screen. contactList keeps the list handed to
 * the adapter. findCachedViewById memoizes view lookups in viewCache.
 */
package com.evravio.enterprise.qxcxx.tax.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravio.enterprise.qxcxx.R;
import com.evravio.enterprise.qxcxx.base.BaseActivity;
import com.evravio.enterprise.qxcxx.tax.bean.CityItem;
import com.evravio.enterprise.qxcxx.tax.view.ContactListViewImpl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CityAdapter;
import unnamed.CityRepository;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CityActivity extends BaseActivity {
    @Nullable
    public List<? extends CityItem> contactList;

    @Nullable
    public final List<CityItem> getContactList() {
        // Unchecked cast from the wildcard list type. It needs no copy, because the list is only
        // read through this getter.
        return (List<CityItem>) this.contactList;
    }

    public final void setContactList(@Nullable List<? extends CityItem> list) {
        this.contactList = list;
    }

    @Override
    public int setContentLayout() {
        return R.layout.act_city;
    }

    /**
     * Holds successful view lookups only: missing ids are searched for again on every call.
     */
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
        RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.rl_top);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "rl_top");
        initTopBar(relativeLayout, true);
        ((TextView) findCachedViewById(R.id.tv_title)).setText("所在地");
        findCachedViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });

        // Inflated with a null parent, so the header gets its layout params from the list when it
        // is added.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_hot_header, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(this).inflate(R.layout.item_hot_header, null)");
        ((ContactListViewImpl) findCachedViewById(R.id.listview)).addHeaderView(inflate);
        // The adapter shows getCityItems(), while a tap reads getCities().
        contactList = CityRepository.INSTANCE.getCityItems();
        CityAdapter cityAdapter = new CityAdapter(this, R.layout.city_item, (List) contactList);
        ((ContactListViewImpl) findCachedViewById(R.id.listview)).setFastScrollEnabled(true);
        ((ContactListViewImpl) findCachedViewById(R.id.listview)).setAdapter(cityAdapter);
        ((ContactListViewImpl) findCachedViewById(R.id.listview)).setOnItemClickListener((adapterView, view, i, j) -> {
            // position 0 is the header view
            if (i == 0) {
                return;
            }
            Intent intent = new Intent();

            // i - 1 removes the header offset. For example, the first city row has i = 1 and
            // returns getCities().get(0).
            intent.putExtra("cityBean", CityRepository.INSTANCE.getCities().get(i - 1));
            // RESULT_OK, so the caller treats the "cityBean" extra as a valid pick.
            setResult(RESULT_OK, intent);
            finish();
        });
    }

}
