/*
 * Lets the user pick a schedule category from a three-column grid and hands the choice back to the
 * caller as an activity result. The caller seeds the companion fields through start. initData then
 * builds the list as six built-in entries followed by the categories from ScheduleStore, and a tap
 * updates both the companion fields and the adapter's selected position. Position 0 opens a dialog
 * that appends a custom category. Long-pressing a stored category opens an edit dialog whose
 * result is saved, reloaded and posted on EventBus, and the confirm button returns the companion
 * fields as extras.
 */
package com.evravio.enterprise.qxcxx.rc

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import com.evravio.enterprise.qxcxx.rc.adapter.CategoryAdapter
import com.evravio.enterprise.qxcxx.rc.bean.CategoryBean
import unnamed.CustomCategoryDialog
import com.evravio.enterprise.qxcxx.rc.dialog.UpdateCategoryDialog
import org.greenrobot.eventbus.EventBus
import unnamed.ScheduleStore
import unnamed.extClick

class CategorySettingActivity : BaseActivity() {
    companion object {
        /**
         * Lives in the companion object, so it is shared by all instances. After a tap it holds a
         * position in the adapter's list, and returnResult sends it back as categoryId.
         */
        var selectedCategoryId = -1
        var selectedCategoryString = ""

        /**
         * The screen reads its starting selection from the companion fields set here rather than
         * from Intent extras, so it has to be opened through this method.
         */
        fun start(activity: Activity, requestCode: Int, categoryId: Int, category: String) {
            selectedCategoryId = categoryId
            selectedCategoryString = category
            activity.startActivityForResult(Intent(activity, CategorySettingActivity::class.java), requestCode)
        }
    }

    private val categorySettingAdapter = CategoryAdapter()
    private val categorySettingList = mutableListOf<CategoryBean>()
    private var customCategoryDialog: CustomCategoryDialog? = null
    private var updateCategoryDialog: UpdateCategoryDialog? = null

    override fun setContentLayout() = R.layout.activity_category_setting

    override fun initData() {
        setupTopBar()
        setupClickListeners()
        setupRecyclerView()
        setupAdapterListeners()
        loadCategoryData()
    }

    private fun setupTopBar() {
        initTopBar(findViewById<RelativeLayout>(R.id.rl_category_top), true)
    }

