/*
 * Drives the company lookup screens through Robolectric. Each step opens the activity that the
 * previous screen asked to start and checks that the navigation target is right. A search is run
 * by typing a keyword, clicking search, and waiting until the list view holds a new adapter.
 * Result rows are read by building views straight from the adapter. The "type" extra picks which
 * screen a tapped result opens: 1 for basic info, 2 for change records and 3 for shareholders.
 * Polling uses waitFor and settle from the base class, because the data arrives asynchronously.
 */
package com.evravio.enterprise.qxcxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evravio.enterprise.qxcxx.activity.MainActivity;
import com.evravio.enterprise.qxcxx.company.activity.CompanyChangeRecordActivity;
import com.evravio.enterprise.qxcxx.company.activity.CompanyDetailActivity;
import com.evravio.enterprise.qxcxx.company.activity.CompanySearchActivity;
import com.evravio.enterprise.qxcxx.company.activity.CompanyShareholderActivity;
import com.evravio.enterprise.qxcxx.company.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.KeyValueStore;

public class CompanyTest extends StandInTestBase {
    /**
     * Credit number that the detail screen should receive as its "creditno" extra after a search
     * finds the first sample company.
     */
    private static final String XINGHE = "91330100MA2X000011";

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails here if navigation targets another class, rather than quietly building the
        // requested activity from a mismatched intent.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static CompanySearchActivity searchScreen(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanySearchActivity.class).putExtra("type", type);
        return open(CompanySearchActivity.class, intent);
    }

    private static ListView search(CompanySearchActivity screen, String keyword) {
        ListView list = screen.findViewById(R.id.lv_company);
        // A finished search is recognised only by the adapter object changing, so every search
        // must install a new adapter. An empty-keyword search installs none and would never
        // satisfy this wait.
        Object before = list.getAdapter();
        ((EditText) screen.findViewById(R.id.et_keyword)).setText(keyword);
        screen.findViewById(R.id.tv_search).performClick();
        waitFor(() -> list.getAdapter() != before);
        return list;
    }

    private static String row(ListView list, int position, int textId) {
        // Passing a null convertView makes the adapter inflate and bind a fresh row, so text is
        // read without laying out or scrolling the list.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    /** Searches, taps the first result and opens the screen it leads to. */
    private static <T extends Activity> T searchAndOpen(int type, String keyword, Class<T> cls) {
        CompanySearchActivity screen = searchScreen(type);
        ListView list = search(screen, keyword);
        // Taps the first result. getNextStartedActivity then takes the intent the search screen
        // fired, and open checks that it targets cls.
        shadowOf(list).performItemClick(0);
        return open(cls, shadowOf(screen).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void companyTabLeadsToSearchWhichListsMatchesByNameOrLegalPerson() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_qyxxbg).performClick();
        Intent intro = shadowOf(main).getNextStartedActivity();
        // The company tab starts the intro screen with type 2, and the intro passes that type on
        // to the real search screen.
        assertEquals(2, intro.getIntExtra("type", 0));
        SearchActivity searchIntro = open(SearchActivity.class, intro);
        searchIntro.findViewById(R.id.tv_search).performClick();
        // The intro finishes itself when it forwards, so back does not return to it.
        assertTrue(searchIntro.isFinishing());
        CompanySearchActivity screen = open(CompanySearchActivity.class, shadowOf(searchIntro).getNextStartedActivity());
        assertEquals(2, screen.getIntent().getIntExtra("type", 0));

        // A legal-person keyword matches one company, whose subtitle is "法定代表人：" followed by that
        // name. A name fragment like "有限公司" matches three companies.
        ListView list = search(screen, "王帆");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("远帆物流有限公司", row(list, 0, android.R.id.text1));
        assertEquals("法定代表人：王帆", row(list, 0, android.R.id.text2));
        list = search(screen, "有限公司");
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void emptyKeywordIsRefusedWithToast() {
        CompanySearchActivity screen = searchScreen(1);
        screen.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入企业名称或法人", ShadowToast.getTextOfLatestToast());
        // No adapter is installed for a refused search, so there is nothing to wait for. settle
        // drains pending work before checking that the adapter is still null.
        settle();
        assertNull(((ListView) screen.findViewById(R.id.lv_company)).getAdapter());
    }

    @Test
    public void noMatchShowsEmptyList() {
        CompanySearchActivity screen = searchScreen(1);
        // The first search makes the later empty result meaningful: a search with no match
        // replaces the old list with an empty adapter instead of leaving the earlier results in
        // place.
        assertEquals(1, search(screen, "星河").getAdapter().getCount());
        assertEquals(0, search(screen, "不存在的企业").getAdapter().getCount());
    }

    @Test
    public void basicInfoOfTappedCompany() {
        CompanyDetailActivity detail = searchAndOpen(1, "张明", CompanyDetailActivity.class);
        assertEquals(XINGHE, detail.getIntent().getStringExtra("creditno"));
        // The detail fields are filled after an asynchronous load, so the test waits for the name
        // before reading any field.
        waitFor(() -> text(detail, R.id.tv_name).length() > 0);
        assertEquals("星河数码科技有限公司", text(detail, R.id.tv_name));
        assertEquals("张明", text(detail, R.id.tv_legal_person));
        assertEquals("1000万元人民币", text(detail, R.id.tv_capital));
        assertEquals("2015-06-18", text(detail, R.id.tv_date));
        assertEquals("存续（在营、开业、在册）", text(detail, R.id.tv_state));
        assertEquals("有限责任公司（自然人投资或控股）", text(detail, R.id.tv_type));
        assertEquals("软件开发；信息技术咨询服务；数据处理服务。", text(detail, R.id.tv_scope));
    }

    @Test
    public void changeRecordsOfTappedCompany() {
        CompanyChangeRecordActivity records = searchAndOpen(2, "星河", CompanyChangeRecordActivity.class);
        assertEquals("星河数码科技有限公司", text(records, R.id.tv_name));
        ListView list = records.findViewById(R.id.lv_record);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row text1 is the change date, two spaces, then the changed item. text2 puts the before
        // and after values on separate lines.
        assertEquals("2019-04-02  注册资本变更", row(list, 0, android.R.id.text1));
        assertEquals("变更前：500万元人民币\n变更后：1000万元人民币", row(list, 0, android.R.id.text2));
    }

    /**
     * Creates and binds a holder for each position, bypassing layout. Each row is formatted as
     * "viewType title name" so the view type and its text are compared in one string.
     */
    private static String[] rows(RecyclerView rv) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        String[] out = new String[adapter.getItemCount()];
        for (int i = 0; i < out.length; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out[i] = adapter.getItemViewType(i) + " " + ((TextView) holder.itemView.findViewById(R.id.tv_item_title)).getText()
                    + " " + ((TextView) holder.itemView.findViewById(R.id.tv_item_name)).getText();
        }
        return out;
    }

    @Test
    public void shareholdersShowStateColourThenExecutivesAndShareholders() {
        CompanyShareholderActivity holders = searchAndOpen(3, "星河", CompanyShareholderActivity.class);
        RecyclerView rv = holders.findViewById(R.id.rv_list);
        // Waits for both the list and the header state, because the rows alone do not show that
        // the header has been filled.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && text(holders, R.id.tv_state).length() > 0);
        assertEquals("股东高管", text(holders, R.id.tv_title));
        assertEquals("星河数码科技有限公司", text(holders, R.id.tv_name));
        // An operating company shows its state in 0xFF1BDC70. The deregistered company further
        // down shows 0xFFFF3030.
        assertEquals(0xFF1BDC70, ((TextView) holders.findViewById(R.id.tv_state)).getCurrentTextColor());
        assertEquals("有限责任公司（自然人投资或控股）", text(holders, R.id.tv_type));
        // All type 0 rows (executives) come before the type 1 rows (shareholders).
        String[] expected = {"0 执行董事兼总经理 张明", "0 监事 周晴", "1 自然人股东 张明", "1 企业法人 杭州远帆投资合伙企业（有限合伙）"};
        assertEquals(String.join("|", expected), String.join("|", rows(rv)));

        CompanyShareholderActivity closed = searchAndOpen(3, "李青", CompanyShareholderActivity.class);
        waitFor(() -> text(closed, R.id.tv_state).length() > 0);
        assertEquals("注销", text(closed, R.id.tv_state));
        assertEquals(0xFFFF3030, ((TextView) closed.findViewById(R.id.tv_state)).getCurrentTextColor());
    }

    @Test
    public void nonZeroStatusLeavesScreenAsItWas() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyShareholderActivity.class)
                .putExtra("creditno", "91000000UNKNOWN000");
        CompanyShareholderActivity holders = open(CompanyShareholderActivity.class, intent);
        settle();
        // An unknown credit number leaves the header texts empty and the adapter with zero items.
        // The adapter exists before any data arrives.
        assertEquals("", text(holders, R.id.tv_name));
        assertEquals("", text(holders, R.id.tv_state));
        assertEquals(0, ((RecyclerView) holders.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void appKeyIsFetchedFirstWhenNoneIsStored() {
        // The key store starts with no app key. Right after setup the key is already non-empty, so
        // it is fetched before the shareholder request, which then fills four rows.
        assertEquals("", KeyValueStore.getMmkvString("jisu_appkey"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyShareholderActivity.class).putExtra("creditno", XINGHE);
        CompanyShareholderActivity holders = open(CompanyShareholderActivity.class, intent);
        assertTrue(KeyValueStore.getMmkvString("jisu_appkey").length() > 0);
        RecyclerView rv = holders.findViewById(R.id.rv_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
    }
}
