/*
 * Drives MainActivity's second tab under Robolectric. With no memos saved, it checks the empty
 * placeholder and both add entry points. It then saves three memos through ScheduleStore, pauses
 * and resumes the activity, and reads the RecyclerView rows back. Date header rows are expected to
 * interleave with memo rows, sorted by date and then time. The static row, text and assertStarted
 * helpers are shared with other tests.
 */
package com.evravio.enterprise.qxcxx;

import static com.evravio.enterprise.qxcxx.ScheduleRulesTest.memo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evravio.enterprise.qxcxx.activity.MainActivity;
import com.evravio.enterprise.qxcxx.rc.AddMemoActivity;
import com.evravio.enterprise.qxcxx.rc.MemoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ScheduleStore;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTabTest {

    /**
     * Idles the main looper first so the adapter has bound its rows.
     * findViewHolderForAdapterPosition returns null for a row that is not yet bound, which would
     * throw here.
     */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next started
     * screen exactly once.
     */
    static void assertStarted(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabListsMemosByDateAndOpensAddAndDetails() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.memoFragment.requireView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_schedule_empty).getVisibility());
        tab.findViewById(R.id.ll_schedule_empty).performClick();
        assertStarted(main, AddMemoActivity.class);
        tab.findViewById(R.id.tv_right_title).performClick();
        assertStarted(main, AddMemoActivity.class);

        // The memos are saved out of date order so the list has to sort them. The January memo
        // must come first, and both memos dated 2 March share one header.
        ScheduleStore.saveSchedule(memo(1, "晚的", 2030, 3, 2, 8, 5));
        ScheduleStore.saveSchedule(memo(2, "早的", 2030, 1, 15, 9, 0));
        ScheduleStore.saveSchedule(memo(3, "同一天", 2030, 3, 2, 20, 30));
        // The tab is expected to reload from ScheduleStore on resume, which is how the saved memos
        // reach the list.
        controller.pause().resume();
        RecyclerView list = tab.findViewById(R.id.rcv_schedule_list);
        assertEquals(View.GONE, tab.findViewById(R.id.ll_schedule_empty).getVisibility());
        // Rows 0 and 2 are headers and rows 1, 3 and 4 are memos. A header row is itself the
        // TextView, while a memo row holds separate time and content views. Minutes are padded to
        // two digits (8:05) but hours are not.
        assertEquals("2030年1月15日", ((TextView) row(list, 0)).getText().toString());
        assertEquals("9:00", text(row(list, 1), R.id.item_schedule_time));
        assertEquals("早的", text(row(list, 1), R.id.item_schedule_content));
        assertEquals("2030年3月2日", ((TextView) row(list, 2)).getText().toString());
        assertEquals("8:05 晚的", text(row(list, 3), R.id.item_schedule_time) + " " + text(row(list, 3), R.id.item_schedule_content));
        assertEquals("20:30 同一天", text(row(list, 4), R.id.item_schedule_time) + " " + text(row(list, 4), R.id.item_schedule_content));

        row(list, 3).performClick();
        assertStarted(main, MemoDetailsActivity.class);
        // The clicked memo is checked through the static MemoDetailsActivity.schedule field, which
        // the row click is expected to set.
        assertEquals("晚的", MemoDetailsActivity.schedule.getContent());
    }
}
