package com.baidu.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.picture.lib.config.PictureSelectionConfig;
import com.baidu.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import engine.ImageEngineProvider;

/**
 * The picture selector's preview screen: the pictures passed under "previewSelectList" (LocalMedia
 * paths) one after another, full screen; a tap shows the next one and closes after the last.
 */
public class PictureExternalPreviewActivity extends Activity {
    private ArrayList<LocalMedia> medias;
    private int position;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        medias = getIntent().getParcelableArrayListExtra("previewSelectList");
        if (medias == null || medias.isEmpty()) {
            finish();
            return;
        }
        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position + 1 < medias.size()) {
                    position++;
                    show();
                } else {
                    finish();
                }
            }
        });
        setContentView(imageView);
        show();
    }

    private void show() {
        ImageEngineProvider engine = PictureSelectionConfig.Ug != null
                ? PictureSelectionConfig.Ug : ImageEngineProvider.getInstance();
        engine.loadImage(imageView, medias.get(position).o());
    }
}
