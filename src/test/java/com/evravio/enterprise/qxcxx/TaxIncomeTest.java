/*
 * Checks CalculateAct and CalculateResultAct for seven income types, numbered 1 to 7 in the type
 * extra. It covers the tax-tab entries and titles, the input checks with their toasts, and the tax
 * each type yields. CalculateAct reads an amount, plus a cost for type 7, and starts
 * CalculateResultAct with preTaxIncome and lossmoney extras. Most tax checks build the result
 * screen straight from such an intent, using the helpers from TaxSalaryTest.
 */
package com.evravio.enterprise.qxcxx;

import static com.evravio.enterprise.qxcxx.TaxSalaryTest.click;
import static com.evravio.enterprise.qxcxx.TaxSalaryTest.openFromTaxTab;
import static com.evravio.enterprise.qxcxx.TaxSalaryTest.start;
import static com.evravio.enterprise.qxcxx.TaxSalaryTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evravio.enterprise.qxcxx.tax.activity.CalculateAct;
import com.evravio.enterprise.qxcxx.tax.activity.CalculateResultAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaxIncomeTest {

    /**
     * Indexed by type - 1: ENTRIES gives the tax-tab view that opens each type, and TEXTS gives
     * its title and description strings.
     */
    private static final int[] ENTRIES = {R.id.tv_tax_nz, R.id.tv_tax_ld, R.id.tv_tax_gc, R.id.tv_tax_cw,
            R.id.tv_tax_gx, R.id.tv_tax_or, R.id.tv_tax_gt};
    private static final int[][] TEXTS = {{R.string.text_nz, R.string.text_nz_desc}, {R.string.text_ld, R.string.text_ld_desc},
            {R.string.text_gc, R.string.text_gc_desc}, {R.string.text_cw, R.string.text_cw_desc},
            {R.string.text_gx, R.string.text_gx_desc}, {R.string.text_or, R.string.text_or_desc},
            {R.string.text_gt, R.string.text_gt_desc}};

    /**
     * Fills the cost field for every type, although only type 7 shows it, so other types are
     * expected to ignore the cost.
     */
    private static CalculateAct input(int type, String amount, String cost) {
        CalculateAct a = start(CalculateAct.class,
                new Intent(RuntimeEnvironment.getApplication(), CalculateAct.class).putExtra("type", type));
        ((EditText) a.findViewById(R.id.et_awards)).setText(amount);
        ((EditText) a.findViewById(R.id.et_gtshjy_cost)).setText(cost);
        return a;
    }

    /** Pre-tax amount, tax and after-tax amount as the result screen shows them. */
    private static String[] result(int type, String money, String loss) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalculateResultAct.class)
                .putExtra("type", type).putExtra("preTaxIncome", money);
        // lossmoney is added only when given, as CalculateAct sends it for type 7.
        if (loss != null) intent.putExtra("lossmoney", loss);
        CalculateResultAct r = start(CalculateResultAct.class, intent);
        return new String[]{text(r, R.id.tv_gtshjy_preTaxIncome), text(r, R.id.tv_gtshjy_incomeTax),
                text(r, R.id.tv_gtshjy_hand_salary)};
    }

    private static void assertTax(int type, String money, String loss, String tax) {
        // The failure message carries the type and amount, so the failing case within a list of
        // checks can be identified.
        assertEquals(type + ": " + money, tax, result(type, money, loss)[1]);
    }

    @Test
    public void incomeTaxTypesFromTheTaxTab() {
        for (int type = 1; type <= 7; type++) {
            Intent intent = openFromTaxTab(ENTRIES[type - 1]);
            assertEquals(type, intent.getIntExtra("type", 0));
            CalculateAct a = start(CalculateAct.class, intent);
            assertEquals(a.getString(TEXTS[type - 1][0]), text(a, R.id.tv_type_title));
            assertEquals(a.getString(TEXTS[type - 1][1]), text(a, R.id.tv_type_desc));
            // Only type 7 shows the ll_gt cost row.
            assertEquals(type == 7 ? View.VISIBLE : View.GONE, a.findViewById(R.id.ll_gt).getVisibility());
        }

        // Type 3 with 5000 goes through the real button so the intent is checked too. After tax
        // the amount is 5000 - 560 = 4440, and the ll_im row stays hidden for this type.
        CalculateAct royalty = input(3, "5000", "");
        click(royalty, R.id.bt_start_2);
        CalculateResultAct r = start(CalculateResultAct.class, shadowOf(royalty).getNextStartedActivity());
        assertEquals("稿酬所得计算结果", text(r, R.id.tv_aftertax_name));
        // (5000 x 80 %) x 70 % x 20 %
        assertArrayEquals(new String[]{"5000.00", "560.00", "4440.00"}, new String[]{text(r, R.id.tv_gtshjy_preTaxIncome),
                text(r, R.id.tv_gtshjy_incomeTax), text(r, R.id.tv_gtshjy_hand_salary)});
        assertEquals(View.GONE, r.findViewById(R.id.ll_im).getVisibility());

        CalculateAct business = input(7, "100000", "20000");
        click(business, R.id.bt_start_2);
        Intent intent = shadowOf(business).getNextStartedActivity();
        // The cost is passed on unchanged as the lossmoney string extra.
        assertEquals("20000", intent.getStringExtra("lossmoney"));
        r = start(CalculateResultAct.class, intent);
        assertEquals("个体经营计算结果", text(r, R.id.tv_aftertax_name));
        // 80000 x 10 % - 1500
        assertEquals("6500.00", text(r, R.id.tv_gtshjy_incomeTax));
        // The after-tax figure is the full amount minus the tax, 100000 - 6500 = 93500, not the
        // amount net of cost. The ll_im row is shown for this type.
        assertEquals("93500.00", text(r, R.id.tv_gtshjy_hand_salary));
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_im).getVisibility());
    }

    @Test
    public void emptyAndNonPositiveAmountsRefused() {
        // One row per type: the toast for an empty amount, then the toast for an invalid one. Type
        // 7 uses the same toast for both cases.
        String[][] toasts = {{"请输入年终奖", "年终奖不能为0！"}, {"请输入劳动报酬", "劳动报酬不能为0！"},
                {"请输入稿酬所得金额", "稿酬所得金额不能为0！"}, {"请输入财务租赁金额", "财务租赁金额不能为0！"},
                {"请输入股息利息分红金额", "股息利息分红金额不能为0！"}, {"请输入偶然所得金额", "偶然所得金额不能为0！"},
                {"请输入经营所得金额", "请输入经营所得金额"}};
        for (int type = 1; type <= 7; type++) {
            // The second amount tries a different invalid form for each type: a negative, a lone
            // dot, a lone minus, or zero. Each must be refused without starting the result screen.
            String[] amounts = {"", type == 1 ? "-5" : type == 2 ? "." : type == 3 ? "-" : "0"};
            for (int i = 0; i < 2; i++) {
                CalculateAct a = input(type, amounts[i], "100");
                click(a, R.id.bt_start_2);
                assertEquals(toasts[type - 1][i], ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(a).getNextStartedActivity());
            }
        }
        // With a valid type 7 amount, an empty, zero or lone-dot cost gets its own toast and is
        // refused.
        for (String cost : new String[]{"", "0", "."}) {
            CalculateAct a = input(7, "100000", cost);
            click(a, R.id.bt_start_2);
            assertEquals("请输入成本、费用及损失金额", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void annualBonusBracketByMonthlyAverage() {
        // average 3000 -> 3 % of the whole bonus; 3000.01 -> 10 % - 210
        assertArrayEquals(new String[]{"36000.00", "1080.00", "34920.00"}, result(1, "36000", null));
        // 36000.12 x 10 % = 3600.012, minus 210 gives 3390.01 once rounded to two places.
        assertTax(1, "36000.12", null, "3390.01");
        // An average of exactly 80000 stays at 35 %: 960000 x 35 % - 7160 = 328840. Twelve cents
        // more moves the bonus to 45 %: 432000.054 - 15160 = 416840.05.
        assertTax(1, "960000", null, "328840.00");
        assertTax(1, "960000.12", null, "416840.05");
    }

    @Test
    public void wageThresholds() {
        // Up to 4000, a flat 800 is deducted: 801 gives 1 x 20 % = 0.20, and 4000 gives 3200 x 20
        // % = 640. Above 4000, 20 % of the amount is deducted: 4001 gives 3200.8 x 20 % = 640.16.
        assertTax(2, "800", null, "0.00");
        assertTax(2, "801", null, "0.20");
        assertTax(2, "4000", null, "640.00");
        assertTax(2, "4001", null, "640.16");
        // A taxable 20000 is the top of the flat 20 % rate. 25001 gives 20000.8 x 30 % - 2000 =
        // 4000.24, and 62501 gives 50000.8 x 40 % - 7000 = 13000.32.
        assertTax(2, "25000", null, "4000.00");
        assertTax(2, "25001", null, "4000.24");
        assertTax(2, "62500", null, "13000.00");
        assertTax(2, "62501", null, "13000.32");
    }

    @Test
    public void royaltyWith70PercentRentalWithout() {
        // Type 3 uses the wage deduction and then taxes 70 % of the rest: 4000 gives 3200 x 70 % x
        // 20 % = 448. Type 4 skips the 70 % step: 4000 gives 640, and 10000 gives 8000 x 20 % =
        // 1600.
        assertTax(3, "800", null, "0.00");
        assertTax(3, "4000", null, "448.00");
        assertTax(3, "10000", null, "1120.00");
        assertTax(4, "500", null, "0.00");
        assertTax(4, "4000", null, "640.00");
        assertArrayEquals(new String[]{"10000.00", "1600.00", "8400.00"}, result(4, "10000", null));
        // Types 5 and 6 take a flat 20 % of the whole amount with no deduction.
        assertTax(5, "1000", null, "200.00");
        assertTax(6, "1000", null, "200.00");
    }

    @Test
    public void businessTaxAfterDeduction() {
        // Income is first reduced by the cost, and a cost larger than the income gives 0. 30000 is
        // the top of the 5 % rate (1500). 30001 moves to 10 % - 1500, which is 1500.10.
        assertTax(7, "50000", "60000", "0.00");
        assertTax(7, "40000", "10000", "1500.00");
        assertTax(7, "40001", "10000", "1500.10");
        // 100000 x 20 % - 10500 = 9500. 500000 is the top of 30 % - 40500, which is 109500. One
        // more moves to 35 % - 65500, which is 109500.35.
        assertTax(7, "300000", "200000", "9500.00");
        assertTax(7, "600000", "100000", "109500.00");
        assertTax(7, "600001", "100000", "109500.35");
    }
}
