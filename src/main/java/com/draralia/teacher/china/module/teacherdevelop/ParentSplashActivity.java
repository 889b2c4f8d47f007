/*
 * Shows a splash image that fades in over 1.5 seconds while a countdown label ticks once a second
 * for six seconds, then opens ParentCenterActivity and closes. Tapping the countdown label skips
 * straight ahead. onDestroy cancels the timer, so after a skip it cannot fire again.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;

public class ParentSplashActivity extends BaseActivity {
    ImageView adverImage;
    TextView timeTick;

    private AlphaAnimation alphaAniShow;
    private AlphaAnimation alphaAniHide;

    private CountDownTimer playTime;

    @Override
    protected void bindFinish() {
        alphaAnimation();
        adverImage.startAnimation(alphaAniShow);
        // A six-second timer with a one-second tick interval drives both the countdown label and
        // the final jump.
        playTime = new CountDownTimer(6 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time: 5999 ms left shows as 5s after
                // the jump text.
                timeTick.setText(getResources().getString(R.string.teacher_jump) + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(ParentSplashActivity.this, ParentCenterActivity.class);
                startActivity(intent);
                finish();
                cancel();
            }
        };
        playTime.start();
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_tick:
                startActivity(new Intent(this, ParentCenterActivity.class));
                finish();
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_praent_splash;
    }

    private void alphaAnimation() {
        //引导页显示动画
        alphaAniShow = new AlphaAnimation(0.0f, 1.0f);
        alphaAniShow.setDuration(1500);

        alphaAniHide = new AlphaAnimation(1.0f, 0.0f);
        alphaAniHide.setDuration(1500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills adverImage and timeTick and attaches the label's click handler.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // playTime is still null if bindFinish never ran.
        if (playTime != null) {
            playTime.cancel();
        }
    }
}
