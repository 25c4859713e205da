package com.pririnia.runpig.model;

import android.content.Context;

import com.pririnia.runpig.tools.storage.ModelStore;

import java.io.Serializable;

/**
 * Common response envelope. code defaults to 0 and msg to null when nothing sets them.
 * The older requests also carry the login (user_unid, user_token) on it: init(Context) copies the
 * stored login in.
 */
public class BaseModel implements Serializable {
    public int code;
    public String msg;

    String user_unid;
    String user_token;
    String app_unid;

    /** Copies the stored login (user_unid, user_token) into this object. */
    public void init(Context context) {
        BaseModel login = ModelStore.read(context, new BaseModel());
        setUser_unid(login.getUser_unid());
        setUser_token(login.getUser_token());
    }

    public String getUser_unid() {
        return user_unid;
    }

    public void setUser_unid(String user_unid) {
        this.user_unid = user_unid;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getApp_unid() {
        return app_unid;
    }

    public void setApp_unid(String app_unid) {
        this.app_unid = app_unid;
    }
}
