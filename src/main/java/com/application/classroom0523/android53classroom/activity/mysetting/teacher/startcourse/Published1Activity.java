/*
 * Collects up to five images for a courseware item and submits them with the name and content
 * received from the previous screen. imgList holds the chosen image paths followed by one "addpic"
 * entry that serves as the add tile. Chosen paths are inserted before that entry, and the copy
 * sent for upload drops it. The commit button fetches an upload token over HTTP on a background
 * thread, then returns to the UI thread to pass the token, paths, name and content to the
 * presenter. addKejianSuccess opens the confirmation screen and finishes this screen and any
 * tracked AddCourseActivity.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.adapter.Published1Adapter;
import com.application.classroom0523.android53classroom.presenter.PublishedPresenter;
import com.application.classroom0523.android53classroom.utils.AppManager;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.PublishedView;
import com.rentario.piclibrary.imageloager.GalleryActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * 申请开课发布课件：选择图片并上传
 */

public class Published1Activity extends BaseActivity implements PublishedView {

    @InjectView(R.id.titleBar)
    MyTitleBar titleBar;
    @InjectView(R.id.tv_courseName)
    TextView tvCourseName;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.textView)
    TextView textView;
    @InjectView(R.id.btn_commit)
    Button btnCommit;
    @InjectView(R.id.nestedSV)
    NestedScrollView nestedSV;


    private Published1Adapter adapter;
    private PublishedPresenter presenter;
    private String kj_name;
    private String kj_content;

    /**
     * Ends with the "addpic" entry added in onCreate; chosen paths go before it, so its size is
     * the number of images plus one.
     */
    private List<String> imgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.published1);
        ButterKnife.inject(this);
        listenMyToolBar();

        // Four tiles per row; nested scrolling is turned off so the grid scrolls with the
        // enclosing NestedScrollView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The placeholder is added before the adapter is built, so the grid opens with only the
        // add tile.
        imgList.add("addpic");
        adapter = new Published1Adapter(imgList, this, new Published1Adapter.Published1AdapterCallBack() {
            @Override
            public void onClickAddPic(int postion) {
                // The add tile is last, so its position equals the number of images already
                // chosen. At 5 the gallery is not opened; below it, the gallery allows the rest.
                if (postion >= 5) {
                    ToastUtil.showCustomToast("最多只能上传5张图片");
                } else {
                    Intent i = new Intent(Published1Activity.this, GalleryActivity.class);
                    i.putExtra("type", 2);
                    // Example: with three images chosen the add tile sits at position 3, so the
                    // gallery is asked for at most 2 more.
                    i.putExtra("size", 5 - postion);
                    startActivityForResult(i, 1020);
                }
            }

            @Override
            public void onDeletePic(final int postion) {
                AlertDialog.Builder build = new AlertDialog.Builder(Published1Activity.this);
                build.setTitle("友情提示");
                build.setMessage("确定删除");
                build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The adapter is told of the removal before the entry leaves imgList. The
                        // range update then rebinds the tiles from the removed position onward at
                        // their shifted positions. For example, deleting position 1 from four
                        // entries leaves three and refreshes from 1 with a count of 3.
                        adapter.notifyItemRemoved(postion);
                        imgList.remove(postion);
                        adapter.notifyItemRangeChanged(postion, imgList.size());
                        dialog.dismiss();
                    }
                });

                build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                build.create().show();
            }
        });
        recyclerView.setAdapter(adapter);

        //添加课件
        presenter = new PublishedPresenter(this, this);

        //获取课件内容
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Name and content are read from the extras under AddCourseActivity's keys and are sent
        // unchanged with the upload.
        kj_name = bundle.getString(AddCourseActivity.kj_name);
        kj_content = bundle.getString(AddCourseActivity.kj_content);

        /**
         * 防止重复点击:五秒
         */
        RxView.clicks(btnCommit).throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Sizes include the "addpic" entry: 1 means no image, 2 to 6 means one to
                        // five images, and more than 6 is refused with a toast.
                        if (imgList.size()>1) {
                            if (imgList.size() > 6) {
                                ToastUtil.showCustomToast("最多只能上传5张图片");
                            } else {
                                // The upload works on a copy, so later edits to imgList do not
                                // change what is sent. Removing the last index drops the "addpic"
                                // entry; for example, [a, b, addpic] becomes [a, b].
                                final List<String> copys = new LinkedList<String>(imgList);
                                copys.remove(imgList.size() - 1);

                                OkHttpClient okHttpClient = new OkHttpClient();
                                Request request = new Request.Builder()
                                        .url("https://img.upload.api.example/token")
                                        .build();
                                // enqueue runs the request off the UI thread, so both callbacks
                                // switch back with runOnUiThread before they show toasts or call
                                // the presenter.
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
                                        // The body can be read only once. A reply without "token"
                                        // throws JSONException: a toast says so and no upload
                                        // follows.
                                        String result = response.body().string();
                                        try {
                                            JSONObject json = new JSONObject(result);
                                            final String token = json.getString("token");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    presenter.addKejianRequest(token, copys, kj_name, kj_content);
                                                }
                                            });

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showCustomToast("课件上传失败");
                                                }
                                            });
                                        }
                                    }
                                });

                            }
                        }else {
                            // With only the placeholder present, nothing is sent.
                            ToastUtil.showCustomToast("请上传图片");
                        }

                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only gallery results for request 1020 that ended with RESULT_OK are handled; a cancelled
        // pick leaves imgList unchanged.
        if (requestCode == 1020 & resultCode == RESULT_OK) {
            List<String> imgspath = data.getStringArrayListExtra("path");
            // Inserting at index 0 keeps the "addpic" entry last; for example, [addpic] plus two
            // paths becomes [p1, p2, addpic].
            imgList.addAll(0, imgspath);
            // Refreshes every tile except the last one, which is the add tile.
            adapter.notifyItemRangeChanged(0, imgList.size() - 1);
        }
    }

    @Override
    public void addKejianSuccess() {
        Intent intent = new Intent(Published1Activity.this, ApplyCourseOkActivity.class);
        startActivity(intent);

        // Also closes AddCourseActivity when AppManager still tracks it, so neither form screen
        // stays behind the confirmation screen.
        if (AppManager.getAppManager().isHasClass(AddCourseActivity.class)) {
            AppManager.getAppManager().finishSameActivity(AddCourseActivity.class);
        }
        finish();
    }


    private void listenMyToolBar() {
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


}
