/*
 * Shows a camera preview on a SurfaceView and decodes each preview frame as a QR code. The preview
 * needs both an open camera and an existing surface. open and surfaceCreated can arrive in either
 * order, so each one starts the preview if the other has already happened, tracked by hasSurface
 * and a non-null camera. Once a frame decodes to non-empty text, the camera is released before the
 * listener gets the text and the frame's luminance source.
 */
package com.pririnia.runpig.zxing.android;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * The scanner screens' camera: shows the preview on a SurfaceView and decodes each preview frame
 * with zxing; on a QR code it closes the camera and hands on the text.
 */
public class PreviewScanner implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface Listener {
        void onDecoded(String text, PlanarYUVLuminanceSource source);
    }

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final Listener listener;
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * Null whenever the camera is closed or failed to open; onPreviewFrame ignores frames while it
     * is null.
     */
    private Camera camera;
    private Camera.Size previewSize;
    private boolean hasSurface;

    public PreviewScanner(Activity activity, SurfaceView surfaceView, Listener listener) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.listener = listener;
        surfaceView.getHolder().addCallback(this);
    }

    /** Opens the camera (from onResume); without one the screen closes. */
    public void open() {
        try {
            // Camera.open throws a RuntimeException when the camera is busy or not permitted, and
            // returns null when the device has no back camera; both cases end up as null here.
            camera = Camera.open();
        } catch (RuntimeException e) {
            // 没有相机权限或相机被占用
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(activity, "无法打开相机,请检查相机权限", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        previewSize = camera.getParameters().getPreviewSize();
        // Rotates only what is shown, for portrait; the frame bytes keep the sensor's orientation.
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

    /** Releases the camera (from onPause, and once a code is read). */
    public void close() {
        if (camera != null) {
            // The callback is cleared before the camera stops and is released, so no more frames
            // reach this object.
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

    /** Each NV21 frame's first width*height bytes are its luminance, which zxing reads. */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // A 640x480 frame needs at least 307,200 luminance bytes; shorter data is skipped.
        if (camera == null || data == null || data.length < previewSize.width * previewSize.height) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code was found in this frame, so the next frame gets its turn.
            return;
        } finally {
            reader.reset();
        }
        if (result.getText() == null || result.getText().length() == 0) {
            return;
        }
        // Closing first stops further frames, so the listener receives a single result.
        close();
        listener.onDecoded(result.getText(), source);
    }
}
