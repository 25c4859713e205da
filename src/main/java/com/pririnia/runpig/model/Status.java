package com.pririnia.runpig.model;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.tools.storage.ApiName;
import com.pririnia.runpig.tools.storage.ModelStore;

import java.io.Serializable;

public class Status implements Serializable {
    @ApiName(value = "lastLogin")
    String lastLogin;
    @ApiName(value = "lastInApp")
    String lastInApp;

    public String getLastInApp() {
        return lastInApp;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    /**
     * Compares the stored Status read from ModelStore, not this instance's fields. Returns
     * true only when both values are non-zero and lastLogin is strictly greater. For example,
     * lastInApp "100" with lastLogin "200" gives true, and equal values give false.
     */
    public boolean isLogin(Context context){
        Status obj = ModelStore.read(context, new Status());

        long lastInApp_i = 0;
        if(obj!=null){
            // A missing or empty value counts as "0", which makes the result false. A non-numeric
            // value makes parseLong throw NumberFormatException.
            String lastInApp = !TextUtils.isEmpty(obj.getLastInApp()) ? obj.getLastInApp() : "0";
            lastInApp_i = Long.parseLong(lastInApp);
        }

        long lastLogin_i = 0;
        if(obj!=null){
            String lastLogin = !TextUtils.isEmpty(obj.getLastLogin()) ? obj.getLastLogin() : "0";
            lastLogin_i = Long.parseLong(lastLogin);
        }
        return obj != null && lastInApp_i != 0 && lastLogin_i != 0 && (lastLogin_i > lastInApp_i);
    }

    public void setLastInApp(String lastInApp) {
        this.lastInApp = lastInApp;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }
}
