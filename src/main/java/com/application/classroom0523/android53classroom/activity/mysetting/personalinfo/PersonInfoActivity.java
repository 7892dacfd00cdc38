/*
 * Shows and edits the user's profile: avatar, nickname, phone and real-name check status. onCreate
 * inflates the layout, binds the views, reads a UserInfo.UserBean from the "user" extra, fills the
 * labels and registers clicks. onStart then asks PersonInfoPresenter for fresh data; the activity
 * serves as the presenter's PersonInfoView, whose callbacks refresh the labels. A new avatar goes
 * from the camera or gallery to the system crop, which writes small.png, then to an HTTP token
 * fetch and then to presenter.uploadPic, each step chained through request codes in
 * onActivityResult. Nickname and avatar changes go back to the launching screen through setResult.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.fragment.MySettingFragment;
import com.application.classroom0523.android53classroom.model.UserAuth;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.presenter.PersonInfoPresenter;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.PersonInfoView;
import com.application.classroom0523.android53classroom.views.popwindow.ChoosePicPopwindow;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener,PersonInfoView {

    @InjectView(R.id.userpic)
    RoundedImageView userpic;
    @InjectView(R.id.item2value)
    TextView nickname_value;
    @InjectView(R.id.item3value)
    TextView phone_value;
    @InjectView(R.id.item4value)
    TextView authentication_value;
    @InjectView(R.id.headPhoto)
    RelativeLayout headPhoto;
    @InjectView(R.id.nickname)
    RelativeLayout nickname;
    @InjectView(R.id.phone)
    RelativeLayout phone;
    @InjectView(R.id.authentication)
    RelativeLayout authentication;
    @InjectView(R.id.titleBar)
    MyTitleBar titleBar;
    /**
     * Crop output location. startPhotoZoom points it at small.png, the same file the PHOTO_RESULT
     * upload reads back.
     */
    private Uri uritempFile;

    /*
     * 图片类型
     */
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /*
     * 调用相册照片
     */
    public static final int PHOTO_ZOOM = 100;
    /*
     * 调用照相机照片
     */
    public static final int PHOTO_GRAPH = 101;
    /*
     * 上传图片
     */
    public static final int PHOTO_RESULT = 102;
    /*
     *设置昵称
     */
    public static final int SET_NICKNAME = 105;
    /*
     * 确认上送昵称
     */
    public static final int SET_NICKNAME_OK = 106;
    /*
     * 设置手机
     */
    public static final int SET_PHONE = 107;
    /*
     * 确认上送手机
     */
    public static final int SET_PHONE_OK = 108;
    private ChoosePicPopwindow picPopwindow;
    private PersonInfoPresenter presenter;
    /**
     * User read from the launch intent. onClick routes on its is_auth value. getUserInfo never
     * replaces it, because that method's parameter of the same name shadows this field.
     */
    UserInfo.UserBean user;
    private String imageUrl;
    Bitmap updatedBitmap;
    /**
     * 按角度旋转图片
     *
     * @param bm
     * @param degree
     * @return
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // Rotates about the origin; createBitmap with a matrix shifts the result back into view,
        // so a 90-degree turn of a 400x300 bitmap yields 300x400.
        Bitmap returnBm = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        // If memory runs out, the original is returned untouched rather than null.
        if (returnBm == null) {
            returnBm = bm;
        }
        // The source is recycled only when a new bitmap was made, so callers must use the returned
        // bitmap and never bm afterwards. If createBitmap hands back bm itself, nothing is
        // recycled.
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_info);
        // Binding must follow setContentView, and initData and setListener below touch the bound
        // views, so this order is fixed.
        ButterKnife.inject(this);
        // The "user" extra is required: initData and onClick call its getters without a null
        // check.
        user = (UserInfo.UserBean) getIntent().getSerializableExtra("user");
        presenter = new PersonInfoPresenter(this, this);
        initData();
        setListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shares the value 100 with PHOTO_ZOOM. The two do not clash, because permission replies
        // and activity results arrive through separate callbacks.
        if (requestCode == REQUEST_CODE_ASK_CAMERA) {
            for (int i = 0; i < permissions.length; i++) {
                switch (permissions[i]) {
                    case Manifest.permission.CAMERA:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            startTakePhoto();
                        } else {
                            //权限拒绝进行提示
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("你未授予相机权限，是否前往设置中心");

                            builder.setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the general Settings screen rather than this app's
                                    // permission page, so the user has to find the camera setting
                                    // from there.
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                }
                            })
                                    .setNegativeButton("稍后再去", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                        break;
                    default:
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        break;
                }
            }
        }

    }

    /**
     * Request code for the camera permission dialog; onRequestPermissionsResult matches replies
     * against it.
     */
    private int REQUEST_CODE_ASK_CAMERA = 100;

    /**
     * Fills the labels from the intent's user before any network reply arrives; getUserInfo later
     * overwrites them.
     */
    private void initData() {
        if (TextUtils.isEmpty(user.getImage_url())) {
            Glide.with(this).load(R.drawable.defaultcirlcesmaill).into(userpic);
        } else {
            // The placeholder shows while the image loads and the error drawable shows if the URL
            // fails; dontAnimate turns off Glide's fade-in.
            Glide.with(this).load(user.getImage_url())
                    .placeholder(R.drawable.defaultcirlcesmaill)
                    .error(R.drawable.defaultheadcircle)
                    .dontAnimate()
                    .into(userpic);
        }

        nickname_value.setText(user.getNick_name());
        phone_value.setText(user.getUser_phone());

        if (TextUtils.isEmpty(user.getIs_auth())) {
            authentication_value.setText("未提交认证审核");
        } else {
            // Status codes: "1" approved, "2" rejected, "0" pending. Any other value, such as "3",
            // falls to the not-submitted text here, while getUserInfo shows the rejected text for
            // it.
            authentication_value.setText(user.getIs_auth().equals("1") ? "审核通过" : (user.getIs_auth().equals("2") ? "审核不通过" : (user.getIs_auth().equals("0") ? "待审核" : "未提交认证申请")));
        }
    }

    private void setListener() {
        // The four profile rows share onClick, which dispatches by view id.
        headPhoto.setOnClickListener(this);
        nickname.setOnClickListener(this);
        phone.setOnClickListener(this);
        authentication.setOnClickListener(this);
        titleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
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
    public void onClick(View v) {
        switch (v.getId()) {
            //设置昵称
            case R.id.nickname:
                Intent intent = new Intent(PersonInfoActivity.this, NickNameActivity.class);
                // A null nickname is sent as an empty string, so the next screen never receives
                // null.
                intent.putExtra("nick_name", user.getNick_name() == null ? "" : user.getNick_name());
                // The edited name comes back under SET_NICKNAME with result code SET_NICKNAME_OK,
                // which onActivityResult checks.
                startActivityForResult(intent, SET_NICKNAME);
                break;
            case R.id.phone:
                Intent phoneIntent = new Intent(PersonInfoActivity.this, UpdateTel1Activity.class);
                startActivityForResult(phoneIntent, SET_PHONE);

                break;
            //真实姓名认证
            case R.id.authentication:
                // Routes by status. Empty goes to the submission form; "1" and "2" go to the
                // result screen with auth true or false. Anything else, including "0", goes to the
                // already-submitted screen.
                if (TextUtils.isEmpty(user.getIs_auth())) {
                    Intent authIntent = new Intent(PersonInfoActivity.this, SubmitCheckActivity.class);
                    startActivity(authIntent);
                } else if (user.getIs_auth().equals("1")) {
                    Intent authRecordIntent = new Intent(PersonInfoActivity.this, AuthResultActivity.class);
                    authRecordIntent.putExtra("auth", true);
                    startActivity(authRecordIntent);
                } else if (user.getIs_auth().equals("2")) {
                    Intent authRecordIntent = new Intent(PersonInfoActivity.this, AuthResultActivity.class);
                    authRecordIntent.putExtra("auth", false);
                    startActivity(authRecordIntent);
                } else {
                    Intent authRecordIntent = new Intent(PersonInfoActivity.this, SubmitCheckOkActivity.class);
                    startActivity(authRecordIntent);
                }
                break;
            //头像
            case R.id.headPhoto:
                // Opens the picture chooser only when none is showing, so repeated taps do not
                // stack popups.
                if (picPopwindow != null && picPopwindow.isShowing()) {
                } else {
                    picPopwindow = new ChoosePicPopwindow(this, this);
                    picPopwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            // The takephoto, choosepic and cancel ids are not registered in setListener. Each of
            // these cases first dismisses the popup if one was created.
            case R.id.takephoto:
                if (picPopwindow != null) {
                    picPopwindow.dismiss();
                }
                // Without the camera permission, the request is made here, and
                // onRequestPermissionsResult starts the photo once it is granted.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
                } else {
                    startTakePhoto();
                }
                break;
            case R.id.choosepic:
                if (picPopwindow != null) {
                    picPopwindow.dismiss();
                }
                /**
                 * 选择从本地图库获取
                 */
                Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, null);
                // The picked image's URI comes back under PHOTO_ZOOM and goes straight to
                // cropping.
                choosePictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                /*
                 * 掉用相册照片
				 */
                startActivityForResult(choosePictureIntent, PHOTO_ZOOM);
                break;
            case R.id.cancel:
                if (picPopwindow != null) {
                    picPopwindow.dismiss();
                }
                break;


            default:
                break;
        }
    }

    /**
     * Has the camera write its full-size shot to temp.png at the external storage root.
     * onActivityResult rebuilds that same path for PHOTO_GRAPH, so the two names must stay equal.
     */
    public void startTakePhoto() {/*
                 * 调用照相机
				*/
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 把文件地址转换成URI地址
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.png"));
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(imageCaptureIntent, PHOTO_GRAPH);
    }

    /**
     * PHOTO_GRAPH and PHOTO_ZOOM both lead to startPhotoZoom, whose crop replies under
     * PHOTO_RESULT and starts the upload. All request codes checked here differ, so each call runs
     * at most one branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_NICKNAME && resultCode == SET_NICKNAME_OK) {
            // data is read without a null check, so NickNameActivity must return an intent along
            // with SET_NICKNAME_OK.
            String nick_name = data.getStringExtra("nick_name");
            nickname_value.setText(nick_name);
            Intent intent = new Intent();
            intent.putExtra("nick_name", nick_name);
            // Passes the new name to the screen that opened this one when this activity finishes.
            // A later setResult, such as the one in updateUserHeadPic, replaces it.
            setResult(MySettingFragment.SET_NICKNAME_OK, intent);
        }
        if (requestCode == SET_PHONE && resultCode == SET_PHONE_OK) {
            data.getSerializableExtra("phone");
        }
        if (requestCode == PHOTO_GRAPH && resultCode == RESULT_OK) {
            /* 裁剪拍摄的照片 */
            File temp = new File(Environment.getExternalStorageDirectory() + "/temp.png");
            startPhotoZoom(Uri.fromFile(temp));
        }
        Log.i("MySettingFragment", "wwwwwwwwwwwwwwwww");
        if (requestCode == PHOTO_ZOOM && resultCode == RESULT_OK) {
            // A gallery pick supplies its URI in data, which is cropped in place of the camera
            // file.
            startPhotoZoom(data.getData());
        }

		/*
         * 取得裁剪后的图片
		 */
        if (requestCode == PHOTO_RESULT && resultCode == RESULT_OK) {
            try {
                // A token is fetched first. enqueue runs the callbacks off the main thread, so
                // each UI step is posted with runOnUiThread.
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url("https://img.upload.api.example/token").build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showCustomToast("网络有误,请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Reads the whole body as text. A body that is not JSON also raises
                        // JSONException and lands in the failure toast below.
                        String result = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Throws JSONException if there is no "token" key; no upload follows
                            // and a toast says so.
                            final String token = jsonObject.getString("token");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.uploadPic(new File(Environment.getExternalStorageDirectory().getPath() + "/small.png"), token);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showCustomToast("头像上传失败");
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                // This catch covers only errors raised while building or queuing the request, not
                // those inside the callbacks.
                e.printStackTrace();
            }


        }
    }

    /**
     * Opens the system crop action on uri. The crop writes a PNG to small.png and replies under
     * PHOTO_RESULT.
     */
    public void startPhotoZoom(Uri uri) {

        /*
         * 调用系统自带的图片裁剪功能
		 */
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        //开启裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        // Requests a 1:1 crop frame, and outputX/outputY ask for 300 by 300 pixels to match it.
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        // small.png at the external storage root; the upload in onActivityResult builds the same
        // path and must stay in step with it.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        startActivityForResult(intent, PHOTO_RESULT);
    }

    /**
     * Turns the EXIF orientation tag into a rotation: ROTATE_90 gives 90, ROTATE_180 gives 180 and
     * ROTATE_270 gives 270. A missing tag defaults to NORMAL and gives 0, as do flips, other
     * values and an unreadable file.
     */
    private int getBitmapDegree(String path) {
        int degree = 0;
        try {
            // 从指定path中获取角度参数,String path：图片的路径
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90://    Constant Value: 6 (0x00000006)
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:// Constant Value: 3 (0x00000003)
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Refills the avatar, nickname, phone and status labels from a fresh UserBean, overwriting
     * what initData set. The avatar placeholder here is the square default, unlike the circle
     * default used in initData.
     */
    @Override
    public void getUserInfo(UserInfo.UserBean user) {
        Glide.with(this).load(user.getImage_url()).placeholder(R.drawable.defaultheadsquare).into(userpic);
        nickname_value.setText(user.getNick_name());
        phone_value.setText(user.getUser_phone());
        // As in initData, an empty or missing status means never submitted; every other status
        // than "1" and "0" shows the not-passed text.
        authentication_value.setText(TextUtils.isEmpty(user.getIs_auth()) ? "未提交认证审核" : user.getIs_auth().equals("1") ? "已认证" : (user.getIs_auth().equals("0") ? "待审核" : "审核未通过"));
    }

    /**
     * Maps "0", "1" and "2" to pending, approved and rejected, adding the server's reason in
     * brackets for rejected, and maps "" to not submitted. Any other status leaves the label as it
     * was.
     */
    @Override
    public void getUserAuth(UserAuth userAuth) {
        if (userAuth.getStatus().equals("0")) {
            authentication_value.setText("待审核");
        } else if (userAuth.getStatus().equals("1")) {
            authentication_value.setText("通过审核");
        } else if (userAuth.getStatus().equals("2")) {
            authentication_value.setText("审核不通过(" + userAuth.getReason() + ")");
        } else if (userAuth.getStatus().equals("")) {
            authentication_value.setText("未提交审核");
        }
    }

    /**
     * Shows the avatar from its new URL and returns image_url with SET_PHOTO_OK. This replaces any
     * nickname result set earlier, so a caller whose user changed both sees only the photo result.
     */
    @Override
    public void updateUserHeadPic(String mimageUrl) {
        Log.i("MySettingFragment", "updateUserHeadPic");
        imageUrl = mimageUrl;
        userpic.setImageBitmap(updatedBitmap);
        Glide.with(PersonInfoActivity.this).load(imageUrl).into(userpic);
        Intent intent = new Intent();
        intent.putExtra("image_url", imageUrl);
        setResult(MySettingFragment.SET_PHOTO_OK, intent);
    }

    /**
     * Requests fresh user info each time the screen becomes visible, including on return from the
     * nickname, phone, check and picture screens it launches.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.sendgetUserInfoRequest();
    }


}
