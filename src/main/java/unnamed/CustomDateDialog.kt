/*
 * Lets the user pick a quantity and a unit with two NumberPickers, starting from the time and type
 * passed to the constructor. Confirm and cancel both dismiss the dialog first and then tell the
 * optional listener. Confirm reports the unit value first and the quantity second, matching
 * onDateSelected(reminderType, reminderQuantity).
 */
package unnamed

import android.app.Activity
import android.view.View
import com.evravio.enterprise.qxcxx.R
import com.shawnlin.numberpicker.NumberPicker

/**
 * 自定义提前量：数量加单位（1 分钟，2 小时，3 天）
 */
class CustomDateDialog(activity: Activity, private val type: Int, private val time: Int) : BaseDialog(activity) {

    private var listener: OnCustomDateListener? = null

    fun setOnCustomDateListener(listener: OnCustomDateListener) {
        this.listener = listener
    }

    override fun getWidthRatio() = 0.8f

    override fun getLayoutId() = R.layout.dialog_custom_date

    override fun initViews() {
        val numberPicker = findViewById<NumberPicker>(R.id.custom_date_number)
        val unitPicker = findViewById<NumberPicker>(R.id.custom_date_unit)
        unitPicker.displayedValues = arrayOf("分钟", "小时", "天")
        numberPicker.value = time
        unitPicker.value = type
        findViewById<View>(R.id.custom_date_cancel).setOnClickListener {
            dismiss()
            listener?.cancel()
        }
        findViewById<View>(R.id.custom_date_sure).setOnClickListener {
            dismiss()
            // RemindAdapter treats customType 2 as hours and 3 as days, the same scale as these
            // labels.
            listener?.onDateSelected(unitPicker.value, numberPicker.value)
        }
    }

    interface OnCustomDateListener {
        fun onDateSelected(reminderType: Int, reminderQuantity: Int)
        fun cancel()
    }
}
