/*
 * Lists the reminders for one event; each row shows how many minutes early the reminder fires and
 * the clock time that results. setDateTime must run before rows bind, because each time is
 * computed from beginTime through DateFormatter, which throws on a string it cannot parse.
 * setDateTime does not refresh the rows by itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.rc.bean.RemindBean
import java.text.SimpleDateFormat

/**
 * 多个提醒时的提醒列表：每行为提前量和提醒时间
 */
class RemindAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var remindList: List<RemindBean> = listOf()
    private var beginTime = ""
    private val timeFormat = SimpleDateFormat("yyyy-M-d  H:mm")

    fun setDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        // Fields are not zero-padded, which the y-M-d H:m parser in DateFormatter accepts.
        beginTime = "$year-$month-$day $hour:$minute"
    }

    fun setRemindList(list: List<RemindBean>) {
        remindList = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = remindList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_remind, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val remind = remindList[position]
        // 提前的分钟数，自定义按单位换算
        val minutes = if (remind.type < 9) remind.data else when (remind.customType) {
            2 -> remind.data * 60
            3 -> remind.data * 24 * 60
            else -> remind.data
        }
        holder.itemView.findViewById<TextView>(R.id.item_remind_title).text =
            if (minutes == 0) "正点提醒" else "${minutes}分钟前提醒"
        holder.itemView.findViewById<TextView>(R.id.item_remind_time).text =
            timeFormat.format(DateFormatter.getDateWithOffset(beginTime, -(minutes * 60)))
    }
}
