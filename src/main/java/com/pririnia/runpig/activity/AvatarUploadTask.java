/*
 * Callback for the avatar upload. It takes the picture address from the reply and stores it on the
 * saved User and on the owner's avatarUrl.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.model.User;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.pririnia.runpig.tools.storage.ModelStore;

/** /user/upload_pic: keeps the new avatar address (head_pic) on the stored user. */
public class AvatarUploadTask extends BaseRequest {
    final MySpaceActivity owner;

    public AvatarUploadTask(Context context, MySpaceActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        // Data starting with "{" is parsed as a User and its pic_url is taken; any other data is
        // used as the address as it stands.
        String url = data.startsWith("{") ? gson.fromJson(data, User.class).getPic_url() : data;
        if (TextUtils.isEmpty(url)) {
            // An empty address goes down this class's failure path with code -1, and nothing is
            // saved.
            onFailure(-1, "头像上传失败！");
            return;
        }
        // The stored user is read first, so saving changes only its picture field.
        User user = ModelStore.read(context, new User());
        user.setPic_url(url);
        ModelStore.save(context, user);
        owner.avatarUrl = url;
        ToastUtil.show(context, "头像上传成功！");
    }
}
