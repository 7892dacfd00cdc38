package com.application.classroom0523.android53classroom.presenter.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All HTTP traffic of the app goes through this one OkHttpClient. Replies reach the callbacks on
 * the main thread.
 *
 * For the API calls (Func4) the reply body is a JSON object: "code" 200 means success and the
 * whole object is handed on; any other code gives onRequestError with the reply's "message".
 * A body that is not JSON, an HTTP error status or a network failure gives onRequestError with a
 * network error text. Image uploads go to the image server and hand on its reply text.
 */
public class OKManager {
    private static final String UPLOAD_URL = "https://img.upload.api.example/upload";
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
    private static final String NETWORK_ERROR = "网络有误,请检查网络";
    private static final String REQUEST_FAILED = "请求失败";
    public static final String UPLOAD_FAILED = "图片上传失败";

    private static OKManager instance;
    private final OkHttpClient client;
    private final Handler handler;

    private OKManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized OKManager getInstance() {
        if (instance == null) {
            instance = new OKManager();
        }
        return instance;
    }

    /**
     * POST of the params as a form (application/x-www-form-urlencoded). Null values are left out.
     */
    public void sendFormByPostMethod(String url, LinkedHashMap<String, Object> params, Func4 callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        enqueueJson(request, callBack);
    }

    /**
     * POST of the params as one JSON object (application/json). Null values are left out.
     */
    public void sendStringBy71PostMethod(String url, LinkedHashMap<String, Object> params, Func4 callBack) {
        JSONObject json = new JSONObject();
        if (params != null) {
            try {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                    }
                }
            } catch (JSONException e) {
                postError(callBack, REQUEST_FAILED);
                return;
            }
        }
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json.toString());
        Request request = new Request.Builder().url(url).post(body).build();
        enqueueJson(request, callBack);
    }

    public void getRequest(String url, Func4 callBack) {
        Request request = new Request.Builder().url(url).get().build();
        enqueueJson(request, callBack);
    }

    /**
     * POST as multipart/form-data: File values become file parts named by their key, other values
     * form parts. Null values are left out.
     */
    public void sendPostMultipart(String url, LinkedHashMap<String, Object> params, Func4 callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MEDIA_TYPE_STREAM, file));
                } else if (value != null) {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
        }
        Request request = new Request.Builder().url(url).post(buildMultipart(builder)).build();
        enqueueJson(request, callBack);
    }

    /**
     * Uploads one image as part "imageurl" with the upload token. The image server answers
     * {"files":{"imageurl":{"url":...}}}; that text goes to onRequestSuccess.
     */
    public void uploadPic(File file, String token, final FuncImage callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("token", token == null ? "" : token);
        builder.addFormDataPart("imageurl", file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
        enqueueUpload(builder, callBack);
    }

    /**
     * Uploads the images at paths, in list order, as parts "filename0" to "filenameN-1" with the
     * upload token. The image server's reply text goes to onRequestSuccess together with kj_name
     * and kj_content, which are passed through unchanged.
     */
    public void uploadMorePic(String token, List<String> paths, final Func3 callBack,
                              final String kj_name, final String kj_content) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("token", token == null ? "" : token);
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            builder.addFormDataPart("filename" + i, file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
        }
        enqueueUpload(builder, new FuncImage() {
            @Override
            public void onRequestSuccess(String json) {
                callBack.onRequestSuccess(json, kj_name, kj_content);
            }

            @Override
            public void onRequestError(String msg) {
                callBack.onRequestError(msg);
            }
        });
    }

    /** Posts the multipart body to the image server; its reply text reaches the callback on the main thread. */
    private void enqueueUpload(MultipartBody.Builder builder, final FuncImage callBack) {
        Request request = new Request.Builder().url(UPLOAD_URL).post(builder.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onRequestError(NETWORK_ERROR);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String body = readBody(response);
                postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (ok && body != null) {
                            callBack.onRequestSuccess(body);
                        } else {
                            callBack.onRequestError(uploadErrorMessage(body));
                        }
                    }
                });
            }
        });
    }

    private RequestBody buildMultipart(MultipartBody.Builder builder) {
        try {
            return builder.build();
        } catch (IllegalStateException e) {
            // A multipart body needs at least one part.
            return RequestBody.create(null, new byte[0]);
        }
    }

    private void enqueueJson(Request request, final Func4 callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callBack, NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    postError(callBack, NETWORK_ERROR);
                    return;
                }
                String body = readBody(response);
                final JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException | NullPointerException e) {
                    // no body, or a body that is not a JSON object
                    postError(callBack, NETWORK_ERROR);
                    return;
                }
                if (json.optInt("code", -1) == 200) {
                    postOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onRequestSuccess(json);
                        }
                    });
                } else {
                    String message = json.optString("message", "");
                    postError(callBack, message.length() > 0 ? message : REQUEST_FAILED);
                }
            }
        });
    }

    /**
     * The body text, or null when there is none or it can't be read.
     */
    private static String readBody(Response response) {
        try {
            return response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            return null;
        } finally {
            response.close();
        }
    }

    private static String uploadErrorMessage(String body) {
        if (body != null) {
            try {
                String message = new JSONObject(body).optString("message", "");
                if (message.length() > 0) {
                    return message;
                }
            } catch (JSONException e) {
                // not JSON: use the fixed text
            }
        }
        return UPLOAD_FAILED;
    }

    private void postError(final Func4 callBack, final String msg) {
        postOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onRequestError(msg);
            }
        });
    }

    private void postOnMain(Runnable runnable) {
        handler.post(runnable);
    }

    public interface Func3 {
        void onRequestSuccess(String json, String kj_name, String kj_content);

        void onRequestError(String msg);
    }

    public interface Func4 {
        void onRequestSuccess(JSONObject result);

        void onRequestError(String msg);
    }

    public interface FuncImage {
        void onRequestSuccess(String json);

        void onRequestError(String msg);
    }
}
