/*
 * Shows a blinking label and, after 2.5 seconds, runs SplashToSkipTask on the main thread's
 * handler. Pressing back removes that pending task before the default back handling, so the task
 * does not run after the user has left.
 */
package com.valridor.ringtonemaker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.ringtone.editor.listeners.SplashToSkipTask;

import com.valridor.ringtonemaker.R;

public class SplashActivity extends Activity {
    public TextView blinkText;
    public Handler handler;
    public Runnable delayedRunnable;

    @Override
    public void onBackPressed() {
        // Cancels the delayed task if it has not yet run.
        this.handler.removeCallbacks(this.delayedRunnable);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Animation blinkAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.animation_blink);
        this.blinkText = findViewById(R.id.txt_ring);
        this.blinkText.startAnimation(blinkAnim);
        // The no-argument Handler binds to the current thread's looper, which here is the main
        // thread.
        this.handler = new Handler();
        this.delayedRunnable = new SplashToSkipTask(this);
        // Delay in milliseconds before the task runs.
        this.handler.postDelayed(this.delayedRunnable, 2500);
    }
}