    private fun setupClickListeners() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { onCancelClick(it) }
        findViewById<TextView>(R.id.tv_right_title).extClick { returnResult() }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.category_setting_recycler).apply {
            layoutManager = GridLayoutManager(this@CategorySettingActivity, 3)
            adapter = categorySettingAdapter
        }
        // The preselected position is applied before loadCategoryData fills the adapter.
        categorySettingAdapter.setSelectedPosition(selectedCategoryId)
    }

    private fun setupAdapterListeners() {
        setupItemClickListener()
        setupItemLongClickListener()
    }

    private fun setupItemClickListener() {
        // Position 0 is the custom entry that addDefaultCategories adds first, so tapping it opens
        // the add dialog instead of selecting it.
        categorySettingAdapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                handleCustomCategoryClick()
            } else {
                handleCategorySelection(position)
            }
        }
    }

    private fun setupItemLongClickListener() {
        // Positions 0 to 5 hold the built-in entries, so only stored categories, which start at
        // position 6, get the edit dialog.
        categorySettingAdapter.setOnItemLongClickListener { _, _, position ->
            if (position > 5) { // Default categories are not editable
                showUpdateCategoryDialog(position)
            }
            false
        }
    }

    private fun loadCategoryData() {
        addDefaultCategories()
        // Built-ins go in first so that stored categories begin at position 6, which the
        // long-press check relies on.
        categorySettingList.addAll(ScheduleStore.getCategoryList())
        categorySettingAdapter.setData(categorySettingList)
    }

    private fun addDefaultCategories() {
        val defaultCategories = listOf(
            CategoryBean(0, R.mipmap.icon_custom, "自定义"),
            CategoryBean(1, R.mipmap.icon_life, "生活"),
            CategoryBean(2, R.mipmap.icon_gift, "生日"),
            CategoryBean(3, R.mipmap.icon_work, "工作"),
            CategoryBean(4, R.mipmap.icon_study, "学习"),
            CategoryBean(5, R.mipmap.icon_entertainment, "娱乐")
        )
        categorySettingList.addAll(defaultCategories)
    }

    private fun handleCustomCategoryClick() {
        // The count includes the six built-ins. A list of exactly 20 still allows one more entry,
        // bringing it to 21, after which further additions are refused, so at most 15 custom
        // categories can exist.
        if (categorySettingList.size > 20) {
            Toast.makeText(this, "自定义已达上限", Toast.LENGTH_SHORT).show()
            return
        }
        showCustomCategoryDialog()
    }

    private fun handleCategorySelection(position: Int) {
        selectedCategoryId = position
        selectedCategoryString = categorySettingAdapter.getData()[position].data
        categorySettingAdapter.apply {
            setSelectedPosition(selectedCategoryId)
            refresh()
        }
    }

    private fun showCustomCategoryDialog() {
        customCategoryDialog = CustomCategoryDialog(this).apply {
            setCategoryListener(object : CustomCategoryDialog.OnConfirmListener {
                override fun onConfirm(category: String) {
                    addCustomCategory(category)
                }
            })
        }
        customCategoryDialog?.show()
        // Only the adapter's item state changes here; the companion selection fields stay as they
        // were.
        categorySettingAdapter.setSelectedItem(0)
    }

    private fun showUpdateCategoryDialog(position: Int) {
        val categoryBean = categorySettingAdapter.getData()[position]
        updateCategoryDialog = UpdateCategoryDialog(this, categoryBean).apply {
            setCategoryListener(object : UpdateCategoryDialog.OnConfirmListener {
                override fun onConfirm(category: CategoryBean) {
                    updateCategory(category, position)
                }
            })
        }
        updateCategoryDialog?.show()
    }

    private fun addCustomCategory(category: String) {
        // The new id is the list size before the add, so it matches the position the item will
        // take. For example, with 6 built-ins and 2 stored entries the new category gets id 8.
        val newCategory = CategoryBean(
            categorySettingList.size,
            R.mipmap.icon_custom,
            category
        )
        ScheduleStore.saveCategory(newCategory)
        categorySettingList.add(newCategory)
        // The new item is shown but not selected.
        categorySettingAdapter.setData(categorySettingList)
    }

    private fun updateCategory(category: CategoryBean, position: Int) {
        ScheduleStore.updateCategory(category)
        refreshCategoryList()
        updateSelection(position)
        EventBus.getDefault().post(category)
    }

    /**
     * Rebuilds the backing list in the same built-in-then-stored order. It does not push the list
     * to the adapter; updateSelection does that through setData.
     */
    private fun refreshCategoryList() {
        categorySettingList.clear()
        addDefaultCategories()
        categorySettingList.addAll(ScheduleStore.getCategoryList())
    }

    /**
     * Saving an edit also makes the edited entry the current choice.
     */
    private fun updateSelection(position: Int) {
        selectedCategoryId = position
        selectedCategoryString = categorySettingAdapter.getData()[position].data
        categorySettingAdapter.apply {
            setSelectedPosition(selectedCategoryId)
            setData(categorySettingList)
        }
    }

    /**
     * Finishing without setResult gives the caller RESULT_CANCELED.
     */
    private fun onCancelClick(view: View) {
        finish()
    }

    private fun returnResult() {
        // The extras keys categoryId and categoryString are what the caller reads back.
        Intent().apply {
            putExtra("categoryId", selectedCategoryId)
            putExtra("categoryString", selectedCategoryString)
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

    /**
     * Dismisses any dialog still showing so it does not outlive the activity window, then drops
     * the references.
     */
    override fun onDestroy() {
        super.onDestroy()
        customCategoryDialog?.dismiss()
        updateCategoryDialog?.dismiss()
        customCategoryDialog = null
        updateCategoryDialog = null
    }
}
