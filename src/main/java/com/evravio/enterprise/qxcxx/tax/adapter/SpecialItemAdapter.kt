/*
 * Shows deduction items in a RecyclerView, each row with the item's title, its monthly amount and
 * a checkbox mirroring isCheck. setData keeps the caller's list as given and redraws every row.
 * The click callback receives this adapter, the tapped row and its position, so a caller can
 * change isCheck through getData and then call refresh.
 */
package com.evravio.enterprise.qxcxx.tax.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.tax.bean.SpecialItem

/**
 * 专项附加扣除列表
 */
class SpecialItemAdapter : RecyclerView.Adapter<SpecialItemAdapter.Holder>() {

    private var data: List<SpecialItem> = arrayListOf()
    private var onItemClick: ((SpecialItemAdapter, View, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setData(list: List<SpecialItem>) {
        data = list
        refresh()
    }

    fun getData() = data

    fun refresh() = notifyDataSetChanged()

    fun setOnItemClick(listener: (SpecialItemAdapter, View, Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_special, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_special_title).text = item.title
        // An account of 2000 shows as 2000元/月.
        holder.itemView.findViewById<TextView>(R.id.tv_special_account).text = "${item.account}元/月"
        // Set on every bind, because a recycled row would otherwise keep the previous item's tick.
        holder.itemView.findViewById<CheckBox>(R.id.cb_special).isChecked = item.isCheck
        holder.itemView.setOnClickListener { onItemClick?.invoke(this, it, position) }
    }

    override fun getItemCount() = data.size
}
