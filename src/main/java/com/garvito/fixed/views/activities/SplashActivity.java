/*
 * Shows the splash layout fading in, then after 1200 ms opens HomeActivity with a fade and
 * finishes itself. The delayed start is posted on a handler whose pending work onDestroy clears.
 */
package com.garvito.fixed.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garvito.fixed.R;

public class SplashActivity extends BaseActivity {
    /**
     * Created while the activity is constructed on the main thread, so the delayed start runs on
     * the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        final int splashDuration = 1200;

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_effect);

        final View root = findViewById(R.id.root);
        animation.reset();
        root.clearAnimation();
        root.setAnimation(animation);
        handler.postDelayed(() -> {
            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in_effect, R.anim.fade_out_effect);
            // Finishing removes the splash, so going back from HomeActivity does not return to it.
            finish();
        }, splashDuration);
    }

    /**
     * Leaving before the delay ends drops the pending start of HomeActivity.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
