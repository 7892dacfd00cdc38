/*
 * Builds the views behind the tabs of a DropDownMenu from a list of title maps, a category list
 * and an optional place list. getView picks the kind of view for a tab by counting the non-switch
 * tabs before it, then inflates either the two-column category view or the one-column place view.
 * Both views use FilterListAdapter subclasses that read this adapter's chosen-row fields, so a
 * view built again later shows the last pick. A pick first updates those fields, then writes the
 * rows, tab position and row text into the shared FilterUrl instance, and finally calls the
 * listener.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.FilterType;
import com.application.classroom0523.android53classroom.model.FilterUrl;
import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;

import java.util.List;
import java.util.Map;

/**
 * The tabs and filter views of the drop-down menu over the course list (全部分类, 场地, 关注优先)
 * and the lecturer list (全部分类, 关注优先). Each title map gives a tab its "title"; "needPic" "1"
 * makes it the on/off switch that DropDownMenu handles itself. Of the other tabs, the first opens
 * the two-level category list (categories at the left, the chosen one's entries at the right) and
 * the second, when places are given, the place list. A picked entry is recorded in FilterUrl and
 * reported to the OnFilterDoneListener: onCategoryDone(category name, entry) or
 * onPlaceDone(place).
 */
public class DropMenuAdapter implements MenuAdapter {

    private final Context context;
    /**
     * May be null; picks are then only recorded in FilterUrl.
     */
    private final OnFilterDoneListener onFilterDoneListener;
    private final List<Map<String, String>> titles;
    /**
     * Null for menus without a place tab; getView then returns no view for the second drop-down
     * tab.
     */
    private final List<Map<String, String>> placeList;
    /**
     * Each FilterType gives a left-column text (desc) and its right-column rows (child), each row
     * a map read by "left_text" and "right_text".
     */
    private final List<FilterType> categoryList;

    /** Rows chosen in this menu, shown in green when it is reopened; -1 for none. */
    private int categoryLeft = -1;
    private int categoryRight = -1;
    private int placePosition = -1;

    public DropMenuAdapter(Context context, OnFilterDoneListener onFilterDoneListener,
                           List<Map<String, String>> titles, List<Map<String, String>> placeList,
                           List<FilterType> categoryList) {
        this.context = context;
        this.onFilterDoneListener = onFilterDoneListener;
        this.titles = titles;
        this.placeList = placeList;
        this.categoryList = categoryList;
    }

    /**
     * A menu without the place list.
     */
    public DropMenuAdapter(Context context, OnFilterDoneListener onFilterDoneListener,
                           List<Map<String, String>> titles, List<FilterType> categoryList) {
        this(context, onFilterDoneListener, titles, null, categoryList);
    }

    @Override
    public int getMenuCount() {
        return titles.size();
    }

    @Override
    public String getMenuTitle(int position) {
        return titles.get(position).get("title");
    }

    @Override
    public boolean isNeedPic(int position) {
        // Any value other than the string "1", including a missing key, makes an ordinary
        // drop-down tab.
        return "1".equals(titles.get(position).get("needPic"));
    }

    /**
     * The 100 dp are converted to pixels for the screen and truncated: at a density of 1.5 that
     * gives 150 px.
     */
    @Override
    public int getBottomMargin(int position) {
        // Leaves a strip of the dimmed list below the open filter; a tap there closes it.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Counts the drop-down tabs before this one: the first is the categories, the second the
        // places.
        int filterIndex = 0;
        // Example: for titles [switch, 全部分类, 场地] with the first one needPic "1", position 1 counts
        // nothing and gets the categories, and position 2 counts one and gets the places. With no
        // switch first, position 0 is the categories and position 1 the places.
        for (int i = 0; i < position; i++) {
            if (!isNeedPic(i)) {
                filterIndex++;
            }
        }
        if (filterIndex == 0) {
            return createCategoryView(position, parentContainer);
        }
        if (filterIndex == 1 && placeList != null) {
            return createPlaceView(position, parentContainer);
        }
        // A third drop-down tab, or the second one when placeList is null, gets no view.
        return null;
    }

