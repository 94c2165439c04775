/*
 * Hosts a single AddScheduleFragment for creating or editing a Memo that is handed over through
 * companion-object fields rather than Intent extras. initData runs in a fixed order: old fragments
 * are cleared and a new one created, the top bar and buttons are wired, then tab 0 is shown and
 * given the memo. setSchedule can only reach the fragment after selectTab has set currentFragment.
 * Saving is delegated to the fragment, and both cancel and back go through a confirmation dialog
 * before finishing.
 */
package com.evravio.enterprise.qxcxx.rc

import android.app.Activity
import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import com.evravio.enterprise.qxcxx.rc.bean.Memo
import com.evravio.enterprise.qxcxx.rc.dialog.EditOutDialog
import unnamed.AddScheduleFragment
import unnamed.AlarmHelper
import unnamed.FragmentSwitcher
import unnamed.extClick

class AddMemoActivity : BaseActivity() {

    private var fragmentManager: FragmentManager? = null
    private var currentFragment: Fragment? = null
    private var editOutDialog: EditOutDialog? = null
    /**
     * Holds one slot, filled by addFragments; selectTab indexes it by position, so position 0 is
     * the only one that exists.
     */
    private val fragments = arrayOfNulls<Fragment>(1)
    /**
     * Index of the shown tab; addSchedule switches on it to pick which fragment saves.
     */
    private var currentIndex = 0

    override fun setContentLayout(): Int = R.layout.activity_add

    override fun initData() {
        initializeFragmentManager()
        setupTopBar()
        setupClickListeners()
        navigateToSchedule()
    }

    private fun initializeFragmentManager() {
        fragmentManager = supportFragmentManager
        // This removes every fragment already attached to the manager at once, so a new
        // AddScheduleFragment is not stacked over an old one restored without its memo.
        releaseFragments()
        addFragments()
    }

    private fun setupTopBar() {
        val topBar = findViewById<RelativeLayout>(R.id.rl_add_top)
        initTopBar(topBar,true)
    }

    private fun setupClickListeners() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { showExitConfirmationDialog() }
        findViewById<TextView>(R.id.tv_right_title).extClick {
            addSchedule()
        }
    }

    private fun navigateToSchedule() {
        findViewById<TextView>(R.id.tv_title).text = "添加日程"
        selectTab(0)

        // 初始化一个空的日程对象（如果尚未初始化）
        if (schedule == null) {
            schedule = AlarmHelper.newEmptyMemo()
        }

        // 设置 Fragment 中的日程数据
        val addScheduleFragment = currentFragment as? AddScheduleFragment
        // schedule is non-null here because the block above fills it when it was null.
        addScheduleFragment?.setSchedule(schedule!!)
    }

    private fun releaseFragments() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Removal covers whatever the manager holds, and commitNow applies it synchronously, so
        // the container is empty before selectTab adds the new fragment.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment != null) {
                fragmentTransaction.remove(fragment)
                fragmentTransaction.hide(fragment)
            }
        }
        fragmentTransaction.commitNow()
    }

    /**
     * The fragment returned by FragmentSwitcher.switchContent is kept as currentFragment, which
     * navigateToSchedule and addSchedule later cast to AddScheduleFragment.
     */
    private fun selectTab(@IntRange(from = 0, to = 2) position: Int) {
        currentFragment = FragmentSwitcher.switchContent(
            fragmentManager,
            currentFragment,
            fragments[position],
            R.id.add_frame,
            position,
            false
        )
        currentIndex = position
    }

    private fun addFragments() {
        fragments[0] = AddScheduleFragment()
    }

    private fun addSchedule() {
        // Only index 0 has a save action; any other index does nothing, and a currentFragment that
        // is not an AddScheduleFragment is skipped by the safe cast.
        when (currentIndex) {
            0 -> {
                // 获取当前的 AddScheduleFragment 实例
                val addScheduleFragment = currentFragment as? AddScheduleFragment
                addScheduleFragment?.saveSchedule()
            }
        }
    }

    private fun showExitConfirmationDialog() {
        // A new dialog is built on each call and stored in editOutDialog so onDestroy can dismiss
        // it; only confirming finishes the activity.
        with(EditOutDialog(this)) {
            editOutDialog = this
            setListener(object : EditOutDialog.OnActionListener {
                override fun onConfirm() {
                    finish()
                }
            })
            editOutDialog?.show()
        }
    }

    /**
     * Back does not close the screen directly but asks for confirmation through the same dialog as
     * the cancel button.
     */
    override fun onBackPressed() {
        showExitConfirmationDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (supportFragmentManager.fragments.isNotEmpty()) {
            // Results are forwarded to every attached fragment, so a request started from the
            // fragment is also delivered to it here.
            supportFragmentManager.fragments.forEach { fragment: Fragment ->
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        var schedule: Memo? = null
        var currentPosition: Int = 0

        /**
         * Position and memo are stored in static fields before launching, because the Intent
         * carries no extras; initData later picks up schedule from here.
         */
        fun start(activity: Activity, position: Int, schedule: Memo) {
            currentPosition = position
            AddMemoActivity.schedule = schedule
            val intent = Intent(activity, AddMemoActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The static fields are reset when the screen closes, so the next launch without start()
        // begins with position 0 and a new empty memo; a screen recreated by a configuration change
        // keeps the memo being edited.
        if (isFinishing) {
            currentPosition = 0
            schedule = null  // 释放 schedule 对象
        }
        editOutDialog?.dismiss()  // 释放 dialog
        editOutDialog = null
    }
}
