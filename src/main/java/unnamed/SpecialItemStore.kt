/*
 * getItems hands out the live list, so changes to the list or its items last until the process
 * ends. saveSelected replaces it with a new ArrayList holding the same elements.
 */
package unnamed

import com.evravio.enterprise.qxcxx.tax.bean.SpecialItem

/**
 * 专项附加扣除项(元/月)，保存在内存中
 */
object SpecialItemStore {

    private var items = arrayListOf(
        SpecialItem("子女教育", 2000),
        SpecialItem("继续教育", 400),
        SpecialItem("住房贷款利息", 1000),
        SpecialItem("住房租金", 1500),
        SpecialItem("赡养老人", 3000),
        SpecialItem("婴幼儿照护", 2000)
    )

    fun getItems(): ArrayList<SpecialItem> = items

    fun saveSelected(list: List<SpecialItem>) {
        items = ArrayList(list)
    }
}
