/*
 * Shows a city's personal and unit contribution values (pension, treatment, unemployment, injury,
 * fertility and provident fund) in editable fields, read from the "cityBean" extra. It hands the
 * edited values back to the caller as a new CityBean under the same key. The caller must start
 * this screen with that extra and read the result in its activity-result handling.
 */
package com.evravio.enterprise.qxcxx.tax.activity

import android.content.Intent
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import com.evravio.enterprise.qxcxx.tax.bean.CityBean
import kotlinx.android.synthetic.main.act_payment_items.*
import unnamed.extClick

class PaymentItemsAct : BaseActivity() {

    override fun setContentLayout() = R.layout.act_payment_items

    override fun initData() {

        initTopBar(rl_shxz_jnxm_top, true)

        // The non-null cast needs a CityBean under "cityBean"; a missing or differently typed
        // extra makes this line throw before any field is filled.
        val data = this.intent?.getSerializableExtra("cityBean") as CityBean
        et_personal_pension?.setText(data.personalPension)
        et_unit_pension.setText(data.unitPension)
        et_personal_treatment?.setText(data.personalTreatment)
        et_unit_treatment.setText(data.unitTreatment)
        et_personal_unemployment?.setText(data.personalUnemployment)
        et_unit_unemployment.setText(data.unitUnemployment)
        et_personal_injury?.setText(data.personalInjury)
        et_unit_injury.setText(data.unitInjury)
        et_personal_fertility?.setText(data.personalFertility)
        et_unit_fertility.setText(data.unitFertility)
        et_personal_provident_fund?.setText(data.personalProvidentFund)
        et_unit_provident_fund.setText(data.unitProvidentFund)


        // Finishing here without setResult gives the caller RESULT_CANCELED, so the edits are
        // dropped.
        iv_shxz_jnxm_back.setOnClickListener { finish() }

        tv_shxz_jnxm_ok.extClick {
            // The new bean takes only the twelve field texts; its first two constructor values are
            // fixed at 0 and "" rather than copied from the incoming bean.
            val cityBean = CityBean(
                0, "",
                et_personal_pension?.text.toString(), et_unit_pension.text.toString(),
                et_personal_treatment.text.toString(), et_unit_treatment.text.toString(),
                et_personal_unemployment.text.toString(), et_unit_unemployment.text.toString(),
                et_personal_injury.text.toString(), et_unit_injury.text.toString(),
                et_personal_fertility.text.toString(), et_unit_fertility.text.toString(),
                et_personal_provident_fund.text.toString(), et_unit_provident_fund.text.toString()
            )
            val intent = Intent()
            intent.putExtra("cityBean", cityBean)
            // RESULT_OK plus the same "cityBean" key lets the caller read the edited bean the same
            // way it passed the original.
            setResult(RESULT_OK, intent)
            finish()
        }

    }

}
