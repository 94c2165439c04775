/*
 * Persists two JSON lists in a key-value store, categories under one key and schedules (Memo)
 * under another, using Gson to convert them. Every change reads the full list, edits it in memory
 * and writes the whole list back, so each call sees the last write and nothing is cached.
 * Schedules and categories are matched by id only. An empty list is written as an empty string and
 * read back as an empty list.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evravio.enterprise.qxcxx.rc.bean.CategoryBean;
import com.evravio.enterprise.qxcxx.rc.bean.Memo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScheduleStore {
    /**
     * Only getScheduleById and clearSchedules are instance methods and are reached through this
     * instance; the rest are static.
     */
    @NotNull
    public static final ScheduleStore INSTANCE = new ScheduleStore();

    @JvmStatic
    @NotNull
    public static final ArrayList<CategoryBean> getCategoryList() {
        // A null or empty string yields a new empty list. Each call parses afresh, so callers get
        // their own list to change.
        String categoryStr = KeyValueStore.getMmkvString("ddnz_schedule_category");
        if (TextUtils.isEmpty(categoryStr)) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic list type at runtime, so Gson knows
        // to build CategoryBean elements.
        Type listType = new TypeToken<List<? extends CategoryBean>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<CategoryBean> fromJson = gson.fromJson(categoryStr, listType);
        // Non-empty text that Gson reads as null, such as whitespace, fails this not-null check
        // with an exception.
        Intrinsics.checkNotNullExpressionValue(fromJson, "gson.fromJson<ArrayList<\u2026>>(categoryStr, listType)");
        return fromJson;
    }

    @JvmStatic
    @NotNull
    public static final ArrayList<Memo> getScheduleList() {
        // Same read path as getCategoryList, but for schedules under their own key.
        String scheduleStr = KeyValueStore.getMmkvString("ddnz_schedule");
        if (TextUtils.isEmpty(scheduleStr)) {
            return new ArrayList<>();
        }
        Type listType = new TypeToken<List<? extends Memo>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<Memo> fromJson = gson.fromJson(scheduleStr, listType);
        Intrinsics.checkNotNullExpressionValue(fromJson, "gson.fromJson<ArrayList<\u2026>>(scheduleStr, listType)");
        return fromJson;
    }

    // An empty list is stored as an empty string
    private static final void saveScheduleList(List<Memo> list) {
        String data;
        if (list.isEmpty()) {
            data = "";
        } else {
            Gson gson = new Gson();
            data = gson.toJson(list);
            Intrinsics.checkNotNullExpressionValue(data, "data");
        }
        // Overwrites the whole stored list; a later getScheduleList turns the empty string back
        // into an empty list.
        KeyValueStore.setMmkv("ddnz_schedule", data);
    }

    // An empty list is stored as an empty string
    private static final void saveCategoryList(List<CategoryBean> list) {
        String data;
        if (list.isEmpty()) {
            data = "";
        } else {
            Gson gson = new Gson();
            data = gson.toJson(list);
            Intrinsics.checkNotNullExpressionValue(data, "data");
        }
        KeyValueStore.setMmkv("ddnz_schedule_category", data);
    }

    @Nullable
    public static final CategoryBean getCategoryById(int id) {
        // Parses the stored list on each call and returns the first category with the id, or null
        // when none has it.
        Iterator<CategoryBean> iterator = getCategoryList().iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "categoryList.iterator()");
        while (iterator.hasNext()) {
            CategoryBean next = iterator.next();
            if (next.getId() == id) {
                return next;
            }
        }
        return null;
    }

    public static final void updateSchedule(@NotNull Memo item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Log.e("updateSchedule", String.valueOf(item.getISign()));
        ArrayList<Memo> scheduleList = getScheduleList();
        Iterator<Memo> iterator = scheduleList.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "scheduleList.iterator()");
        while (iterator.hasNext()) {
            Memo schedule = iterator.next();
            // Every entry with a matching id is overwritten in place from item. If none matches,
            // nothing is added, yet the list is still written back.
            if (schedule.getId() == item.getId()) {
                schedule.setDate(item.getDate());
                schedule.setId(item.getId());
                schedule.setContent(item.getContent());
                schedule.setBeginYear(item.getBeginYear());
                schedule.setBeginMonth(item.getBeginMonth());
                schedule.setBeginDay(item.getBeginDay());
                schedule.setBeginHour(item.getBeginHour());
                schedule.setBeginMinute(item.getBeginMinute());
                schedule.setEndYear(item.getEndYear());
                schedule.setEndMonth(item.getEndMonth());
                schedule.setEnDay(item.getEnDay());
                schedule.setEndHour(item.getEndHour());
                schedule.setEndMinute(item.getEndMinute());
                schedule.setRemindList(item.getRemindList());
                schedule.setRepeatSetting(item.getRepeatSetting());
                schedule.setCategoryId(item.getCategoryId());
                schedule.setRemarksString(item.getRemarksString());
                schedule.setISign(item.getISign());
            }
        }
        saveScheduleList(scheduleList);
    }

    public static final void updateCategory(@NotNull CategoryBean item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ArrayList<CategoryBean> categoryList = getCategoryList();
        Iterator<CategoryBean> iterator = categoryList.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "categoryList.iterator()");
        while (iterator.hasNext()) {
            CategoryBean category = iterator.next();
            if (category.getId() == item.getId()) {
                category.setId(item.getId());
                category.setData(item.getData());
                // Checked is set to true whatever item holds, and only id and data are copied.
                category.setChecked(true);
            }
        }
        saveCategoryList(categoryList);
    }

    // Replaces any category with the same id, then appends the given one
    public static final void saveCategory(@NotNull CategoryBean item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ArrayList<CategoryBean> categoryList = getCategoryList();
        Iterator<CategoryBean> iterator = categoryList.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "categoryList.iterator()");
        while (iterator.hasNext()) {
            // All entries with the same id are removed, so duplicates collapse to the one appended
            // below.
            if (iterator.next().getId() == item.getId()) {
                iterator.remove();
            }
        }
        // The saved category ends up last: ids [1, 2, 3] saved with id 2 become [1, 3, 2].
        categoryList.add(item);
        saveCategoryList(categoryList);
    }

    @Nullable
    public final Memo getScheduleById(int id) {
        // Scans a freshly parsed list and returns the first schedule with the id, or null.
        Iterator<Memo> iterator = getScheduleList().iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "scheduleList.iterator()");
        while (iterator.hasNext()) {
            Memo next = iterator.next();
            if (next.getId() == id) {
                return next;
            }
        }
        return null;
    }

    public static final void deleteSchedule(@NotNull Memo item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ArrayList<Memo> scheduleList = getScheduleList();
        Iterator<Memo> iterator = scheduleList.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "scheduleList.iterator()");
        while (iterator.hasNext()) {
            // Only ids are compared, so any stored schedule with that id is removed even if its
            // other fields differ; no match leaves the list unchanged.
            if (iterator.next().getId() == item.getId()) {
                iterator.remove();
            }
        }
        saveScheduleList(scheduleList);
    }

    public final void clearSchedules() {
        ArrayList<Memo> scheduleList = getScheduleList();
        Iterator<Memo> iterator = scheduleList.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "scheduleList.iterator()");
        // Removes every element, so the save below writes an empty string.
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
        saveScheduleList(scheduleList);
    }

    // Replaces any schedule with the same id, then appends the given one
    public static final void saveSchedule(@NotNull Memo item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ArrayList<Memo> scheduleList = getScheduleList();
        Iterator<Memo> iterator = scheduleList.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "scheduleList.iterator()");
        while (iterator.hasNext()) {
            if (iterator.next().getId() == item.getId()) {
                iterator.remove();
            }
        }
        // Appending after removal moves an edited schedule to the end of the stored order.
        scheduleList.add(item);
        saveScheduleList(scheduleList);
    }
}
