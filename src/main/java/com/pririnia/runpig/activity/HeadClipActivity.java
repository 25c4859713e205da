/*
 * Lets the user crop a head picture: the image arrives as a Bitmap extra or a file path and is
 * shown in a CutPicView, and initLayout also fixes the static save path and file name from the
 * stored user. When OK is tapped, onClick takes the crop and scales it so its longer side is
 * clipSize pixels. It then writes the crop to the app files directory and returns it to the caller
 * with result code 2.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.pririnia.runpig.R;
import com.pririnia.runpig.customview.CutPicView;
import com.pririnia.runpig.model.User;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.imagemanagae.BitmapUtils;
import com.pririnia.runpig.tools.storage.ModelStore;

/**
 * 描述:头像剪切activity
 */
public class HeadClipActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 裁剪的图片文件名
     */
    public static String headFileName;
    /**
     * Local path built from the stored user's picture URL in initLayout; being static, other
     * classes can read it without an instance.
     */
    public static String headPicPath;
    private Intent intent;
    private CutPicView clipView;
    /**
     * Target length in pixels for the longer side of the saved crop.
     */
    private final int clipSize = 150;
    private Bitmap clippedBitmap = null;

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(HeadClipActivity.this,
                R.layout.activity_headpic_clip, "头像剪切", true,
                false, 0, null));

        intent = getIntent();
        clipView = (CutPicView) findViewById(R.id.clipView);

        // A Bitmap extra wins over FilePath; with neither, no image is set on the crop view here.
        Bitmap b = intent.getParcelableExtra("Bitmap");
        String fileName = intent.getStringExtra("FilePath");

        if (b != null) {
            clipView.setImageBitmap(b);
        } else if (!TextUtils.isEmpty(fileName)) {
            clipView.setImageBitmap(BitmapUtils.decodeFile(this, fileName));
        }

        ((Button) findViewById(R.id.clipOK)).setOnClickListener(this);

        User user = ModelStore.read(this, new User());
        user.init(this);
        // 设置保存的文件名称
        headPicPath = BitmapUtils.getLocalPath(user.getPic_url());
        // Named after the stored phone, so a phone value p saves as p.png; a null phone gives
        // null.png.
        headFileName = user.getMphone() + ".png";
    }

    /**
     * 等比例缩放图片
     */
    private Bitmap scaleBitmap(Bitmap bitmapOrg) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        // The ratio comes from the longer side: 600x300 gives 150/600 = 0.25 and a 150x75 result,
        // 100x50 gives 1.5 and is scaled up, and a square uses the height, which is the same.
        float scaleWidth = ((float) clipSize) / width;
        // 按照固定大小对图片进行缩放
        float scaleRatio = width > height ? scaleWidth : ((float) clipSize)
                / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleRatio, scaleRatio);
        return Bitmap.createBitmap(bitmapOrg, 0, 0, width,
                height, matrix, true);
    }

    @Override
    public void onAfterResume() {

    }

    @Override
    public void onBeforePause() {

    }

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public void onClick(View v) {
        clippedBitmap = scaleBitmap(clipView.getClip());
        // An invalid crop leaves the activity open with no result; a valid one is saved, put back
        // on the launching intent as BackBitmap and returned.
        if (!BitmapUtils.isInvalid(clippedBitmap)) {
            BitmapUtils.saveBitmap(clippedBitmap, getFilesDir().getAbsolutePath(),
                    headFileName);
            intent.putExtra("BackBitmap", clippedBitmap);
            setResult(2, intent);
            finish();
        }
    }

}
