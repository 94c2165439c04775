/*
 * Parses "y-M-d H:m" strings with a new SimpleDateFormat on each call and builds comparisons and
 * offsets on the result. Lenient parsing rolls fields over, so month 13 becomes month 1 of the
 * next year; only isValidDateTime parses strictly and rejects it. Methods that use !! throw when
 * the string does not parse.
 */
package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * 日期工具：时间字符串格式为 "年-月-日 时:分"，月份从 1 开始
 */
object DateFormatter {

    private fun parse(dateTime: String, lenient: Boolean = true): Date? = try {
        SimpleDateFormat("y-M-d H:m").apply { isLenient = lenient }.parse(dateTime)
    } catch (e: ParseException) {
        null
    }

    /**
     * 星期几："周一".."周日"
     */
    fun getWeekDay(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, day)
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Adding 5 and taking mod 7 puts Monday at
        // index 0 and Sunday at index 6.
        return AlarmHelper.weekNames[(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7]
    }

    /**
     * Multiplying in Long keeps offsets beyond 2,147,483 seconds from overflowing Int.
     */
    fun getDateWithOffset(dateTime: String, seconds: Int): Date = Date(parse(dateTime)!!.time + seconds * 1000L)

    fun isValidDateTime(dateTime: String) = parse(dateTime, false) != null

    /**
     * 结束时间还没到
     */
    fun isEndDateTimeValid(dateTime: String) = parse(dateTime)!!.after(Date())

    /**
     * A day is 86,400,000 ms and the result is rounded to the nearest whole day, so 36 hours gives
     * 2.
     */
    fun daysBetween(start: Date, end: Date) = ((end.time - start.time) / 86400000.0).roundToInt()

    /**
     * a 不晚于 b
     */
    fun isNotAfter(a: String, b: String) = !parse(a)!!.after(parse(b))

    /**
     * 结束时间必须晚于开始时间
     */
    fun isEndAfterStart(start: String, end: String) = parse(end)!!.after(parse(start))
}

/**
 * 今天：[年, 月(1-12), 日]
 */
fun getCurrentDate(): IntArray {
    val calendar = Calendar.getInstance()
    return intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
}
