/*
 * Shows schedule categories as a grid of icons and names, with one position marked as selected.
 * Click and long-click go to lambdas that receive the adapter, the row view and the row's current
 * position.
 */
package com.evravio.enterprise.qxcxx.rc.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.rc.bean.CategoryBean

/**
 * 类别网格：图标和名称，选中的一项高亮
 */
class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setData keeps the caller's list itself, not a copy, so changes made to that list show after
     * refresh().
     */
    private var list: MutableList<CategoryBean> = mutableListOf()
    /**
     * -1 selects nothing, and so does any position past the end.
     */
    private var selectedPosition = -1
    private var itemClickListener: ((CategoryAdapter, View, Int) -> Unit)? = null
    private var itemLongClickListener: ((CategoryAdapter, View, Int) -> Boolean)? = null

    fun setData(data: MutableList<CategoryBean>) {
        list = data
        notifyDataSetChanged()
    }

    fun getData() = list

    fun refresh() = notifyDataSetChanged()

    /**
     * Changes the selection without redrawing; use setSelectedItem or refresh() to update the
     * rows.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setSelectedItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (CategoryAdapter, View, Int) -> Unit) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: (CategoryAdapter, View, Int) -> Boolean) {
        itemLongClickListener = listener
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        holder.itemView.findViewById<ImageView>(R.id.item_category_icon).setImageResource(bean.icon)
        holder.itemView.findViewById<TextView>(R.id.item_category_name).text = bean.data
        holder.itemView.isSelected = position == selectedPosition
        // adapterPosition is read at click time, so it follows moves. It is -1 (NO_POSITION) if
        // the row was removed and not yet rebound.
        holder.itemView.setOnClickListener { itemClickListener?.invoke(this, it, holder.adapterPosition) }
        holder.itemView.setOnLongClickListener {
            // Without a listener the long click returns false and is not consumed.
            itemLongClickListener?.invoke(this, it, holder.adapterPosition) ?: false
        }
    }
}
