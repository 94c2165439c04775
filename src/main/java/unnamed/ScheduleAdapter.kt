/*
 * Flattens grouped schedules into one list of date strings and Memo objects and shows them with
 * two row types: 1 for a Memo, and 0 for anything else, which is read as a date. setData rebuilds
 * the list and redraws every row. Tapping a memo row calls MemoDetailsActivity.start with that
 * memo.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.rc.MemoDetailsActivity
import com.evravio.enterprise.qxcxx.rc.bean.Memo
import com.evravio.enterprise.qxcxx.rc.bean.TempMemo
import java.text.DecimalFormat

/**
 * 日程列表：每组先是日期，再是当天的日程（时间、内容），点击日程进入详情
 */
class ScheduleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 日期（String）与日程（Memo）按显示顺序排开
    private val items = mutableListOf<Any>()
    private val timeFormat = DecimalFormat("00")

    fun setData(list: List<TempMemo>) {
        items.clear()
        list.forEach {
            items.add(it.date)
            // Two days with 2 memos and 1 memo give five rows: date, memo, memo, date, memo.
            items.addAll(it.tempScheduleBeanList)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is Memo) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The root of the date layout must itself be a TextView, because date rows cast itemView
        // to one.
        val layout = if (viewType == 1) R.layout.item_schedule_memo else R.layout.item_schedule_date
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is Memo) {
            holder.itemView.findViewById<TextView>(R.id.item_schedule_time).text =
                "${item.beginHour}:${timeFormat.format(item.beginMinute.toLong())}"
            holder.itemView.findViewById<TextView>(R.id.item_schedule_content).text = item.content
            holder.itemView.setOnClickListener { MemoDetailsActivity.start(it.context, item) }
        } else {
            (holder.itemView as TextView).text = item as String
        }
    }
}
