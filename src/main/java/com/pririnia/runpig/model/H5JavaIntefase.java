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



    // The page calls these on the WebView's bridge thread; toasts and dialogs are shown on the UI thread.
    @JavascriptInterface
    public void appToast(final String msg){
        context.runOnUiThread(new Runnable() { public void run() {
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
        }});
    }

    // Called from the page; intentionally does nothing.
    @JavascriptInterface
    public void appFx(String url){

    }

    @JavascriptInterface
    public void appDialog(final String msg,final String flag){
        // The fourth argument is always "false". The page controls only msg and flag.
        context.runOnUiThread(new Runnable() { public void run() {
        Instance_Tools.getInstance().showMessageDialog(context,msg,flag,"false");
        }});
    }

}
