/*
 * Runs the splash screen's update check. It fetches a JSON version record and compares its
 * versionCode with the installed one. It then reports one of four outcomes (update, enter home,
 * JSON error, network error) by sending the chosen code as an empty message to the caller's
 * Handler. When an update exists, its description, download URL and version name are saved in
 * SharedPreferences for the screen that follows.
 */
package com.pririnia.runpig.present;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pririnia.runpig.common.UiUtils;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.interfaces.SplashView;
import com.pririnia.runpig.view.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SplashPresent {
    private SplashView iView;
    private Context context;
    private int mVersionCode;// 版本号
    private String mDownloadUrl;// 下载地址
    private String mDesc;// 版本描述
    private String mVersionName;
    /**
     * Only the what field of this Message is used; it carries the chosen code to sendEmptyMessage.
     */
    private Message msg;
    private Handler mHandler;
    private SharedPreferences mSp;

    public SplashPresent(SplashView iView, Activity context, Message msg, Handler mHandler, SharedPreferences mPref) {
        this.iView = iView;
        this.context = context;
        this.msg = msg;
        this.mHandler = mHandler;
        this.mSp = mPref;
    }

    public void checkVersion() {
        iView.showProgress();
        RequestParams params = new RequestParams(Consts.update_url);
        // The connect attempt gives up after 6000 ms, and the request then ends in onError.
        params.setConnectTimeout(6000);
        x.http().get(params,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                iView.goneProgress();
                try {
                    JSONObject jo=new JSONObject(result);
                    mVersionName = jo.getString("versionName");
                    mVersionCode = jo.getInt("versionCode");
                    mDesc = jo.getString("description");
                    mDownloadUrl = jo.getString("downloadUrl");
                    // Only a strictly greater server code counts as an update; for example, server
                    // 5 against installed 5 enters home.
                    if (mVersionCode > UiUtils.getVersionCode()) {
                        msg.what = SplashActivity.CODE_UPDATE_DIALOG;
                        // Each key is committed on its own, so the three values are written
                        // synchronously before the handler message is sent.
                        mSp.edit().putString("mDesc",mDesc).commit();
                        mSp.edit().putString("mDownloadUrl",mDownloadUrl).commit();
                        mSp.edit().putString("mVersionName",mVersionName).commit();
                    } else {
                        msg.what = SplashActivity.CODE_ENTER_HOME;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.what = SplashActivity.CODE_JSON_ERROR;

                }finally{
                    // The finally block makes sure the handler always gets a message, whether
                    // parsing succeeded or hit a JSONException.
                    mHandler.sendEmptyMessage(msg.what);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, "网络错误请检查网络", Toast.LENGTH_LONG).show();
                // A failed request shows a toast, and the handler gets CODE_NET_ERROR.
                msg.what = SplashActivity.CODE_NET_ERROR;
                mHandler.sendEmptyMessage(msg.what);
                iView.goneProgress();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
}
