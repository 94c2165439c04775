/*
 * Result screen for a tax calculation that gets its inputs from the launching Intent. initData
 * reads a calculation type and a pre-tax amount from the extras, then picks one of three branches
 * by type. Each branch looks up the same four TextViews and hands them, with the amounts, to
 * TaxCalculator.calculateM, which does the computing and display. Views are found through
 * findCachedViewById, which memoizes them in viewCache. The money, lossMoney and type fields keep
 * the last inputs used and can be read or replaced through their accessors.
 */
package com.evravio.enterprise.qxcxx.tax.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravio.enterprise.qxcxx.R;
import com.evravio.enterprise.qxcxx.base.BaseActivity;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.TaxCalculator;

public final class CalculateResultAct extends BaseActivity {
    /**
     * Starts at 1, the same default initData uses when the Intent has no "type" extra.
     */
    public int type = 1;

    public final void setLossmoney(@Nullable BigDecimal lossMoney) {
        this.lossMoney = lossMoney;
    }

    @Override
    public int setContentLayout() {
        return R.layout.act_calculate_result;
    }

    public final void setMoney(@Nullable BigDecimal money) {
        this.money = money;
    }

    /**
     * Memo of view id to view. Only successful lookups are stored, so it holds views found in this
     * activity's current layout.
     */
    @NotNull
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    @Nullable
    public View findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        // Cache miss: look the view up in the layout and remember it only if it exists.
        if (view == null) {
            View findViewById = findViewById(i);
            // A missing id is not cached, so later calls for it search the layout again.
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Nullable
    public BigDecimal money;

    @Nullable
    public final BigDecimal getMoney() {
        return this.money;
    }

    @Override
    public void clearFindViewByIdCache() {
        // Empties the memo so the next lookups search the layout again, for example after the
        // content view has changed.
        this.viewCache.clear();
    }

    @Nullable
    public BigDecimal lossMoney;

    public final int getType() {
        return this.type;
    }

    @Override
    public void initData() {
        // checkNotNullExpressionValue throws at once if the layout lacks this view, rather than
        // failing later inside initTopBar.
        LinearLayout linearLayout = (LinearLayout) findCachedViewById(R.id.rl_ldbc_top);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "rl_ldbc_top");
        initTopBar(linearLayout, false);
        findCachedViewById(R.id.iv_gtshjy_back).setOnClickListener(view -> {
            finish();
        });

        // Reads the extra again, overwriting any value set with setType before initData ran.
        type = getIntent().getIntExtra("type", 1);
        // The "preTaxIncome" extra must be a numeric string: a missing extra or text that is not a
        // number makes the BigDecimal constructor throw.
        BigDecimal preTaxIncome = new BigDecimal(getIntent().getStringExtra("preTaxIncome"));
        money = preTaxIncome;
        // Type 7 is the only branch that reads a loss amount from the Intent, and it passes that
        // amount straight to the calculator.
        if (type == 7) {
            // The "lossmoney" extra has the same rule: it must be present and parse as a number.
            BigDecimal loss = new BigDecimal(getIntent().getStringExtra("lossmoney"));
            lossMoney = loss;
            TextView textView = (TextView) findCachedViewById(R.id.tv_gtshjy_hand_salary);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_gtshjy_hand_salary");
            TextView textView2 = (TextView) findCachedViewById(R.id.tv_gtshjy_preTaxIncome);
            Intrinsics.checkNotNullExpressionValue(textView2, "tv_gtshjy_preTaxIncome");
            TextView textView3 = (TextView) findCachedViewById(R.id.tv_gtshjy_incomeTax);
            Intrinsics.checkNotNullExpressionValue(textView3, "tv_gtshjy_incomeTax");
            TextView textView4 = (TextView) findCachedViewById(R.id.tv_aftertax_name);
            Intrinsics.checkNotNullExpressionValue(textView4, "tv_aftertax_name");
            // Type 7 also passes the ll_im layout and the iv_type_bg image, which are cast without
            // a null check.
            TaxCalculator.INSTANCE.calculateM(type, money, loss, textView, textView2, textView3, textView4, (LinearLayout) findCachedViewById(R.id.ll_im), (ImageView) findCachedViewById(R.id.iv_type_bg));

        } else if ((type != 2) && (type != 1)) {
            // Any type other than 1, 2 or 7, such as 3, lands here and sends no loss amount and no
            // extra views.
            TextView textView = (TextView) findCachedViewById(R.id.tv_gtshjy_hand_salary);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_gtshjy_hand_salary");
            TextView textView2 = (TextView) findCachedViewById(R.id.tv_gtshjy_preTaxIncome);
            Intrinsics.checkNotNullExpressionValue(textView2, "tv_gtshjy_preTaxIncome");
            TextView textView3 = (TextView) findCachedViewById(R.id.tv_gtshjy_incomeTax);
            Intrinsics.checkNotNullExpressionValue(textView3, "tv_gtshjy_incomeTax");
            TextView textView4 = (TextView) findCachedViewById(R.id.tv_aftertax_name);
            Intrinsics.checkNotNullExpressionValue(textView4, "tv_aftertax_name");
            // Passes the local preTaxIncome, which holds the same value just stored in money.
            TaxCalculator.INSTANCE.calculateM(type, preTaxIncome, null, textView, textView2, textView3, textView4, null, null);

        } else {
            // Types 1 and 2 use the lossMoney field. No extra is read for it, so it holds only
            // what setLossmoney stored before, and is null otherwise.
            BigDecimal loss = lossMoney;
            TextView textView = (TextView) findCachedViewById(R.id.tv_gtshjy_hand_salary);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_gtshjy_hand_salary");
            TextView textView2 = (TextView) findCachedViewById(R.id.tv_gtshjy_preTaxIncome);
            Intrinsics.checkNotNullExpressionValue(textView2, "tv_gtshjy_preTaxIncome");
            TextView textView3 = (TextView) findCachedViewById(R.id.tv_gtshjy_incomeTax);
            Intrinsics.checkNotNullExpressionValue(textView3, "tv_gtshjy_incomeTax");
            TextView textView4 = (TextView) findCachedViewById(R.id.tv_aftertax_name);
            Intrinsics.checkNotNullExpressionValue(textView4, "tv_aftertax_name");
            TaxCalculator.INSTANCE.calculateM(type, money, loss, textView, textView2, textView3, textView4, (LinearLayout) findCachedViewById(R.id.ll_im), (ImageView) findCachedViewById(R.id.iv_type_bg));
        }
    }

    @Nullable
    public final BigDecimal getLossmoney() {
        return this.lossMoney;
    }

}
