/*
 * Plays a one-shot intro: snow falls in the background while a frame-animated image slides across
 * the screen, then a text image fades in and the activity closes with a fade-out. The sequence
 * starts on first window focus, once the views are laid out. Each step starts the next from its
 * animation-end callback, about nine seconds in all. FlowerView is started in onCreate and
 * released in onDestroy so its timer stops.
 */
package com.baidu.umbrella.anim;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

public class AnimaActivity extends UmbrellaBaseActiviy {

    public FlowerView flowerView;
    public ImageView animImage;
    public ImageView animText;
    public int imageWidth;
    public int screenWidth;
    public boolean animStarted;

    // 收到消息时关闭页面并淡出
    public Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
            overridePendingTransition(0, R.anim.anim_fade_out);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anima);
        hideActionBar();
        flowerView = (FlowerView) findViewById(R.id.flowerview);
        //获得屏幕宽度
        WindowManager wm = getWindow().getWindowManager();
        // Screen width in pixels; it is the end point of the slide.
        screenWidth = wm.getDefaultDisplay().getWidth();
        animImage = (ImageView) findViewById(R.id.anim);
        animText = (ImageView) findViewById(R.id.anim_text);
        flowerView.start();
    }

    /**
     * Back is swallowed, so the animation chain is how this screen closes.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        flowerView.release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can arrive several times, for example after a dialog; the flag keeps the animation
        // from restarting.
        if(hasFocus && !animStarted) {
            startSnowAnimation();
            animStarted = true;
        }
    }

    /**
     * Moves the image from -imageWidth to screenWidth, so it starts fully off the left edge and
     * leaves past the right; a 300 px image on a 1080 px screen travels 1380 px in 7 seconds.
     */
    public final void startSnowAnimation() {
        // 雪花飘落动画
        animText.setVisibility(View.INVISIBLE);
        // The image's drawable must be an AnimationDrawable or this cast throws
        // ClassCastException.
        AnimationDrawable animation = (AnimationDrawable) animImage
                .getDrawable();
        animation.start();
        // 获得snow图片的宽度
        imageWidth = animImage.getDrawable().getIntrinsicWidth();
        // 根据屏幕大小和图片大小来产生平移动画效果
        TranslateAnimation trans = new TranslateAnimation(-imageWidth,
                screenWidth, 0, 0);
        // 设置动画监听
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                animImage.setVisibility(View.INVISIBLE);
                // Hiding the image first leaves only the text on screen for the last step.
                fadeInTextAndFinish();
            }
        });
        // 动画持续时间
        trans.setDuration(7 * 1000);
        // 开始动画
        animImage.startAnimation(trans);
    }

    /**
     * 显示大字并淡入推出
     */
    public final void fadeInTextAndFinish() {
        // Fades the text from transparent to opaque over 2 seconds; the end callback shows the
        // text and finishes with the fade-out transition.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                animText.setVisibility(View.VISIBLE);
                finish();
                overridePendingTransition(0, R.anim.anim_fade_out);
            }
        });
        alphaAnimation.setDuration(2000);
        animText.startAnimation(alphaAnimation);
    }
}
