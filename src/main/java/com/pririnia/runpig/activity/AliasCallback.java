package com.pririnia.runpig.activity;

import com.pririnia.runpig.model.LocalSaveMessages;
import com.pririnia.runpig.tools.storage.ModelStore;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/** 0: the alias is set, remembered as isSetAlias "1"; 6002: the push service is not ready, try again in 60 s. */
public class AliasCallback implements TagAliasCallback {
    final MainActivity activity;

    public AliasCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        if (code == 0) {
            LocalSaveMessages lsm = new LocalSaveMessages();
            lsm.setIsSetAlias("1");
            ModelStore.save(activity, lsm);
        } else if (code == 6002) {
            activity.handler.sendEmptyMessageDelayed(MainActivity.msgSetAlias, 60 * 1000);
        }
    }
}
