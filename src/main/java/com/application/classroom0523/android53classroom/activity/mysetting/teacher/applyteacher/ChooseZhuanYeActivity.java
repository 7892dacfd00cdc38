/*
 * Lets the user pick a first-level category and then a second-level one, and hands both back to
 * the activity that started it. onCreate binds an empty list to ChooseZhuanYeAdapter and asks
 * ChooseZhuanYePresenter for the categories. The presenter answers through onSuccess, which fills
 * that same list and refreshes the adapter. Tapping a row opens ChooseZhuanYe2Activity for a
 * result with request code 200. A result coded 600 is copied into this activity's own result, also
 * coded 600, before it finishes, so the caller gets ca_first_id, ca_second_id and categoryName in
 * one step.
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
import com.application.classroom0523.android53classroom.adapter.ChooseZhuanYeAdapter;
import com.application.classroom0523.android53classroom.model.ClassCategory;
import com.application.classroom0523.android53classroom.presenter.ChooseZhuanYePresenter;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.views.ChooseZhuanYeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择专业
 */
public class ChooseZhuanYeActivity extends BaseActivity implements ChooseZhuanYeView{


    @InjectView(R.id.mytitlebar)
    MyTitleBar mytitlebar;
    @InjectView(R.id.listview)
    ListView listview;

    private ChooseZhuanYeAdapter adapter;
    /**
     * Filled in place by onSuccess, and item clicks index into it by position, so the adapter and
     * clicks see the same rows.
     */
    private List<ClassCategory.CategoryI> list;

    private ChooseZhuanYePresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_zhuan_ye);
        ButterKnife.inject(this);
        list = new ArrayList<>();
        adapter = new ChooseZhuanYeAdapter(this, list);
        presenter = new ChooseZhuanYePresenter(this,this);
        listview.setAdapter(adapter);
        presenter.sendGetCategory();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The whole CategoryI, including its second-level list, travels to the next screen
                // as a Serializable in the "category" extra.
                ClassCategory.CategoryI categoryI= list.get(position);
                Intent intent = new Intent(ChooseZhuanYeActivity.this, ChooseZhuanYe2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("category",categoryI);
                intent.putExtras(bundle);
                // Request code 200 is matched in onActivityResult below.
                startActivityForResult(intent,200);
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

    @Override
    public void onSuccess(List<ClassCategory.CategoryI> mlist) {
        // Appends rather than replaces, so a second onSuccess call would list the categories
        // twice.
        list .addAll(mlist);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with result 600, which ChooseZhuanYe2Activity sets on a tap, is
        // forwarded. Backing out of that screen gives a different result code and leaves this list
        // open.
        if ((requestCode == 200)&&(resultCode == 600)){
            String ca_first_id = data.getStringExtra("ca_first_id");
            String ca_second_id =data.getStringExtra("ca_second_id");
            String name = data.getStringExtra("categoryName");
            Intent intent = new Intent();
            intent.putExtra("ca_first_id",ca_first_id);
            intent.putExtra("ca_second_id",ca_second_id);
            intent.putExtra("categoryName",name);
            // Reuses code 600 for the caller. Finishing here closes the first-level list as well,
            // so both screens close after a single choice.
            setResult(600,intent);
            finish();
        }
    }
}
