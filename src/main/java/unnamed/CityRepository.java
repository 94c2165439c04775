/*
 * Keeps a fixed in-memory table of 21 city records and turns either that table or a
 * caller-supplied currency list into new CityItem lists. Each item carries an id, a display title
 * and a pinyin key from PinyinUtils.getPinYin. The table is one shared static list, reached
 * directly or through the singleton, and each call builds a fresh result list.
 */
package unnamed;

import com.evravio.enterprise.qxcxx.tax.bean.CityBean;
import com.evravio.enterprise.qxcxx.tax.bean.CityItem;
import com.evravio.enterprise.qxcxx.tax.bean.Currency;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public final class CityRepository {

    /**
     * Single shared instance; the class keeps no per-instance state, so every caller works with
     * the same CITIES list.
     */
    @NotNull
    public static final CityRepository INSTANCE = new CityRepository();

    /**
     * Returns the static list itself, not a copy, so adding or removing entries through it changes
     * what getCityItems emits for every later caller.
     */
    @NotNull
    public final ArrayList<CityBean> getCities() {
        return CITIES;
    }

    /**
     * Each id equals the entry's position, 0 to 20. Ids 0 to 7 have two-letter prefixed titles,
     * and their other values repeat a plain-titled entry further down field for field: id 0
     * matches id 8 and id 7 matches id 20.
     */
    @NotNull
    public static final ArrayList<CityBean> CITIES = CollectionsKt.arrayListOf(
            new CityBean(0, "aa北京", "8", "20", "2", "10", "0.2",
                    "1", "0", "1", "0", "0.8",   "12",
                    "12"),
            new CityBean(1, "ab上海", "8", "21", "2", "11", "0.5",
                    "1.5", "0", "0.5", "0", "1",   "7",
                    "7"),
            new CityBean(2, "ac广州", "8", "12", "2", "7", "0.5",
                    "1.5", "0", "0.5", "0", "0.85",  "5",
                    "5"),
            new CityBean(3, "ad南京", "8", "20", "2", "9", "1",
                    "2", "0", "0.5", "0", "0.8",  "8",
                    "8"),
            new CityBean(4, "ae天津", "8", "20", "2", "10", "1",
                    "2", "0", "0.5", "0", "0.8",  "11",
                    "11"),
            new CityBean(5, "af杭州", "8", "14", "2", "11.5", "1",
                    "2", "0", "0.5", "0", "0.6",  "12",
                    "12"),
            new CityBean(6, "ag长沙", "8", "20", "2", "8", "1",
                    "2", "0", "0.5", "0", "0.7",  "8",
                    "8"),
            new CityBean(7, "ah成都", "20", "20", "2", "7.5", "1",
                    "2", "0", "0.6", "0", "0.6",  "6",
                    "6"),
            new CityBean(8, "北京", "8", "20", "2", "10", "0.2",
                    "1", "0", "1", "0", "0.8",   "12",
                    "12"),
            new CityBean(9, "上海", "8", "21", "2", "11", "0.5",
                    "1.5", "0", "0.5", "0", "1",   "7",
                    "7"),
            new CityBean(10, "广州", "8", "12", "2", "7", "0.5",
                    "1.5", "0", "0.5", "0", "0.85",  "5",
                    "5"),
            new CityBean(11, "合肥", "8", "20", "2", "8", "1",
                    "1", "0", "0.5", "0", "0.8",   "5",
                    "5"),
            new CityBean(12, "南京", "8", "20", "2", "9", "1",
                    "2", "0", "0.5", "0", "0.8",  "8",
                    "8"),
            new CityBean(13, "天津", "8", "20", "2", "10", "1",
                    "2", "0", "0.5", "0", "0.8",  "11",
                    "11"),
            new CityBean(14, "杭州", "8", "14", "2", "11.5", "1",
                    "2", "0", "0.5", "0", "0.6",   "12",
                    "12"),
            new CityBean(15, "西安", "8", "20", "2", "7", "1",
                    "2", "0", "1", "0", "0.5",  "10",
                    "10"),
            new CityBean(16, "太原", "8", "20", "2", "7", "1",
                    "2", "0", "0.6", "0", "0.5",  "10",
                    "6"),
            new CityBean(17, "济南", "8", "20", "2", "8", "1",
                    "2", "0", "0.5", "0", "0.8",  "8",
                    "8"),
            new CityBean(18, "福州", "8", "18", "2", "8", "1",
                    "1", "0", "0.5", "0", "0.7",   "12",
                    "12"),
            new CityBean(19, "长沙", "8", "20", "2", "8", "1",
                    "2", "0", "0.5", "0", "0.7",  "8",
                    "8"),
            new CityBean(20, "成都", "20", "20", "2", "7.5", "1",
                    "2", "0", "0.6", "0", "0.6",  "6",
                    "6"));

    /**
     * Maps each bean in list order to an item with the bean's id, its title and the title's
     * pinyin. The two trailing fields, which the currency path fills with flag icon and currency
     * name, stay empty here.
     */
    @NotNull
    public final List<CityItem> getCityItems() {
            List<CityItem> sourceDateList = new ArrayList<>();
            try {
                if (false) {
                    throw (JSONException) null;
                }
                // 获取本地城市数据
                for (CityBean bean : CITIES) {
                        CityItem model = new CityItem(bean.getId(), bean.getTitle(), PinyinUtils.getPinYin(bean.getTitle()),"","");
                        sourceDateList.add(model);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return sourceDateList;

    }

    /**
     * Requires at least five entries, because get(i) throws IndexOutOfBoundsException on shorter
     * lists and the catch handles only JSONException. For seven currencies the result has 12
     * items: ids 0 to 4 for prefixed copies of the first five, then ids 5 to 11 for all seven.
     */
    @NotNull
    public final List<CityItem> getCurrencyItems(@NotNull List<Currency.DataDTO> currencyList) {

        List<CityItem> sourceDateList = new ArrayList<>();
        try {
            if (false) {
                throw (JSONException) null;
            }
            // 前5项带#前缀
            for (int i = 0; i < 5; ++i) {
                // Only the title is upper-cased; the pinyin key uses '#' plus the code as
                // received, so 'usd' gives the title '#USD' and a key built from '#usd'. A null
                // code becomes the title '#null' through string concatenation.
                String currency = currencyList.get(i).getCurrency();
                String upperCurrency = currency == null ? null : currency.toUpperCase();
                CityItem model = new CityItem(i,"#"+upperCurrency,PinyinUtils.getPinYin("#"+currencyList.get(i).getCurrency()),currencyList.get(i).getFlagIcon(),currencyList.get(i).getCurrencyName());
                sourceDateList.add(model);
            }
            // Ids are shifted by five so they follow the prefixed block, which means the first
            // five currencies appear twice. A null code leaves the title null here.
            for (int j = 0, length = currencyList.size(); j < length; ++j) {
                String currency = currencyList.get(j).getCurrency();
                String upperCurrency = currency == null ? null : currency.toUpperCase();
                CityItem model = new CityItem(j+5,upperCurrency,PinyinUtils.getPinYin(currencyList.get(j).getCurrency()),currencyList.get(j).getFlagIcon(),currencyList.get(j).getCurrencyName());
                sourceDateList.add(model);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return sourceDateList;
    }

}
