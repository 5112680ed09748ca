/*
 * Shows the default layout for a moment, then starts WelcomeActivity and finishes itself, so
 * pressing Back from the welcome screen does not return here.
 */
package com.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jiuzhou.gamehall.R;

import netfilm.com.addownload.sq.WelcomeActivity;

public class defatultActivity extends  AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        startActivity(new Intent(defatultActivity.this, WelcomeActivity.class));
        finish();
    }
}
