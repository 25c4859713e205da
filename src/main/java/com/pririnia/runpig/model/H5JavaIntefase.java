package com.pririnia.runpig.model;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.pririnia.runpig.common.Instance_Tools;

/**
 * Bridge object whose annotated methods can be called from page JavaScript.
 */
public class H5JavaIntefase {

    /**
     * Held strongly for as long as the bridge is referenced.
     */
    private Activity context;
    public H5JavaIntefase(Activity context){
        this.context = context;
    }



    @JavascriptInterface
    public void appToast(String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    // Called from the page; intentionally does nothing.
    @JavascriptInterface
    public void appFx(String url){

    }

    @JavascriptInterface
    public void appDialog(String msg,String flag){
        // The fourth argument is always "false". The page controls only msg and flag.
        Instance_Tools.getInstance().showZidialog1(context,msg,flag,"false");
    }

}
