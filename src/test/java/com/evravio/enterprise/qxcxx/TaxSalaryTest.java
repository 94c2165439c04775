/*
 * Walks through the salary tax flow. ShxzActivity takes a pre-tax salary, a city from
 * CityActivity, contribution rates from PaymentItemsAct and special deductions from
 * SelectItemActivity. Those screens are built separately and their results are fed back to
 * ShxzActivity with receiveResult. ResultActivity then shows contributions, tax and take-home pay.
 * Other tests build ResultActivity straight from a TaxBean to probe the brackets, or check
 * CityActivity's list. The static start, text, click and openFromTaxTab helpers are shared with
 * TaxIncomeTest.
 */
package com.evravio.enterprise.qxcxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evravio.enterprise.qxcxx.activity.MainActivity;
import com.evravio.enterprise.qxcxx.tax.activity.CityActivity;
import com.evravio.enterprise.qxcxx.tax.activity.PaymentItemsAct;
import com.evravio.enterprise.qxcxx.tax.activity.ResultActivity;
import com.evravio.enterprise.qxcxx.tax.activity.SelectItemActivity;
import com.evravio.enterprise.qxcxx.tax.activity.ShxzActivity;
import com.evravio.enterprise.qxcxx.tax.activity.SpecialDescriptionAct;
import com.evravio.enterprise.qxcxx.tax.bean.TaxBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaxSalaryTest {

    /**
     * setup runs the activity through create, start and resume, so its views are filled from the
     * intent before the test reads them.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so work posted to the main looper, such as a toast or a started
     * activity, is done before the caller checks.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent the tax tab's entry starts, after MainActivity switched to its fourth tab. */
    static Intent openFromTaxTab(int entryId) {
        // Builds a fresh MainActivity on each call, so every entry is tapped from a newly started
        // tab bar.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_4);
        click(main, entryId);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Uses no intent extras and sets no city. It serves the salary input checks, which refuse
     * before anything is started.
     */
    private static ShxzActivity salaryScreen(String salary) {
        ShxzActivity a = start(ShxzActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShxzActivity.class));
        ((EditText) a.findViewById(R.id.et_salary)).setText(salary);
        return a;
    }

    /** Opens the screen ShxzActivity starts from the view clicked, and hands back the intent it got. */
    private static Intent next(Activity a, int id, Class<?> expected) {
        click(a, id);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent pickCity(int position) {
        CityActivity city = start(CityActivity.class, new Intent(RuntimeEnvironment.getApplication(), CityActivity.class));
        ListView list = city.findViewById(R.id.listview);
        // The click passes a null view. CityActivity is expected to finish with RESULT_OK and its
        // pick in the result intent, which callers hand on to ShxzActivity.
        list.performItemClick(null, position, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        return shadowOf(city).getResultIntent();
    }

    @Test
    public void salaryTaxWithCityRatesAndSpecialDeductions() {
        Intent intent = openFromTaxTab(R.id.tv_tax_shxz);
        assertEquals(ShxzActivity.class.getName(), intent.getComponent().getClassName());

        // An empty salary, then "0" and a lone dot, are refused with different toasts and start
        // nothing.
        click(salaryScreen(""), R.id.bt_start_1);
        assertEquals("请输入税前工资", ShadowToast.getTextOfLatestToast());
        for (String salary : new String[]{"0", "."}) {
            ShxzActivity zero = salaryScreen(salary);
            click(zero, R.id.bt_start_1);
            assertEquals("税前工资不能为0", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(zero).getNextStartedActivity());
        }

        ShxzActivity shxz = start(ShxzActivity.class, intent);
        // 上海 (list position 10: header, then ids 0..20)
        Intent cityPick = next(shxz, R.id.tv_select_location, CityActivity.class);
        // CityActivity is built on its own, so its result reaches ShxzActivity only through
        // receiveResult against the intent that ShxzActivity sent.
        shadowOf(shxz).receiveResult(cityPick, Activity.RESULT_OK, pickCity(10));
        assertEquals("上海", text(shxz, R.id.tv_select_location));

        // payment items come prefilled with 上海's rates; the edited fund rate comes back
        Intent payIntent = next(shxz, R.id.rl_pay_item, PaymentItemsAct.class);
        PaymentItemsAct pay = start(PaymentItemsAct.class, payIntent);
        assertEquals("8", text(pay, R.id.et_personal_pension));
        // The prefilled personal rates are 8 for pension and 7 for the fund. The fund is changed
        // to 5, so the result below is expected to use 5.
        assertEquals("7", text(pay, R.id.et_personal_provident_fund));
        ((EditText) pay.findViewById(R.id.et_personal_provident_fund)).setText("5");
        click(pay, R.id.tv_shxz_jnxm_ok);
        shadowOf(shxz).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());

        // special deductions: check 子女教育 (2000) and 赡养老人 (3000), back saves
        Intent selectIntent = next(shxz, R.id.tv_select_item, SelectItemActivity.class);
        SelectItemActivity select = start(SelectItemActivity.class, selectIntent);
        RecyclerView rcv = select.findViewById(R.id.rcv_special_item);
        // Measures and lays out the list with a fixed size so the RecyclerView creates its child
        // views; before any layout, getChildAt has no children to return.
        rcv.measure(0, 0);
        rcv.layout(0, 0, 1080, 1920);
        rcv.getChildAt(0).performClick();
        rcv.getChildAt(4).performClick();
        SpecialDescriptionAct desc = start(SpecialDescriptionAct.class,
                next(select, R.id.tv_item_explain, SpecialDescriptionAct.class));
        assertEquals("专项说明", text(desc, R.id.tv_common_title));
        // The picks are saved on back, and the test passes RESULT_CANCELED with no data.
        // ShxzActivity therefore has to show 2项(5000元) without a result intent.
        click(select, R.id.iv_back);
        shadowOf(shxz).receiveResult(selectIntent, Activity.RESULT_CANCELED, null);
        assertEquals("2项(5000元)", text(shxz, R.id.tv_select_result));

        ((EditText) shxz.findViewById(R.id.et_salary)).setText("20000");
        ResultActivity result = start(ResultActivity.class, next(shxz, R.id.bt_start_1, ResultActivity.class));
        // personal 8 + 2 + 0.5 + 0 + 0 + 5 = 15.5 % -> 3100; taxable 20000 - 3100 - 5000 - 5000 = 6900
        // -> 10 % - 210 = 480
        assertEquals("上海", text(result, R.id.tv_result_city));
        assertEquals("20000.00", text(result, R.id.tv_result_salary));
        assertEquals("3100.00", text(result, R.id.tv_result_insurance));
        assertEquals("480.00", text(result, R.id.tv_result_tax));
        // Take-home pay is 20000 - 3100 - 480 = 16420.
        assertEquals("16420.00", text(result, R.id.tv_result_hand));
    }

    /**
     * Builds ResultActivity from a TaxBean for 北京. Only the salary, the add amount and the fund
     * rate change between cases; the other arguments stay fixed.
     */
    private static ResultActivity salaryResult(String salary, int add, String fund) {
        TaxBean bean = new TaxBean("北京", salary, add, "8", "20", "2", "10", "0.2", "1", "0", "1", "0", "0.8", fund, "12");
        return start(ResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("taxBean", bean));
    }

    @Test
    public void salaryTaxBrackets() {
        // 8 + 2 + 0.2 + 12 = 22.2 %: 6000 -> 1332, taxable below 0 -> no tax
        ResultActivity low = salaryResult("6000", 0, "12");
        assertEquals("1332.00", text(low, R.id.tv_result_insurance));
        // The taxable amount is 6000 - 1332 - 5000 = -332, below zero, so the tax is 0 and
        // take-home pay is 6000 - 1332 = 4668.
        assertEquals("0.00", text(low, R.id.tv_result_tax));
        assertEquals("4668.00", text(low, R.id.tv_result_hand));
        // 10.2 %: 100000 -> 10200; taxable 100000 - 10200 - 5000 - 400 = 84400 -> 45 % - 15160
        ResultActivity high = salaryResult("100000", 400, "0");
        // 84400 x 45 % = 37980, minus 15160 gives 22820. Take-home pay is 100000 - 10200 - 22820 =
        // 66980.
        assertEquals("22820.00", text(high, R.id.tv_result_tax));
        assertEquals("66980.00", text(high, R.id.tv_result_hand));
        // 10.2 %: taxable 10000 - 1020 - 5000 - 980 = 3000 stays at 3 %
        assertEquals("90.00", text(salaryResult("10000", 980, "0"), R.id.tv_result_tax));
    }

    @Test
    public void cityPrefixDroppedBelowId8() {
        CityActivity city = start(CityActivity.class, new Intent(RuntimeEnvironment.getApplication(), CityActivity.class));
        ListView list = city.findViewById(R.id.listview);
        // 22 rows: a header at position 0, then 21 cities. Row 0 is the header and is not read.
        assertEquals(22, list.getAdapter().getCount());
        String[] shown = new String[22];
        for (int i = 1; i < 22; i++) {
            shown[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_city_name)).getText().toString();
        }
        // Per the test's name, rows for ids below 8 drop a prefix. The same name therefore shows
        // twice: 北京 at 1 and 9, and 成都 at 8 and 21.
        assertEquals("北京", shown[1]);
        assertEquals("成都", shown[8]);
        assertEquals("北京", shown[9]);
        assertEquals("合肥", shown[12]);
        assertEquals("成都", shown[21]);

        ShxzActivity shxz = salaryScreen("");
        Intent pick = next(shxz, R.id.tv_select_location, CityActivity.class);
        // Rows 8 and 12 sit on either side of id 8. ShxzActivity must show the same plain name
        // that the list showed in both cases.
        shadowOf(shxz).receiveResult(pick, Activity.RESULT_OK, pickCity(8));
        assertEquals("成都", text(shxz, R.id.tv_select_location));
        shadowOf(shxz).receiveResult(pick, Activity.RESULT_OK, pickCity(12));
        assertEquals("合肥", text(shxz, R.id.tv_select_location));
    }
}