    private View createCategoryView(final int tabPosition, FrameLayout parentContainer) {
        View view = LayoutInflater.from(context).inflate(R.layout.drop_menu_double_list, parentContainer, false);
        ListView leftList = (ListView) view.findViewById(R.id.drop_menu_left);
        ListView rightList = (ListView) view.findViewById(R.id.drop_menu_right);

        // The right column reads categoryLeft each time it is asked, so after a left pick one
        // notify is enough to swap its rows.
        final FilterListAdapter rightAdapter = new FilterListAdapter(false) {
            @Override
            List<Map<String, String>> rows() {
                // An out-of-range index, including the -1 left when there are no categories, gives
                // no rows.
                if (categoryLeft < 0 || categoryLeft >= categoryList.size()) {
                    return null;
                }
                return categoryList.get(categoryLeft).child;
            }

            @Override
            boolean isChosen(int position) {
                return position == categoryRight;
            }
        };
        // The left column overrides count and text instead of rows, because its texts come from
        // FilterType.desc and not from row maps; rightText is never used for it.
        final FilterListAdapter leftAdapter = new FilterListAdapter(true) {
            @Override
            String text(int position) {
                return categoryList.get(position).desc;
            }

            @Override
            int count() {
                return categoryList == null ? 0 : categoryList.size();
            }

            @Override
            boolean isChosen(int position) {
                return position == categoryLeft;
            }
        };
        // Opens on the first category until one is picked.
        if (categoryLeft < 0 && categoryList != null && !categoryList.isEmpty()) {
            categoryLeft = 0;
        }
        // The default is set before the adapters are attached, so the first layout already shows
        // the first category's rows.
        leftList.setAdapter(leftAdapter);
        rightList.setAdapter(rightAdapter);

        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the current category changes nothing; a new category clears the right
                // pick, because that index belonged to the old category's rows.
                if (position != categoryLeft) {
                    categoryLeft = position;
                    categoryRight = -1;
                    // Only the left index goes to FilterUrl here; the listener hears nothing until
                    // a right row is picked.
                    FilterUrl.instance().doubleListLeft = position;
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                }
            }
        });
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // categoryLeft is in range here: the right column only has rows while it points
                // into categoryList.
                FilterType category = categoryList.get(categoryLeft);
                Map<String, String> entry = category.child.get(position);
                categoryRight = position;
                rightAdapter.notifyDataSetChanged();
                // FilterUrl is written before the listener runs, so the listener can read the new
                // pick from it.
                FilterUrl filterUrl = FilterUrl.instance();
                filterUrl.doubleListLeft = categoryLeft;
                filterUrl.doubleListRight = position;
                filterUrl.position = tabPosition;
                filterUrl.positionTitle = entry.get("left_text");
                if (onFilterDoneListener != null) {
                    onFilterDoneListener.onCategoryDone(category.desc, entry);
                }
            }
        });
        return view;
    }

    private View createPlaceView(final int tabPosition, FrameLayout parentContainer) {
        // The place tab is a single ListView inflated as the whole view, with no wrapper.
        ListView listView = (ListView) LayoutInflater.from(context)
                .inflate(R.layout.drop_menu_single_list, parentContainer, false);
        final FilterListAdapter adapter = new FilterListAdapter(false) {
            @Override
            List<Map<String, String>> rows() {
                return placeList;
            }

            @Override
            boolean isChosen(int position) {
                return position == placePosition;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> place = placeList.get(position);
                // placePosition outlives the closing of the menu, so the pick is still green when
                // the place view is built again.
                placePosition = position;
                adapter.notifyDataSetChanged();
                FilterUrl filterUrl = FilterUrl.instance();
                filterUrl.singleListPosition = position;
                filterUrl.position = tabPosition;
                filterUrl.positionTitle = place.get("left_text");
                if (onFilterDoneListener != null) {
                    onFilterDoneListener.onPlaceDone(place);
                }
            }
        });
        return listView;
    }

    /**
     * Rows of one filter list: by default the "left_text" (and "right_text") of the row maps;
     * the chosen row is green, and in the category column it also takes the white background.
     */
    private abstract class FilterListAdapter extends BaseAdapter {

        /**
         * True only for the category column, where the right text is hidden and the chosen row's
         * background is painted.
         */
        private final boolean leftColumn;

        FilterListAdapter(boolean leftColumn) {
            this.leftColumn = leftColumn;
        }

        /**
         * The default gives no rows; subclasses that show row maps override it, and count, text
         * and rightText all read through it.
         */
        List<Map<String, String>> rows() {
            return null;
        }

        int count() {
            List<Map<String, String>> rows = rows();
            return rows == null ? 0 : rows.size();
        }

        String text(int position) {
            // Called only for positions below count, so rows is non-null here for every subclass
            // that relies on it.
            return rows().get(position).get("left_text");
        }

        String rightText(int position) {
            List<Map<String, String>> rows = rows();
            return rows == null ? null : rows.get(position).get("right_text");
        }

        abstract boolean isChosen(int position);

        @Override
        public int getCount() {
            return count();
        }

        @Override
        public Object getItem(int position) {
            // The item is the row's display text, not its map.
            return text(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is recoloured from isChosen on every call, so a recycled row never keeps an
            // old highlight.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.filter_item_text);
            TextView rightView = (TextView) convertView.findViewById(R.id.filter_item_right);
            boolean chosen = isChosen(position);
            textView.setText(text(position));
            textView.setTextColor(context.getResources().getColor(chosen ? R.color.widget_accent : R.color.widget_text_dark));
            String right = leftColumn ? null : rightText(position);
            rightView.setText(right);
            // A missing or empty right_text hides the right view; the left column passes null, so
            // its right view is always hidden.
            rightView.setVisibility(TextUtils.isEmpty(right) ? View.GONE : View.VISIBLE);
            if (leftColumn) {
                // The background is reset on every bind, so only the chosen category stands out.
                convertView.setBackgroundColor(chosen ? Color.WHITE : Color.TRANSPARENT);
            }
            return convertView;
        }
    }
}
