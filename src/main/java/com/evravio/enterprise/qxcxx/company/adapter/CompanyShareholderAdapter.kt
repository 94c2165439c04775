/*
 * Shows executives and shareholders in one RecyclerView and chooses each row's layout from its
 * itemType. updateData replaces the whole list and redraws every row.
 */
package com.evravio.enterprise.qxcxx.company.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.company.bean.CustomCompanyShareholder

/**
 * 股东高管列表：0 高管行，1 股东行
 */
class CompanyShareholderAdapter : RecyclerView.Adapter<CompanyShareholderAdapter.Holder>() {

    /**
     * The adapter's own list; updateData copies the given rows into it, so later changes to the
     * caller's list do not show.
     */
    private val data = mutableListOf<CustomCompanyShareholder>()

    fun updateData(list: List<CustomCompanyShareholder>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = data[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Only type 0 gets the executive layout; every other type uses the shareholder layout.
        val layout = if (viewType == 0) R.layout.item_company_executive else R.layout.item_company_shareholder
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_item_name).text = item.name
        holder.itemView.findViewById<TextView>(R.id.tv_item_title).text = item.title
        if (item.itemType == 0) {
            // The legal-person mark shows only when islegalperson is exactly 1.
            holder.itemView.findViewById<View>(R.id.tv_item_legal).visibility =
                if (item.islegalperson == 1) View.VISIBLE else View.GONE
        } else {
            // Null parts print as empty. For example, subcapital 50 with null currency and country
            // gives 认缴出资：50 followed by two spaces.
            holder.itemView.findViewById<TextView>(R.id.tv_item_info).text =
                "认缴出资：${item.subcapital ?: ""}${item.currency ?: ""}  ${item.country ?: ""}\n出资日期：${item.paidcapitaldate ?: ""}"
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
