/*
 * Scan screen. The camera scanner is opened in onResume and closed in onPause, and it reports each
 * decoded text to onDecoded. A pickup code is saved to preferences and closes the screen at once.
 * Any other text is sent as a stub id in a charge-start request, whose response opens the charge
 * detail page on success and then closes this screen.
 */
package com.pririnia.runpig.view.Home;

import android.content.Intent;
import android.view.SurfaceView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.ChargeModel;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Charge.ChargeDetailActivity;
import com.pririnia.runpig.zxing.android.PreviewScanner;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫：从相机预览帧里用 zxing 识别二维码。识别出的取车码（门店签发，以 QC 开头）存进 "config" 的
 * checkCode，并置 isQvche，首页的一键启动凭这两项操作车辆；其余的码是充电桩的桩号：开始充电并打开充电详情。
 */
public class MipcaActivityCapture extends BaseActivity implements PreviewScanner.Listener {
    private PreviewScanner scanner;

    public MipcaActivityCapture() {
        super(R.layout.activity_capture);
    }

    @Override
    protected void setupView() {
        initTitleBar("扫一扫", null, true);
        // This activity is the scanner's listener, so every decoded code arrives in onDecoded.
        scanner = new PreviewScanner(this, (SurfaceView) findViewById(R.id.preview_view), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanner.open();
    }

    @Override
    protected void onPause() {
        // The scanner is closed before super.onPause, so the camera is released first.
        scanner.close();
        super.onPause();
    }

    @Override
    public void onDecoded(String text, PlanarYUVLuminanceSource source) {
        // The prefix check is case-sensitive, so "qc…" is treated as a stub id.
        if (!text.startsWith("QC")) {
            startCharge(text);
            return;
        }
        // Both keys are written in one edit. apply saves asynchronously.
        mPref.edit().putBoolean("isQvche", true).putString("checkCode", text).apply();
        Toast.makeText(_context, "扫码成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void startCharge(String stubId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("stubId", stubId);
        // POST with the scanned text as stubId.
        GsonRequest<ChargeModel> request = new GsonRequest<ChargeModel>(_context, Request.Method.POST,
                Consts.domain + Consts.URL_chargeStart, map, ChargeModel.class, new Response.Listener<ChargeModel>() {
            @Override
            public void onResponse(ChargeModel response) {
                if (response.code == 0 && response.data != null) {
                    Intent intent = new Intent(_context, ChargeDetailActivity.class);
                    intent.putExtra("orderId", response.data.id);
                    startActivity(intent);
                }
                // Runs whatever the code is, so a failed start closes the scan screen with no
                // message.
                finish();
            }
        });
        request.start();
    }
}
