package com.evravio.enterprise.qxcxx.rc.bean

/**
 * 同一天的日程分组
 */
class TempMemo(val date: String, val tempScheduleBeanList: ArrayList<Memo>)
