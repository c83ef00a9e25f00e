package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Stand-in for the maker's analytics library (datasdk), which no registry serves. The collection
 * server it sends to can't be had: each upload is appended as one JSON line, {"type", "header",
 * "report"}, to UPLOAD_FILE in the application's files dir.
 */
public class DataSDK {
    public static final String UPLOAD_FILE = "datasdk-uploads.jsonl";
    private static final String TAG = "DataSDK";
    private static boolean logEnabled;
    private static Supplier<HBean> headerProvider;
    private static Application application;
    private static HBean header = new HBean();
    private static String traceId;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * provider hands over the header of each upload.
     */
    public static void initHeader(Supplier<HBean> provider) {
        headerProvider = provider;
    }

    public static void initDataSDK(Application application, HBean header) {
        DataSDK.application = application;
        DataSDK.header = header;
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    /**
     * A fresh header from the one initDataSDK got, with the current trace id.
     */
    public static HBean getHeader() {
        HBean copy = header.clone();
        copy.setTraceId(traceId);
        return copy;
    }

    /**
     * Uploads one report of the given type with the provider's header.
     */
    public static synchronized void upload(String type, ItemBean report) {
        try (FileWriter writer = new FileWriter(new File(application.getFilesDir(), UPLOAD_FILE), true)) {
            String line = new JSONObject().put("type", type).put("header", toJson(headerProvider.get())).put("report", toJson(report)).toString();
            writer.write(line + "\n");
            if (logEnabled) {
                Log.d(TAG, line);
            }
        } catch (IOException | JSONException | IllegalAccessException e) {
            Log.w(TAG, "upload failed", e);
        }
    }

    // A bean's fields, its superclasses' included; nested beans and their lists become JSON too.
    private static JSONObject toJson(Object bean) throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        for (Class<?> type = bean.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(bean);
                if (value instanceof ItemBean) {
                    value = toJson(value);
                } else if (value instanceof List) {
                    JSONArray array = new JSONArray();
                    for (Object item : (List<?>) value) {
                        array.put(toJson(item));
                    }
                    value = array;
                }
                json.putOpt(field.getName(), value);
            }
        }
        return json;
    }
}
