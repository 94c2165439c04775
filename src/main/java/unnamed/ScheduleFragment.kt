/*
 * Lists stored memos grouped under date headings, or shows an empty-state panel when there are
 * none. initView sets up the top bar, registers with EventBus and attaches ScheduleAdapter to the
 * RecyclerView. It also wires the clicks that open AddMemoActivity, then refreshes. Every refresh,
 * including each onResume, reloads getScheduleList, sorts the memos by parsed date and hands date
 * groups to the adapter. An "addSchedule" string event reschedules the alarm of every stored memo.
 * The EventBus registration lasts until onDestroy.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.rc.AddMemoActivity
import com.evravio.enterprise.qxcxx.rc.bean.Memo
import com.evravio.enterprise.qxcxx.rc.bean.TempMemo
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ScheduleStore.getScheduleList

/**
 * 日程页
 */
class ScheduleFragment : BaseFragment() {

    private var currentIndex = 0

    private var adapter: ScheduleAdapter? = null
    private var schedules = ArrayList<Memo>()
    /**
     * The pattern must match the text stored in Memo.date, because parse throws ParseException for
     * text that does not fit.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * 日程分组
     */
    private fun groupByDate(list: ArrayList<Memo>): List<TempMemo> {
        // distinct keeps first-seen order and the inner loop keeps list order, so dates [A, B, A]
        // give group A with memos 1 and 3, then group B with memo 2.
        val tempList = arrayListOf<TempMemo>()
        val dates = arrayListOf<String>()
        list.forEach { dates.add(it.date) }
        val distinctDates = dates.distinct()
        distinctDates.forEach {
            val tempScheduleEntity = TempMemo(it, arrayListOf())
            tempList.add(tempScheduleEntity)
        }
        for (i in 0 until tempList.size) {
            for (j in 0 until list.size) {
                if (list[j].date == tempList[i].date) {
                    tempList[i].tempScheduleBeanList.add(list[j])
                }
            }
        }

        return tempList
    }

    /**
     * 刷新页面
     */
    private fun refresh() {
        updateView()
    }

    private fun compareByDate(c: Memo, d: Memo): Int {
        val cDate: Date = dateFormat.parse(c.date)
        val dDate: Date = dateFormat.parse(d.date)
        // Equal dates return 0, and sortWith is stable, so memos on the same day keep the order
        // the store gave them.
        return if (cDate.after(dDate)) 1 else if (cDate.before(dDate)) -1 else 0
    }

    private fun scheduleAll() {
        val scheduleList = getScheduleList()
        scheduleList.forEach { schedule ->
            AlarmHelper.scheduleNextAlarm(schedule)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(fromMsg: String) {
        // Only this exact string triggers rescheduling, and the finishing check skips it while the
        // host activity is closing.
        if (fromMsg == "addSchedule" && !requireActivity().isFinishing) {
            scheduleAll()
        }
    }


    private fun updateView() {
        schedules = getScheduleList()
        // The list and the empty panel are toggled as a pair, so exactly one of them is visible
        // after each refresh.
        if (schedules.size>0) {//根据是否有日程显示不同的页面风格
            requireView().findViewById<RecyclerView>(R.id.rcv_schedule_list).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_schedule_empty).visibility = View.GONE
            // Sorting must happen before grouping, since groupByDate orders groups by first
            // appearance; sorting first puts the dates in ascending order.
            schedules.sortWith { c, d -> compareByDate(c, d) }
            // adapter is null until initView runs, and the safe call then skips the update.
            adapter?.setData(groupByDate(schedules))
        } else {
            requireView().findViewById<RecyclerView>(R.id.rcv_schedule_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_schedule_empty).visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_memo

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        val view = requireView().findViewById<RelativeLayout>(R.id.rl_schedule_top)
        initTopBar(view, true)
        EventBus.getDefault().register(this)
        requireView().findViewById<RecyclerView>(R.id.rcv_schedule_list).layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        adapter = ScheduleAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_schedule_list).adapter = adapter

        requireView().findViewById<ImageView>(R.id.tv_right_title).extClick {
            // While the "schedule_title" flag is set, the top button opens nothing.
            val isChecked = getMmkvBoolean("schedule_title")
            if (!isChecked) {
                AddMemoActivity.start(requireActivity(), currentIndex, AlarmHelper.newEmptyMemo())
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_schedule_empty).extClick {
            // The empty-state panel always opens the editor with index 0 and a fresh empty memo.
            AddMemoActivity.start(requireActivity(), 0, AlarmHelper.newEmptyMemo())
        }
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from getScheduleList on every onResume, not just at initView.
        refresh()
    }
}
