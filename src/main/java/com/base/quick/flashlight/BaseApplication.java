/*
 * When the process starts it registers for push messages, sets up Umeng analytics with the
 * manifest channel and automatic page collection, and passes MainActivity to
 * DataManager.setJumpActivity. It then serves two key-value stores: strings in the private
 * preference file "PetsApplication", which persist across restarts, and objects in a HashMap that
 * lives only as long as the process.
 */
package com.base.quick.flashlight;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

import netfilm.com.addownload.sq.DataManager;

/**
 * This is the process-wide application object. It publishes itself through mBaseApplication so
 * activities can reach the preference store and the in-memory store.
 */
public class BaseApplication extends Application {

    /**
     * Holds values of any type; the typed getters below return only values that are exactly
     * Integer or String.
     */
    private HashMap<String, Object> mGlobalData = new HashMap<>();

    public static BaseApplication mBaseApplication;

    @Override
    public void onCreate() {
        super.onCreate();

        mBaseApplication = this;
        initXinGe();


        UMConfigure.setLogEnabled(false);
        // The channel argument is the MTA_CHANNEL value from getChannel, so it is an empty string
        // when that metadata is missing.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", getChannel(), 1, null);
        UMConfigure.setProcessEvent(true);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        DataManager.setJumpActivity(MainActivity.class);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Never returns null: a missing metadata bundle, a missing key or a failed lookup all give the
     * empty string.
     */
    public String getChannel() {
        String channel = "";
        try {

            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            if(appInfo != null && appInfo.metaData != null){
                channel = appInfo.metaData.getString("MTA_CHANNEL","");

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channel;
    }

    void initXinGe() {

        XGPushConfig.enableDebug(this, true);
        Log.w("PetsApplication", "initXinGe");
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.w("PetsApplication", "+++ register push sucess. token:" + data + "   flag  " + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("PetsApplication", "+++ register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:" + msg);
            }
        });

        // 获取token
        Object token = XGPushConfig.getToken(this);

    }

    private void initSqlite(){
        saveToSharePreference("sqlite","save");
    }

    /**
     * commit writes synchronously on the caller's thread; an empty string is stored, while null
     * data is dropped.
     */
    public void saveToSharePreference(String key, String data) {

        if (TextUtils.isEmpty(key) || data == null) {
            return;
        }
        SharedPreferences shared = getSharedPreferences("PetsApplication", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, data);
        editor.commit();
    }

    /**
     * Returns null both for an empty key and for a key that was never saved.
     */
    public String getSharePreference(String key) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences shared = getSharedPreferences("PetsApplication", MODE_PRIVATE);
        return shared.getString(key, null);
    }

    /**
     * A null value leaves any earlier entry in place instead of removing it; a repeated key
     * overwrites the old value.
     */
    public void saveGlobalData(String key, Object data) {
        if (TextUtils.isEmpty(key) || data == null) {
            return;
        }
        mGlobalData.put(key, data);
    }

    /**
     * A stored 0, a missing key and a non-Integer value all return 0, so callers cannot tell them
     * apart.
     */
    public int getGlobalIntData(String key) {
        if (TextUtils.isEmpty(key) ) {
            return 0;
        }

        Object data = mGlobalData.get(key);
        if (data instanceof Integer) {
            return (int) data;
        }

        return 0;
    }

    public String getGlobalStringData(String key) {
        if (TextUtils.isEmpty(key) ) {
            return "";
        }

        Object data = mGlobalData.get(key);
        if (data instanceof String) {
            return (String) data;
        }

        return "";
    }

    /**
     * An empty key yields the empty string, but an absent key yields null, so callers can see
     * either value for no data.
     */
    public Object getGlobalData(String key){
        if(TextUtils.isEmpty(key)){
            return "";
        }

        return mGlobalData.get(key);
    }
}
