package com.pririnia.runpig.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.pririnia.runpig.R;

/**
 * Scans a QR code from the camera preview with zxing and returns its text as "codedContent" and
 * a small picture of the scanned frame as "codedBitmap" (RESULT_OK).
 */
public class CaptureActivity extends Activity implements PreviewScanner.Listener {
    PreviewScanner scanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        scanner = new PreviewScanner(this, (SurfaceView) findViewById(R.id.preview_view), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanner.open();
    }

    @Override
    protected void onPause() {
        scanner.close();
        super.onPause();
    }

    @Override
    public void onDecoded(String text, PlanarYUVLuminanceSource source) {
        Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        Intent intent = new Intent();
        intent.putExtra("codedContent", text);
        intent.putExtra("codedBitmap", thumbnail);
        setResult(RESULT_OK, intent);
        finish();
    }
}
