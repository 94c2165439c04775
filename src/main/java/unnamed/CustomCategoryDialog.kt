/*
 * Shows a centered category-name dialog that neither an outside touch nor the back key can close.
 * onCreate inflates the layout, then setupViews looks up the views and wires a TextWatcher and a
 * click handler. The TextWatcher removes spaces as they are typed and updates an "n/10" counter,
 * while the click handler serves cancel and complete. Complete trims the input and, if it is not
 * empty, hands it to the OnConfirmListener and then dismisses, otherwise it shows a toast and
 * stays open. The listener is read at click time, so it can be set through the field or
 * setCategoryListener either before or after show.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.evravio.enterprise.qxcxx.R
import unnamed.AppUtils.showShortToast

class CustomCategoryDialog(context: Activity) :
    Dialog(context, R.style.BaseDialogTheme) {
    private var categoryInput: EditText? = null
    var listener: OnConfirmListener? = null
    private var activity: Activity
    private var quantityView: TextView? = null

    init {
        activity = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_custom_category)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window
        // Changing gravity on the window's layout attributes is what places the dialog in the
        // center.
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        setupViews()
    }

    private fun setupViews() {
        categoryInput = findViewById(R.id.custom_category_input_nickname)
        quantityView = findViewById(R.id.custom_category_input_nickname_quantity)
        findViewById<View>(R.id.custom_category_cancel).setOnClickListener(
            ButtonClickListener()
        )
        findViewById<View>(R.id.custom_category_complete).setOnClickListener(
            ButtonClickListener()
        )
        if (categoryInput != null) {
            categoryInput!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Strips spaces from the input as they are typed
                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Splits on spaces and joins the pieces back together, so "ab c" becomes
                    // "abc". The setText call re-enters this watcher, but the new text has no
                    // spaces, so it stops after one pass, and the cursor goes back to start, where
                    // the edit began.
                    if (charSequence.toString().contains(" ")) {
                        val strings =
                            charSequence.toString().split(" ")
                        val sb = StringBuffer()
                        for (index in strings.indices) {
                            sb.append(strings[index])
                        }
                        categoryInput?.setText(sb.toString())
                        categoryInput?.setSelection(start)
                    }
                }

                override fun afterTextChanged(editable: Editable?) {
                    if (quantityView != null) {
                        val inputStrLength = editable.toString().length
                        // This also runs after the space-stripping setText, so typing "a", a space
                        // and "b" ends as "ab" and shows "2/10".
                        quantityView!!.text = "$inputStrLength/10"
                    }
                }
            })
        }
    }

    fun setCategoryListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.custom_category_cancel -> dismiss()
                R.id.custom_category_complete -> {
                    // Reads the field again by id and trims it, so input made only of tabs or line
                    // breaks counts as empty and leads to the toast instead of a callback.
                    val category =
                        findViewById<EditText>(R.id.custom_category_input_nickname).text
                            .toString()
                            .trim()
                    if (!TextUtils.isEmpty(category)) {
                        if (listener != null) {
                            listener!!.onConfirm(category)
                        }
                        dismiss()
                    } else {
                        showShortToast(activity, "请输入类别")
                    }
                }
            }
        }
    }

    interface OnConfirmListener {
        fun onConfirm(category: String)
    }
}
