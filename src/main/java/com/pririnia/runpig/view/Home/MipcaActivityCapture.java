package com.pririnia.runpig.view.Home;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.ChargeModel;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Charge.ChargeDetailActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫：从相机预览帧里用 zxing 识别二维码。识别出的取车码（门店签发，以 QC 开头）存进 "config" 的
 * checkCode，并置 isQvche，首页的一键启动凭这两项操作车辆；其余的码是充电桩的桩号：开始充电并打开充电详情。
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceView surfaceView;
    private Camera camera;
    private Camera.Size previewSize;
    private boolean hasSurface;
    private final QRCodeReader reader = new QRCodeReader();

    public MipcaActivityCapture() {
        super(R.layout.activity_capture);
    }

    @Override
    protected void setupView() {
        initTitleBar("扫一扫", null, true);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // 没有相机权限或相机被占用
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(_context, "无法打开相机,请检查相机权限", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        previewSize = camera.getParameters().getPreviewSize();
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview(surfaceView.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * 每一帧是 NV21 格式，前 width*height 字节是亮度，直接交给 zxing；没识别出就等下一帧。
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (camera == null || data == null || data.length < previewSize.width * previewSize.height) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        if (result.getText() == null || result.getText().length() == 0) {
            return;
        }
        onDecoded(result.getText());
    }

    private void onDecoded(String text) {
        closeCamera();
        if (!text.startsWith("QC")) {
            startCharge(text);
            return;
        }
        mPref.edit().putBoolean("isQvche", true).putString("checkCode", text).apply();
        Toast.makeText(_context, "扫码成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void startCharge(String stubId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("stubId", stubId);
        GsonRequest<ChargeModel> request = new GsonRequest<ChargeModel>(_context, Request.Method.POST,
                Consts.domain + Consts.URL_chargeStart, map, ChargeModel.class, new Response.Listener<ChargeModel>() {
            @Override
            public void onResponse(ChargeModel response) {
                if (response.code == 0 && response.data != null) {
                    Intent intent = new Intent(_context, ChargeDetailActivity.class);
                    intent.putExtra("orderId", response.data.id);
                    startActivity(intent);
                }
                finish();
            }
        });
        request.start();
    }
}
