/*
 * Base for the request classes here. A subclass supplies form fields through
 * replenishRequestParams and response parsing through parseStringJson, while the invoke methods
 * build the URL, hand the request to OKManager and route the answer through mRequestListener. The
 * parsed value is stored in result before onSuccess fires, so a callback reads it back with
 * getResult on the api it is given. Each instance keeps one callback field, so the latest invoke
 * call decides who is notified.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.presenter.http.OKManager;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public abstract class BaseHttpApi<Result> {
    private String url;
    private Result result;
    private RequestCallBack callBack;

    public BaseHttpApi(String url) {
        this.url = url;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void asyncPostInvoke(RequestCallBack callBack) {
        this.callBack = callBack;
        // Uses the query-string form of the URL. The POST, 71-POST and multipart variants also
        // send the built fields, while asyncGetInvoke sends none.
        OKManager.getInstance().sendFormByPostMethod(buildRequestUrl(true),
                buildRequestParams(), mRequestListener);
    }

    public void async71PostInvoke(RequestCallBack callBack) {
        this.callBack = callBack;
        OKManager.getInstance().sendStringBy71PostMethod(buildRequestUrl(false),
                buildRequestParams(), mRequestListener);
    }

    public void asyncGetInvoke(RequestCallBack callBack) {
        this.callBack = callBack;
        OKManager.getInstance().getRequest(buildRequestUrl(false), mRequestListener);
    }

    public void asyncPostMultipart(RequestCallBack callBack) {
        this.callBack = callBack;
        OKManager.getInstance().sendPostMultipart(buildRequestUrl(true), buildRequestParams(), mRequestListener);
    }

    private String buildRequestUrl(boolean asQueryString) {
        StringBuilder sb = null;
        // When asQueryString is true, the subclass's url text follows a question mark and acts as
        // query parameters; otherwise it is appended as a path.
        if (asQueryString) {
            sb = new StringBuilder("https://portal.example/interface.php?" + url);
        } else {
            sb = new StringBuilder("https://backend.example/saas" + url);
        }
        // Runs after the base and url are joined, so anything a subclass adds lands at the end of
        // the URL.
        replenishRequestTag(sb);
        return sb.toString();
    }

    private LinkedHashMap<String, Object> buildRequestParams() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        replenishRequestParams(params);
        return params;
    }

    protected void replenishRequestTag(StringBuilder url) {
    }

    protected abstract void replenishRequestParams(LinkedHashMap<String, Object> params);

    protected abstract Result parseStringJson(JSONObject jsonObject) throws Exception;

    public OKManager.Func4 mRequestListener = new OKManager.Func4() {
        @Override
        public void onRequestSuccess(JSONObject result) {
            try {
                // Parse exceptions, such as a missing JSON key, are caught below and reported
                // through onFailed with the exception message.
                BaseHttpApi.this.result = parseStringJson(result);
                if (callBack!=null)
                callBack.onSuccess(BaseHttpApi.this);

            } catch (Exception e) {
                e.printStackTrace();
                if (callBack!=null)
                callBack.onFailed(e.getMessage());
            }
        }

        @Override
        public void onRequestError(String cause) {
            if (callBack!=null)
            callBack.onFailed(cause);
        }
    };

    public interface RequestCallBack {
        void onSuccess(BaseHttpApi<?> httpApi);

        void onFailed(String cause);
    }
}
