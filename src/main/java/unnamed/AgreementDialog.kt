/*
 * Shows the agreement text with 《用户协议》 and 《隐私协议》 as tappable links that run onUser and onPrivacy,
 * plus agree and disagree buttons. BaseDialog.onCreate calls initViews after setContentView, so
 * the views already exist here. Each button dismisses the dialog before running its callback.
 */
package unnamed

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.evravio.enterprise.qxcxx.R

/**
 * 首次启动的用户协议与隐私协议弹窗
 */
class AgreementDialog(
    activity: Activity,
    private val onAgree: () -> Unit,
    private val onDisagree: () -> Unit,
    private val onPrivacy: () -> Unit,
    private val onUser: () -> Unit
) : BaseDialog(activity) {

    override fun getWidthRatio(): Float = 0.8f

    override fun getLayoutId(): Int = R.layout.dialog_agreement

    override fun initViews() {
        // Back presses and outside taps cannot close it, so the two buttons are the only ways out.
        setCancelable(false)
        val text = "欢迎使用！请您在使用前仔细阅读《用户协议》和《隐私协议》，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述协议。"
        val span = SpannableString(text)
        setLink(span, "《用户协议》", onUser)
        setLink(span, "《隐私协议》", onPrivacy)
        val content = findViewById<TextView>(R.id.tv_agreement_content)
        content.text = span
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        content.movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dismiss()
            onAgree()
        }
        findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            onDisagree()
        }
    }

    private fun setLink(span: SpannableString, word: String, onClick: () -> Unit) {
        // Only the first occurrence is marked. The word must appear in the text, because indexOf
        // gives -1 otherwise and setSpan then throws.
        val start = span.indexOf(word)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
