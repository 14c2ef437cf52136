/*
 * Stand-in for the picture crop library's crop screen (com.baidu.ucrop.UCropActivity; the library,
 * a fork of uCrop bundled with the app, is in no file and no registry serves it): it shows the
 * picture of the intent's ".InputUri" with a title bar and the bottom controls, and its crop keeps
 * the whole picture: the picture is written to ".OutputUri" and handed to handleCropResult with its
 * size. The crop frame, gestures and aspect ratios of the library are not reproduced.
 */
package com.baidu.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fengchaolib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final String EXTRA_INPUT_URI = ".InputUri";
    public static final String EXTRA_OUTPUT_URI = ".OutputUri";
    public static final String EXTRA_ERROR = ".Error";
    public static final String EXTRA_SHOW_BOTTOM_CONTROLS = ".HideBottomControls";

    public RelativeLayout photoBox;
    public View overlayView;
    public View previousButton;
    public TextView nextButton;
    public boolean showBottomControls = true;
    public int screenWidth;

    private ImageView imageView;
    private Uri inputUri;
    private Uri outputUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucrop_activity_photobox);
        photoBox = (RelativeLayout) findViewById(R.id.ucrop_photobox);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        Intent intent = getIntent();
        applyOptions(intent);
        initViews();
        setImageData(intent);
        setInitialState();
        setStatusBarColor();
    }

    public void initViews() {
        imageView = (ImageView) findViewById(R.id.ucrop_image);
        overlayView = findViewById(R.id.ucrop_overlay);
        previousButton = findViewById(R.id.ucrop_previous);
        nextButton = (TextView) findViewById(R.id.ucrop_next);
        findViewById(R.id.wrapper_controls).setVisibility(showBottomControls ? View.VISIBLE : View.GONE);
        updateTitle();
    }

    public void applyOptions(Intent intent) {
        showBottomControls = !intent.getBooleanExtra(EXTRA_SHOW_BOTTOM_CONTROLS, false);
    }

    public void setImageData(Intent intent) {
        inputUri = intent.getParcelableExtra(EXTRA_INPUT_URI);
        outputUri = intent.getParcelableExtra(EXTRA_OUTPUT_URI);
        if (inputUri == null || outputUri == null) {
            setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR, "no input or output"));
            finish();
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(inputUri)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            imageView.setImageBitmap(null);
        }
    }

    public void setInitialState() {
        overlayView.setVisibility(View.VISIBLE);
    }

    public void setStatusBarColor() {
    }

    public void updateTitle() {
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.ucrop_label_edit_photo);
    }

    /** The crop: the whole picture written to the output and reported with its size. */
    public void handleCropFinish() {
        try (InputStream in = getContentResolver().openInputStream(inputUri);
             OutputStream out = new FileOutputStream(new File(outputUri.getPath()))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR, String.valueOf(e)));
            finish();
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(outputUri.getPath(), bounds);
        float ratio = bounds.outHeight > 0 ? (float) bounds.outWidth / bounds.outHeight : 0f;
        handleCropResult(outputUri, ratio, bounds.outWidth, bounds.outHeight, 0, 0);
    }

    public void handleCropResult(Uri resultUri, float resultAspectRatio, int imageWidth, int imageHeight,
                                 int offsetX, int offsetY) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, resultUri));
        finish();
    }
}
