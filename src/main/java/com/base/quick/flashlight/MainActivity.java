/*
 * Inflates the main layout and makes each of three buttons start its own screen by an explicit
 * Intent; the ids must exist in that layout, as they are looked up right after setContentView.
 */
package com.base.quick.flashlight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Main screen: the layout holds MainFragment1 and MainFragment2, and three buttons open the
 * other screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        openOnClick(R.id.moreBtn, MoreActivity.class);
        openOnClick(R.id.aboutBtn, AboutActivity.class);
        openOnClick(R.id.feedbackBtn, FeedBackActivity.class);
    }

    /**
     * The screen parameter is final so the anonymous listener can capture it. A missing id makes
     * findViewById return null and fail here, inside onCreate.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
