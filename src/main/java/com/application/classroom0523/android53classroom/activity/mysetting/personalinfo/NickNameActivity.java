/*
 * Lets the user edit a nickname and returns the saved value to the caller. onCreate fills the
 * input with the "nick_name" extra and wires the clear, save and cancel views to onClick. Save
 * hands the trimmed text to NickNamePresenter, and its success reaches this activity through
 * updateNickName from NickNameView. That callback puts the presenter's nickname in the result
 * under the same key, sets the code PersonInfoActivity.SET_NICKNAME_OK and finishes. Cancel
 * finishes without setting any result.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.presenter.NickNamePresenter;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.views.NickNameView;

/**
 * 修改昵称
 */
public class NickNameActivity  extends BaseActivity implements View.OnClickListener,NickNameView{

    @InjectView(R.id.clear)
    ImageView clear;
    @InjectView(R.id.cancel)
    TextView cancel;
    @InjectView(R.id.save)
    TextView save;
    @InjectView(R.id.name)
    EditText name;

    /**
     * Holds the nickname passed in at launch. The local variable of the same name in onClick
     * shadows it.
     */
    private String nick_name;
    NickNamePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatenickname);
        ButterKnife.inject(NickNameActivity.this);
        nick_name = getIntent().getStringExtra("nick_name");
        name.setText(nick_name);
        name.setSelection(nick_name.length());//指针放到最后
        clear.setOnClickListener(this);
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        presenter = new NickNamePresenter(this,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                finish();
                break;

            case R.id.save:
                // The network check comes first, so when offline the empty-name message is never
                // shown. Trimming means input of only spaces, such as "  ", becomes empty and is
                // rejected, while " Tom " is sent as "Tom".
                if(Filestool.isConnect(this)){
                    String nick_name = name.getText().toString().trim();
                    if(!TextUtils.isEmpty(nick_name)){
                        presenter.updateNickName(name.getText().toString().trim());
                    }else{
                        Toast.makeText(this,"昵称为空",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this,"请连接网络后再保存",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.clear:
                // Clearing only empties the input. Nothing is saved until save is pressed.
                name.setText("");
                break;
        }
    }

    @Override
    public void updateNickName() {
        Intent i = new Intent();
        i.putExtra("nick_name",presenter.getNickname());
        setResult(PersonInfoActivity.SET_NICKNAME_OK,i);
        finish();
    }


}
