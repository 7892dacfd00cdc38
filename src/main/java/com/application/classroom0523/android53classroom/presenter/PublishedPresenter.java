/*
 * Publishes a courseware item with images in two stages. addKejianRequest records how many image
 * paths were given and passes them, with the name and content, to OKManager.uploadMorePic, which
 * calls this presenter back as Func3. onRequestSuccess reads one url per image from the upload
 * JSON, then posts addKejianApi, whose reply reaches onSuccess or onFailed. The dialog shown at
 * the start stays up across both stages. It is dismissed on final success, on any failure, or on a
 * parse error.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.AddKejianApi;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.http.OKManager;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.PublishedView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishedPresenter implements BaseHttpApi.RequestCallBack, OKManager.Func3 {
    private ProgressDialogView dialogView;
    private PublishedView view;
    /**
     * Set from the list size in addKejianRequest and used as the loop bound when reading urls, so
     * it must match the number of files uploaded.
     */
    private int imgSize = 0; //图片的数量
    private AddKejianApi addKejianApi; //发送发布课件请求

    /**
     *构造方法
     * @param dialogView
     * @param view
     */
    public PublishedPresenter(ProgressDialogView dialogView, PublishedView view) {
        this.dialogView = dialogView;
        this.view = view;
        addKejianApi = new AddKejianApi("c=user&a=addKejian");
    }

    /**
     * 接口回调
     * @param httpApi
     */
    @Override
    public void onSuccess(BaseHttpApi<?> httpApi) {
        // No api type check is needed because addKejianApi is the only BaseHttpApi this presenter
        // posts.
        dialogView.dismissDialog(); //dialog取消
        view.addKejianSuccess(); //view更新add课件成功
    }

    @Override
    public void onFailed(String errMsg) {
        dialogView.dismissDialog();
        ToastUtil.showCustomToast(errMsg); //提出失败原因
    }


    /**
     * 发送发布课件接口
     */
    public void addKejianRequest(String token, List<String> list, String kj_name, String kj_content) {
        dialogView.showDialog("课件正在上传..."); //显示
        // For example, three paths give imgSize 3, and onRequestSuccess then expects the keys
        // filename0, filename1 and filename2.
        imgSize = list.size();
        OKManager.getInstance().uploadMorePic(token, list, this, kj_name, kj_content); //上传课件图片
    }

    /**
     * 上传成功接口回调
     * @param resultJson 返回结果的json，包含各图片的url
     */
    @Override
    public void onRequestSuccess(String resultJson, String kj_name, String kj_content) {
        List<String> listPath = new ArrayList<>(); //图片的path集合
        //解析json，获取path集合
        try {
            JSONObject files = (new JSONObject(resultJson)).getJSONObject("files");
            //循环取值
            for (int i = 0; i < imgSize; i++) {
                // The keys follow "filename" plus the index. With imgSize 2, the JSON must contain
                // files.filename0.url and files.filename1.url. An empty list gives imgSize 0, and
                // an empty url list is posted.
                listPath.add(files.getJSONObject("filename"+i).getString("url")); //拿到图片url
            }
        } catch (JSONException e) {
            // On a parse error the upload has failed, and no courseware is added.
            e.printStackTrace();
            // Going through onRequestError closes the dialog and toasts the failure text. The
            // return then skips the addKejian post.
            onRequestError(OKManager.UPLOAD_FAILED);
            return;
        }
        addKejianApi.setList(listPath); //设置请求参数图片集合
        addKejianApi.setKj_name(kj_name); //设置请求参数课件名称
        addKejianApi.setKj_content(kj_content); //设置请求参数课件内容
        // kj_name and kj_content come back from the upload callback rather than from fields, so
        // they match the request that started this upload.
        addKejianApi.asyncPostInvoke(this); //执行异步post请求
    }

    /**
     * 上传失败接口回调
     * @param msg 返回失败原因
     */
    @Override
    public void onRequestError(String msg) {
        dialogView.dismissDialog(); //关闭
        ToastUtil.showCustomToast(msg); //显示失败原因
    }
}
