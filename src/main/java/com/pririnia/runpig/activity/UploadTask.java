/*
 * One class serves two calls, chosen by init: loading the stored qualification when the form
 * opens, and submitting it. Either way a successful reply is parsed, initialised with the context,
 * kept on the activity and filled into the form.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.model.PersonAuthenticationObj;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/**
 * /user/user_upload_qualification. init: the stored qualification fills the form; when none is
 * verified yet ("0" or none) the form opens for input. Submit: the returned qualification is shown.
 */
public class UploadTask extends BaseRequest {
    final PersonAuthenticationActivity owner;
    final boolean init;

    public UploadTask(Context context, PersonAuthenticationActivity owner, boolean init) {
        super(context);
        this.owner = owner;
        this.init = init;
    }

    @Override
    protected void onSuccess(String data) {
        // An empty body gives a blank object. The form is still filled, and during init, with no
        // status, it is unlocked for input.
        PersonAuthenticationObj result = TextUtils.isEmpty(data) ? new PersonAuthenticationObj()
                : gson.fromJson(data, PersonAuthenticationObj.class);
        result.init(context);
        owner.authObj = result;
        owner.fillForm(result);
        if (init) {
            // Any other status, once stored, leaves the form locked after loading.
            if (TextUtils.isEmpty(result.getStatus()) || "0".equals(result.getStatus())) {
                owner.unlockInputs(true);
            }
        } else {
            ToastUtil.show(context, "资格信息已提交，请等待审核！");
        }
    }

    @Override
    protected void onFailure(int code, String msg) {
        ToastUtil.show(context, TextUtils.isEmpty(msg) ? "网络连接失败，请稍后再试！" : msg);
        if (!init) {
            owner.submitButton.setText("提交");
        }
        // init is passed through, so a failed load calls unlockInputs with true and a failed
        // submit calls it with false.
        owner.unlockInputs(init);
    }
}
