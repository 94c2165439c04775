/*
 * Fills each row's tv_city_name with a city title. It reuses convertView when the list offers one
 * and otherwise inflates the layout passed to the constructor, keeping the items in the order
 * given.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evravio.enterprise.qxcxx.R;
import com.evravio.enterprise.qxcxx.tax.bean.CityItem;

import java.util.List;

/**
 * 城市列表，按传入顺序显示
 */
public final class CityAdapter extends ArrayAdapter<CityItem> {
    private final int layoutId;

    public CityAdapter(Context context, int layoutId, List<CityItem> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        // Titles with an id below 8 must have at least two characters, because substring(2) throws
        // otherwise. A four-character title shows only its last two characters.
        CityItem item = getItem(position);
        // id小于8的标题带两位前缀，不显示
        String title = item.getId() < 8 ? item.getTitle().substring(2) : item.getTitle();
        ((TextView) view.findViewById(R.id.tv_city_name)).setText(title);
        return view;
    }
}
