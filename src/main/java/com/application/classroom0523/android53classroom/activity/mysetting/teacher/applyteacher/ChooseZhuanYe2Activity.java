/*
 * Lists the second-level categories of one first-level category that ChooseZhuanYeActivity passes
 * in, and returns the one tapped. The CategoryI arrives as the serializable extra "category", and
 * its se_list feeds ChooseZhuanYe2Adapter. A tap puts three values into a result intent with
 * result code 600 and finishes: the parent category id, the chosen second-level id and its name.
 * Back finishes with no result set, and the caller does not act on that.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.adapter.ChooseZhuanYe2Adapter;
import com.application.classroom0523.android53classroom.model.ClassCategory;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChooseZhuanYe2Activity extends BaseActivity {

    @InjectView(R.id.mytitlebar)
    MyTitleBar mytitlebar;
    @InjectView(R.id.listview)
    ListView listview;

    private ChooseZhuanYe2Adapter adapter;
    private List<ClassCategory.CategoryI.CategoryII> list;
    /**
     * Kept as a field so the item click can add the parent category id to the result.
     */
    ClassCategory.CategoryI categoryI;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_zhuan_ye2);
        ButterKnife.inject(this);
        list = new ArrayList<>();
        // The "category" extra is required. Without it categoryI is null and getSe_list throws.
        categoryI = (ClassCategory.CategoryI) getIntent().getSerializableExtra("category");
        list = categoryI.getSe_list();
        adapter = new ChooseZhuanYe2Adapter(this, list);

        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes list, the same object passed to the adapter, so the tapped row
                // maps to its CategoryII.
                ClassCategory.CategoryI.CategoryII categoryII = list.get(position);
                Intent intent = new Intent();
                intent.putExtra("ca_first_id",categoryI.getCategory_id());
                intent.putExtra("ca_second_id",categoryII.getSe_category_id());
                intent.putExtra("categoryName",categoryII.getSe_name());
                // ChooseZhuanYeActivity checks for 600, together with its request code 200, before
                // passing these three extras on.
                setResult(600,intent);
                finish();
            }
        });

        mytitlebar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });
    }
}
