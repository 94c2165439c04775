/*
 * Collects the inputs for a salary tax calculation and passes them to ResultActivity. initData
 * clears the check flags on the shared SpecialItemStore items and creates an empty CityBean. It
 * also wires buttons that open the item, city and payment-item pickers for a result.
 * onActivityResult adds up the checked items into sum and the selection label, and takes a
 * CityBean back from the city and payment pickers. The start button checks the salary, then builds
 * a TaxBean from the location label, the salary text, sum and the current cityBean's personal and
 * unit contribution fields.
 */
package com.evravio.enterprise.qxcxx.tax.activity

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import com.evravio.enterprise.qxcxx.tax.bean.CityBean
import com.evravio.enterprise.qxcxx.tax.bean.TaxBean
import unnamed.SpecialItemStore
import unnamed.extClick

class ShxzActivity : BaseActivity() {

    var cityBean: CityBean? = null
    var taxBean: TaxBean? = null // 计算结果
    var sum: Int? = 0


    /**
     * These request codes send each picker's result to its own branch in onActivityResult.
     */
    private val REQUEST_CODE_TAX_SELECT_ITEM = 10001
    private val REQUEST_CODE_TAX_SELECT_CITY = 10002
    private val REQUEST_CODE_TAX_SELECT_PROJECT = 10003

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This branch does not check resultCode, so the count and total are rebuilt from the
        // shared store even when the picker is cancelled.
        if (requestCode == REQUEST_CODE_TAX_SELECT_ITEM) {
            var count = 0
            var account = 0

            // Example: two checked items with account 1000 and 500 give the label "2项(1500元)" and
            // set sum to 1500.
            SpecialItemStore.getItems().forEach {
                if (it.isCheck) {
                    count++
                    account += it.account
                }
            }
            findViewById<TextView>(R.id.tv_select_result)?.text =
                    "$count" + "项" + "($account" + "元)"
            // sum becomes the add argument of TaxBean when the start button is pressed.
            sum = account

            findViewById<TextView>(R.id.tv_select_result)
                    .setTextColor(resources.getColor(R.color.color_333333))
        }else if (requestCode == REQUEST_CODE_TAX_SELECT_CITY){
            if (resultCode == RESULT_OK){
                cityBean = data?.getSerializableExtra("cityBean") as CityBean
                // ids below 8 carry a two-character prefix in the title that is not shown
                findViewById<TextView>(R.id.tv_select_location)?.text = cityBean?.let {
                    if (it.id < 8 ) it.title.substring(2,it.title.length) else it.title
                }

            }
        }else if (requestCode == REQUEST_CODE_TAX_SELECT_PROJECT ){
            if (resultCode == RESULT_OK){
                // The payment-items picker receives the current cityBean as an extra. The bean it
                // returns replaces that one, so the contribution fields read by the start button
                // come from it.
                cityBean = data?.getSerializableExtra("cityBean") as CityBean

            }
        }
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_sh
    }

    override fun initData() {
        initTopBar(findViewById<ImageView>(R.id.rl_shxz_top),false)
        // The store is shared, so flags left from an earlier pass would otherwise be counted when
        // the item picker returns.
        SpecialItemStore.getItems().forEach {
            it.isCheck = false
        }
        // A default CityBean exists before any picker returns, so the payment-items screen and the
        // start button have one to read.
        cityBean = CityBean()
        findViewById<ImageView>(R.id.iv_shxz_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_select_item).extClick {
            val intent = Intent(this, SelectItemActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_ITEM)
        }
        findViewById<TextView>(R.id.tv_select_location).extClick {
            val intent = Intent(this, CityActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_CITY)
        }
        findViewById<RelativeLayout>(R.id.rl_pay_item).extClick {
            val intent = Intent(this, PaymentItemsAct::class.java)
            intent.putExtra("cityBean",cityBean)
            startActivityForResult(intent,REQUEST_CODE_TAX_SELECT_PROJECT)
        }

        findViewById<TextView>(R.id.bt_start_1).extClick {
            if (findViewById<EditText>(R.id.et_salary).text.toString().isEmpty()){
                Toast.makeText(this,"请输入税前工资",Toast.LENGTH_SHORT).show()
                return@extClick
            }
            // Text that is not a number parses to null and falls back to 0.0, so it gets the same
            // message as zero or negative input; for example, "abc" and "-5" both stop here.
            if ((findViewById<EditText>(R.id.et_salary).text.toString().toDoubleOrNull() ?: 0.0)<=0){
                Toast.makeText(this,"税前工资不能为0",Toast.LENGTH_SHORT).show()
                return@extClick
            }

            // The city passed on is the shown label text, which for ids below 8 has already lost
            // its prefix.
            val city =  findViewById<TextView>(R.id.tv_select_location)?.text.toString()
            val salary =  findViewById<EditText>(R.id.et_salary).text.toString()
            val add = sum as Int
            taxBean = TaxBean(city,salary,add,cityBean!!.personalPension,cityBean!!.unitPension,
                    cityBean!!.personalTreatment,cityBean!!.unitTreatment,
                    cityBean!!.personalUnemployment,cityBean!!.unitUnemployment,
                    cityBean!!.personalInjury,cityBean!!.unitInjury,
                    cityBean!!.personalFertility,cityBean!!.unitFertility,
                    cityBean!!.personalProvidentFund,cityBean!!.unitProvidentFund)
            ResultActivity.start(this,taxBean!!)
        }
    }
}
