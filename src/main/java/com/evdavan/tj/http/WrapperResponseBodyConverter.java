/*
 * Retrofit converter that reads each response body as text and unwraps a code/desc/data envelope
 * into the requested type. A failing code becomes an ApiException. Codes 5 and 6 also clear the
 * logged-in user and the Unicorn session, then post an event. The data field is decrypted with
 * DES3Utils and parsed with Gson. A top-level value that is not a JSON object is returned as the
 * raw string cast to T.
 */
package com.evdavan.tj.http;

import android.text.TextUtils;
import android.util.Log;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evdavan.tj.ApplicationEntrance;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.http.exception.ApiException;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.qiyukf.unicorn.api.Unicorn;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Converter;

public class WrapperResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = WrapperResponseBodyConverter.class.getSimpleName();
    /**
     * Target type that Gson parses the decrypted data into.
     */
    private final Type mType;


    WrapperResponseBodyConverter(Type type) {
        this.mType = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        try {
            BufferedSource source = value.source();
            // Requesting Long.MAX_VALUE makes okio read until the end of the stream, so the buffer
            // then holds the whole body.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            // UTF-8 is the fallback when the content type is missing or names no charset.
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = value.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            // Reading from a clone leaves the underlying buffer unconsumed.
            String rawResult = buffer.clone().readString(charset);
            Log.i("rawResult======>", rawResult);
            // The kind of the first JSON value picks the branch: an object goes through envelope
            // handling, and anything else is returned as raw text.
            Object nextValue = new JSONTokener(rawResult).nextValue();
            if (nextValue instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) nextValue;
                if (jsonObject.has("code") && jsonObject.has("desc")) {
                    String code = jsonObject.getString("code");

                    // Success means an empty code, "0" or "200". For example, code "5" fails this
                    // test, gets the session handling below, and is then thrown.
                    if (!TextUtils.isEmpty(code) && !TextUtils.equals("0", code) && !TextUtils.equals("200", code)) {

                        // The session reset runs only when the user is currently logged in;
                        // otherwise only the exception follows.
                        if (code.equals("5")) {
                            if (AndroidUtil.isLogin()) {
                                AppConstants.User.cleanUser();
                                AndroidUtil.clearUserInfo(ApplicationEntrance.getApp());
                                Unicorn.clearCache();
                                Unicorn.logout();
                                EventBusUtil.postEvent(EventBusCode.OFFSITE_LANDING);
                            }
                        }
                        // Same reset as code 5, but posts TOKEN_FAILURE instead of
                        // OFFSITE_LANDING.
                        if (code.equals("6")) {
                            if (AndroidUtil.isLogin()) {
                                AppConstants.User.cleanUser();
                                AndroidUtil.clearUserInfo(ApplicationEntrance.getApp());
                                Unicorn.clearCache();
                                Unicorn.logout();
                                EventBusUtil.postEvent(EventBusCode.TOKEN_FAILURE);
                            }
                        }
                        LogUtil.e("desc = " + jsonObject.getString("desc"));
                        // A code that is not numeric throws NumberFormatException here, which the
                        // final handler turns into ApiException 3.
                        throw new ApiException(Integer.parseInt(code.trim()), jsonObject.getString("desc"));
                    }

                    // Present, non-null data is decrypted and then parsed. An empty decrypted
                    // string is parsed as {} instead.
                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        String obj = jsonObject.opt("data").toString();

                        obj = DES3Utils.decryptMode(obj);

                        if (obj.equals("")) {
                            return new Gson().fromJson("{}", mType);
                        }
                        return new Gson().fromJson(obj, mType);
                    }

                    // With no data, a placeholder object {"add":"成功"} is parsed. T therefore gets
                    // default values for every field except one named add.
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("add", "成功");

                    return new Gson().fromJson(jsonObject1.toString(), mType);
                } else {
                    LogUtil.e("new ApiException(0)");
                    // A JSON object missing code or desc is rejected with code 0.
                    throw new ApiException(0, "数据解析错误");
                }
            } else {
                // The cast is unchecked; only a String target type can hold this value.
                return (T) rawResult;
            }
        } catch (JSONException | JsonSyntaxException e) {
            LogUtil.e("new ApiException(1)" + e.toString());
            // JSON and Gson parse errors map to code 1.
            throw new ApiException(1, "数据解析错误" + e);
        } catch (ApiException e) {
            // Rethrown unchanged so that the generic handler below does not wrap it as code 3.
            throw e;
        } catch (Exception e) {
            LogUtil.e("new ApiException(3)" + e.toString());
            // Any other failure, including decryption errors and a non-numeric code, becomes code
            // 3 carrying the original message.
            throw new ApiException(3, "数据解析错误" + e, e.getMessage());
        }

    }

}
