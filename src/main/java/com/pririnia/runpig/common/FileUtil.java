/*
 * Reads and writes whole private app files as UTF-8 text, and records login state in the given
 * SharedPreferences. saveSp and unsaveSp work on the same keys, so what one writes the other
 * resets or removes.
 */
package com.pririnia.runpig.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.pririnia.runpig.model.LoginResult;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 私有文件读写（"user"、"hisCity"）和 "config" 中的登录状态。
 */
public class FileUtil {

    /**
     * Loads the whole file into memory; openFileInput throws FileNotFoundException when the file
     * does not exist.
     */
    public static String read(Context context, String name) throws Exception {
        FileInputStream in = context.openFileInput(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static void save(Context context, String name, String content) throws Exception {
        // MODE_PRIVATE replaces any earlier content rather than appending to it.
        FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /** 登录成功后记下登录状态、令牌和用户信息 */
    public static void saveSp(SharedPreferences sp, LoginResult result) {
        SharedPreferences.Editor editor = sp.edit().putBoolean("isLogin", true).putString("token", result.data.userToken);
        // Without userInfo, only the flag and the token are written, and any name, type or score
        // from an earlier login is left in place.
        if (result.data.userInfo != null) {
            editor.putString("name", result.data.userInfo.name)
                    .putString("userTypeName", result.data.userInfo.userTypeName)
                    .putString("score", result.data.userInfo.score);
        }
        // apply() writes to disk in the background, but readers of the same preferences see the
        // new values at once.
        editor.apply();
    }

    /** 退出登录：清除登录状态，令牌置为 token */
    public static void unsaveSp(SharedPreferences sp, String token) {
        sp.edit().putBoolean("isLogin", false).putString("token", token)
                .remove("name").remove("userTypeName").remove("score").apply();
    }
}
