/*
 * Uploads a new courseware entry: the stored user's id, a name, content text and a list of image
 * addresses go into the form, and the server's message string becomes the result.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * addKejian
 */
public class AddKejianApi extends BaseHttpApi<String> {

    /**
     * Holds the image addresses, and each one becomes its own numbered field. Set it before the
     * request is built, because replenishRequestParams reads its size.
     */
    private List<String> list;

    private String kj_content;

    private String kj_name;

    /**
     * Not read when the request is built; the teacher_id sent comes from the stored user instead.
     */
    private String teacher_id;

    public AddKejianApi(String url) {
        super(url);
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getKj_content() {
        return kj_content;
    }

    public void setKj_content(String kj_content) {
        this.kj_content = kj_content;
    }

    public String getKj_name() {
        return kj_name;
    }

    public void setKj_name(String kj_name) {
        this.kj_name = kj_name;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("teacher_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("kj_name", kj_name);
        params.put("kj_content", kj_content);
        // Numbering starts at 1, so a two-item list gives image_url1 and image_url2, and an empty
        // list adds no image fields.
        for(int i=0;i<list.size();i++){
            params.put("image_url"+(i+1), list.get(i));
        }
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return jsonObject.getString("message");
    }
}
