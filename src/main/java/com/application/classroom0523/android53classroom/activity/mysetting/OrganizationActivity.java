/*
 * Lets the user edit the name of the company they work at. The edit field is prefilled from the
 * "company_name" extra. Tapping the title bar's right text sends the trimmed text to
 * OrganizationPresenter. The presenter gets this activity as its OrganizationView; on
 * updateCompanySuccess the activity returns the presenter's company name under the same extra,
 * with result code MySettingFragment.SET_COMPANY_OK, and closes. Back closes without setting a
 * result.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.fragment.MySettingFragment;
import com.application.classroom0523.android53classroom.presenter.OrganizationPresenter;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.views.OrganizationView;

public class OrganizationActivity extends BaseActivity implements OrganizationView {

    private MyTitleBar tb;
    private EditText tv_company;
    private OrganizationPresenter presenter;
    /**
     * Initial value taken from the launching intent; it must be non-null, since its length is read
     * to place the cursor.
     */
    private String company_name;
    private ImageView iv_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because the platform requires window features to be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_organization);
        // Views are looked up first so tv_company exists before the extra is written into it.
        initView();
        company_name = getIntent().getStringExtra("company_name");
        tv_company.setText(company_name);
        // Puts the cursor after the prefilled text, for example at position 4 for a four-character
        // name.
        tv_company.setSelection(company_name.length());
        presenter = new OrganizationPresenter(this, this);
    }

    private void initView() {
        tb = (MyTitleBar) findViewById(R.id.titleBar);
        tv_company = (EditText) findViewById(R.id.tv_company);
        iv_clear = (ImageView)findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_company.setText("");
            }
        });

        tb.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {
                // Checks run in order: network first, then non-blank text. Only trimmed text is
                // sent, so a name made only of spaces is refused with a toast.
                if (Filestool.isConnect(getApplicationContext())) {
                    if (!TextUtils.isEmpty(tv_company.getText().toString().trim())) {
                        presenter.updateOrganization(tv_company.getText().toString().trim());
                    } else {
                        Toast.makeText(getApplicationContext(), "就职公司为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请连接网络后再保存", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Called through OrganizationView once the presenter reports the update succeeded. The
     * returned name is read from the presenter rather than from the edit field.
     */
    @Override
    public void updateCompanySuccess() {
        Intent intent = new Intent();
        intent.putExtra("company_name", presenter.getCompany_name());
        setResult(MySettingFragment.SET_COMPANY_OK, intent);
        finish();
    }
}
