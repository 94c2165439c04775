/*
 * Shows the items from SpecialItemStore as a checkable list whose taps flip each item's isCheck
 * flag in the store. The back icon then hands the adapter's data to SpecialItemStore.saveSelected
 * before closing. A text link opens SpecialDescriptionAct for the item explanations.
 */
package com.evravio.enterprise.qxcxx.tax.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import com.evravio.enterprise.qxcxx.tax.adapter.SpecialItemAdapter
import kotlinx.android.synthetic.main.activity_zxfj.*
import unnamed.SpecialItemStore
import unnamed.extClick

class SelectItemActivity : BaseActivity() {

    val adapter by lazy { SpecialItemAdapter() }

    override fun setContentLayout() = R.layout.activity_zxfj

    override fun initData() {

        initTopBar(rl_tax_top, true)

        // Returning false from canScrollVertically stops the RecyclerView from scrolling by
        // itself.
        rcv_special_item.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rcv_special_item.adapter = adapter
        adapter.setData(SpecialItemStore.getItems())
        // Row i is mapped to store index i, which holds because the adapter was filled from
        // getItems(); refresh redraws the flipped check.
        adapter.setOnItemClick { adapter, _, i ->
            SpecialItemStore.getItems()[i].isCheck = !SpecialItemStore.getItems()[i].isCheck
            adapter.refresh()
        }
        // 返回键
        iv_back.setOnClickListener {
            // In this class, selections are saved only on this back icon.
            SpecialItemStore.saveSelected(adapter.getData())
            finish()
        }

        tv_item_explain.extClick {
            startActivity(Intent(this, SpecialDescriptionAct::class.java))
        }
    }
}
