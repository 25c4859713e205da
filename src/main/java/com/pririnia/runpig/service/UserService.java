/*
 * Keeps the login state in static fields that are backed by a "user" file holding the logged-in
 * user's JSON. initLogin sets the in-memory flag from the file at startup, setLogin writes the
 * file, and logout blanks it.
 */
package com.pririnia.runpig.service;

import android.content.Context;

import com.pririnia.runpig.common.FileUtil;
import com.pririnia.runpig.model.LoginResult;
import com.google.gson.Gson;

public class UserService {
//   推送注册ID
    public static String RegistrationID;
//    用户是否登录
    private static boolean isLogin = false;

//    初始化登陆
    public static void initLogin(Context context){
        LoginResult loginInfo = getLoginUserInfo(context);
        // Only ever sets the flag to true; a missing or empty file leaves it unchanged.
        if(loginInfo!=null){
            isLogin = true;
        }
    }
//    获取登陆用户信息
    public static LoginResult getLoginUserInfo(Context context){
        LoginResult loginInfo = null;
        String user = null;
        // A read failure is logged, and user stays null, so the method returns null.
        try {
            user = FileUtil.read(context,"user");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(user!=null&&!user.isEmpty()&&user!="") {
            Gson gson = new Gson();
            // Parses the stored JSON into a LoginResult; only a null or empty string skips
            // parsing.
            loginInfo = gson.fromJson(user, LoginResult.class);
        }
        return loginInfo;
    }

//    保存登陆用户信息
    public static boolean setLogin(Context _context, String u){
        boolean result =false;
        try {
            // The flag becomes true only after the save succeeds; a failed save returns false.
            FileUtil.save(_context, "user",u);
            isLogin = true;
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
//    是否登陆
    public static boolean isLogin(){
        return isLogin;
    }

    public static boolean logout(Context _context){
        boolean result =false;
        try {
            // Writing an empty string, rather than deleting the file, makes getLoginUserInfo
            // return null afterwards.
            FileUtil.save(_context, "user","");
            isLogin = false;
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
