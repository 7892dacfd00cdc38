/*
 * Backs a fixed profile menu of eleven rows for a ListView. Titles and icons are looked up by
 * position in titleArray and iconArray, and positions 1, 6 and 8 are grey separator rows. Item
 * rows show a side value taken from the held user for positions 2 to 5. Position 7 reads the
 * locally stored user to choose between the teaching and apply-to-teach titles. Titles and side
 * values are set only while a user is logged in.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoItemsAdapter extends BaseAdapter {
    private Context context;

    /**
     * Both arrays hold eleven entries, one per position, with blank title and icon 0 at the
     * separator positions.
     */
    public String[] titleArray = {"我的账单", "", "就职公司", "常驻城市", "从业年份", "个人简介", "", "讲师开课", "", "意见反馈", "关于"};
    public int[] iconArray = {R.mipmap.bill, 0, R.mipmap.company, R.mipmap.city, R.mipmap.time, R.mipmap.introduce, 0, R.mipmap.teach, 0, R.mipmap.feedback, R.mipmap.about};

    /**
     * Holds only blanks; it exists to size the list, and its strings are never displayed.
     */
    private List<String> mList = new ArrayList<>();

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATE = 1;
    public static final int TYPE_COUNT = 2;
    private UserInfo.UserBean user;

    public InfoItemsAdapter(Context context, UserInfo.UserBean user) {
        this.context = context;
        // Eleven placeholders, so getCount returns eleven to match the two arrays.
        for (int i = 0; i < 11; i++) {
            mList.add("");
        }
        this.user = user;
    }

    /**
     * Does not refresh the list; rows show the new user once they are next drawn.
     */
    public void setUser(UserInfo.UserBean user) {
        this.user = user;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM;
        // These positions must match the blank entries in titleArray and iconArray.
        if (position == 1 || position == 6 || position == 8) {
            type = TYPE_SEPARATE;
        } else {
            type = TYPE_ITEM;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Exactly one of viewHolder or holder ends up non-null, according to type.
        ViewHolder viewHolder = null;

        Holder holder = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM://带图标的item
                    viewHolder = new ViewHolder();
                    // Inflated with a null parent, so the row's XML layout params are not applied.
                    convertView = LayoutInflater.from(context).inflate(R.layout.info_item_layout, null);
                    viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.tv_item_text);
                    viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_SEPARATE://分隔用的item
                    holder = new Holder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.separate_layout, null);
                    holder.bg = (TextView) convertView.findViewById(R.id.tv_bg);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_ITEM:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_SEPARATE:
                    holder = (Holder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_ITEM://带图标的item
                // The icon is always set, even when no user is logged in.
                viewHolder.icon.setImageResource(iconArray[position]);

                if (UserUtils.isLogin()) {
                    if(UserUtils.isLogin())
                    {
                        if(position==7){
                            // Reads is_teacher from the database user, not from the user field:
                            // "1" gives the teaching title, any other value gives the apply title,
                            // and null throws.
                            if (SqlDbUser.getInstance(context).queryUser().getIs_teacher().equals("1")) {
                                viewHolder.title.setText("讲师开课");
                            } else {
                                viewHolder.title.setText("申请讲师");
                            }
                        }else{
                            viewHolder.title.setText(titleArray[position]);
                        }
                    }else viewHolder.title.setText("申请讲师");

                    // Positions 2 to 5 read the user field, so it must be non-null whenever a user
                    // is logged in.
                    if (position == 2) {
                        viewHolder.content.setText(user.getCompany_name());
                    } else if (position == 3) {
                        StringBuffer buffer = new StringBuffer("");

                        // A null city is replaced with an empty string on the user object itself,
                        // not only for display.
                        if (user.getCity() == null) user.setCity("");
                        // Splits on the full-width comma and joins the parts with spaces, then
                        // drops the final space. "北京，上海" becomes "北京 上海 " and shows "北京 上海"; an
                        // empty city gives one empty part, so " " shows as "".
                        String[] userCitys = user.getCity().split("，");
                        for (String city : userCitys) {
                            buffer.append(city + " ");

                        }
                        viewHolder.content.setText(buffer.substring(0, buffer.length() - 1));
                    } else if (position == 4) {
                        // Keeps the first seven characters; a shorter non-empty value throws
                        // StringIndexOutOfBoundsException, and an empty one leaves the text
                        // unchanged.
                        if (!TextUtils.isEmpty(user.getWork_start()))
                            viewHolder.content.setText(user.getWork_start().substring(0, 7));
                    } else if (position == 5) {

                        // Shows only whether an introduction exists, never its text.
                        viewHolder.content.setText(TextUtils.isEmpty(user.getIntroduce()) ? "" : "已填写");
                    } else {
                        // Other item rows have no side value, so recycled text is cleared.
                        viewHolder.content.setText("");
                    }


                }


                break;
            case TYPE_SEPARATE://分隔用的item
                // Separators are coloured at bind time, not in their layout inflation.
                holder.bg.setBackgroundColor(context.getResources().getColor(R.color.my_bg_color));
                break;
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView content;

    }

    public static class Holder {
        TextView bg;
    }

}
