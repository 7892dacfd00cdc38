/*
 * Collects identity details and an ID photo, then submits them in two asynchronous steps. The
 * photo is picked through the system picker and copied into the cache in onActivityResult, and
 * photo holds that copy. Submit checks the fields; requestToken then gets an upload token off the
 * main thread, and tokenReply, on the UI thread, hands the token, fields and photo to the
 * presenter. The presenter's success reaches updateUserAuthInfo, which updates the stored user and
 * moves on.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.SubmitCheckPresenter;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.SubmitCheckView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证: real name, ID number and a photo of the ID card picked from the device. Submit fetches
 * an upload token (as PersonInfoActivity does), then SubmitCheckPresenter uploads the photo and
 * sends the three for review. On success the local user is marked as under review (is_auth "0")
 * and SubmitCheckOkActivity opens. WriteInforActivity passes its "user", the one it just sent.
 */
public class SubmitCheckActivity extends BaseActivity implements View.OnClickListener, SubmitCheckView {

    /**
     * Request code that onActivityResult checks to recognise the picker's reply.
     */
    private static final int PICK_PHOTO = 1;

    EditText real_name;
    EditText idcard;
    ImageView idcard_pic;
    TextView submit;
    /**
     * Null until a picture has been copied; submit does not go on while it is null.
     */
    private File photo;
    private SubmitCheckPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_check);
        initHeadTitle("实名认证", "返回");
        real_name = (EditText) findViewById(R.id.real_name);
        idcard = (EditText) findViewById(R.id.idcard);
        idcard_pic = (ImageView) findViewById(R.id.idcard_pic);
        submit = (TextView) findViewById(R.id.submit);
        presenter = new SubmitCheckPresenter(this, this);
        idcard_pic.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idcard_pic:
                // ACTION_PICK on the external images collection lets the user choose an existing
                // picture.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_PHOTO);
                break;
            case R.id.submit:
                // The name is trimmed but the card number is not, so spaces around the number fail
                // the pattern.
                final String name = real_name.getText().toString().trim();
                final String card = idcard.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showCustomToast("请输入真实姓名");
                    break;
                }
                // The pattern needs 18 characters: 17 digits, then a digit or X or x; seventeen
                // digits followed by x passes, and a 15-digit number does not.
                if (!card.matches("\\d{17}[\\dXx]")) {
                    ToastUtil.showCustomToast("身份证号格式不正确");
                    break;
                }
                if (photo == null) {
                    ToastUtil.showCustomToast("请上传身份证照片");
                    break;
                }
                requestToken(name, card);
                break;
            default:
                break;
        }
    }

    /**
     * The upload needs a token from the image server; the presenter uploads once it is here.
     */
    private void requestToken(final String name, final String card) {
        // The dialog stays up through the upload; tokenReply closes it only when no token came
        // back.
        showDialog("正在提交认证信息");
        Request request = new Request.Builder().url("https://img.upload.api.example/token").build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                tokenReply(null, name, card);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String token = null;
                try {
                    // A body that is not JSON, or has no token, leaves token null, which
                    // tokenReply reports as a network error.
                    token = new JSONObject(response.body().string()).getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                response.close();
                tokenReply(token, name, card);
            }
        });
    }

    /**
     * OkHttp callbacks do not run on the UI thread, while the toast, the dialog and the
     * presenter's work do, so the reply is moved there.
     */
    private void tokenReply(final String token, final String name, final String card) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    dismissDialog();
                    ToastUtil.showCustomToast("网络有误,请检查网络");
                } else {
                    presenter.uploadPic(token, name, card, photo);
                }
            }
        });
    }

    /**
     * The picked picture is copied into the cache, as the upload sends a file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a reply without a URI keeps the previous
        // photo.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The extension comes from the content's MIME type, so image/jpeg gives jpg; an unknown
        // type falls back to png.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // The file name is fixed, so a new pick overwrites the previous copy.
        File file = new File(getCacheDir(), "idcard." + (ext == null ? "png" : ext));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            // A failed read or copy shows a toast and returns before photo is set.
            e.printStackTrace();
            ToastUtil.showCustomToast("图片读取失败");
            return;
        }
        // photo is set only once the copy has finished.
        photo = file;
        idcard_pic.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    @Override
    public void updateUserAuthInfo() {
        // The user passed in is used first, the stored user otherwise; the copy marked is_auth "0"
        // is written back through insert.
        UserInfo.UserBean user = (UserInfo.UserBean) getIntent().getSerializableExtra("user");
        if (user == null) {
            user = SqlDbUser.getInstance(this).queryUser();
        }
        if (user != null) {
            user.setIs_auth("0");
            SqlDbUser.getInstance(this).insert(user);
        }
        // The confirmation screen opens and this one closes, so going back does not return to the
        // form.
        startActivity(new Intent(this, SubmitCheckOkActivity.class));
        finish();
    }
}
