/*
 * Sends the current user's id and the picture address, read from the local user database and from
 * image_url when the request is built. The result is the reply's code as text.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Sets the user's head picture to an already uploaded image URL. The URL stays readable through
 * getImage_url after the reply.
 */
public class UpdateUserHeadPicApi extends BaseHttpApi<String> {
    private String image_url;

    public UpdateUserHeadPicApi(String url) {
        super(url);
    }

    /**
     * The result holds only the code, so this getter is how a caller learns which address was
     * sent.
     */
    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("image_url", image_url);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // Throws when the reply has no code key, so the parse fails instead of returning an empty
        // string.
        return jsonObject.getString("code");
    }
}
