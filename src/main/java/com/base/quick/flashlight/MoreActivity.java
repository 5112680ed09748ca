/*
 * Shows four light modes on one screen: a warning light, a bottom sheet of six screen colors, an
 * SOS signal toggle, and an alarm color effect. The warning and color effects get a new
 * KLightWarning or KLightColor on every tap and keep nothing here. SOS instead runs through one
 * KLightSOS held in a field, together with an on/off flag. Each SOS tap flips the flag, starts or
 * ends the signal and swaps the button image to match. Back, the Up arrow and onDestroy all end a
 * running SOS before the screen goes.
 */
package com.base.quick.flashlight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.base.quick.tools.UITools;

public class MoreActivity extends AppCompatActivity {
    /**
     * Created on the first SOS tap and then reused. Back, Up and onDestroy all stop it, so the
     * signal does not keep running after this screen closes or is recreated.
     */
    private KLightSOS pLightSOS = null;
    /**
     * True while SOS is on. Only toChangeSOSLight changes it, so the next tap always does the
     * opposite of the last one.
     */
    private Boolean mBLightSOS = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView, which looks up the four buttons in it.
        setContentView(R.layout.activity_more);
        setTitle();
        initView();
    }

    @Override
    protected void onDestroy() {
        // pLightSOS stays null until the first SOS tap, so the check skips endSos when SOS was
        // never used.
        if (pLightSOS != null)pLightSOS.endSos();
        super.onDestroy();
    }

    private void setTitle() {
        UITools.setTitle("更多",getSupportActionBar());
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is acted on, but the method returns true for every key code, so every key is
        // reported as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pLightSOS != null)pLightSOS.endSos();
            finish();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen the same way Back does, ending SOS first.
        if (item.getItemId() == android.R.id.home) {
            if (pLightSOS != null)pLightSOS.endSos();
            finish();
        }
        return true;
    }

    private void initView(){
        View p1 = findViewById(R.id.deng1);
        View p2 = findViewById(R.id.deng2);
        View p3 = findViewById(R.id.deng3);
        View p4 = findViewById(R.id.deng4);
        // One listener serves all four buttons and picks the action by the tapped view's id.
        View.OnClickListener clk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.deng1:
                        showWarningLight();
                        break;
                    case R.id.deng2:
                        showColorList();
                        break;
                    case R.id.deng3:
                        toChangeSOSLight();
                        break;
                    case R.id.deng4:
                        showPoliceColor();
                        break;
                }
            }
        };

        // If any of the four views is missing from the layout, none of them gets the listener.
        if (null == p1 || null == p2 || null == p3 || null == p4)return;
        p1.setOnClickListener(clk);p2.setOnClickListener(clk);p3.setOnClickListener(clk);p4.setOnClickListener(clk);


    }

    private void showColorList() {
        // A new bottom sheet is built on each call, and a tap outside it closes it.
        final Dialog bottomDialog = new Dialog(MoreActivity.this, R.style.BottomDialogStyle);
        View contentView = View.inflate(MoreActivity.this, R.layout.view_bottomdialog2, null);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        contentView.setMinimumHeight(50);
        Window dialogWindow = bottomDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        // The sheet takes half the screen height: a 1920 px display gives a 960 px sheet, full
        // width, placed at the bottom.
        int dialogHeight = (int) (screenHeight * 0.5);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = dialogHeight;
        lp.gravity = Gravity.BOTTOM;
        View p1 = contentView.findViewById(R.id.themeColor1);
        View p2 = contentView.findViewById(R.id.themeColor2);
        View p3 = contentView.findViewById(R.id.themeColor3);
        View p4 = contentView.findViewById(R.id.themeColor4);
        View p5 = contentView.findViewById(R.id.themeColor5);
        View p6 = contentView.findViewById(R.id.themeColor6);

        View.OnClickListener clk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // White stays as the color if the id matches none of the six swatches; each case
                // sets a fixed ARGB value whose top byte 0xff makes it fully opaque.
                int nColor = Color.WHITE;
                switch (v.getId()){
                    case R.id.themeColor1:
                        nColor = 0xfffc0001;
                        break;
                    case R.id.themeColor2:
                        nColor = 0xffffbb33;
                        break;
                    case R.id.themeColor3:
                        nColor = 0xff9fff04;
                        break;
                    case R.id.themeColor4:
                        nColor = 0xff01ffce;
                        break;
                    case R.id.themeColor5:
                        nColor = 0xff0008ff;
                        break;
                    case R.id.themeColor6:
                        nColor = 0xfffc00b8;
                        break;
                }
                // The chosen color is shown first, then the sheet closes.
                showMoreColor(nColor);
                bottomDialog.dismiss();
            }
        };



        // The size and gravity only take effect once written back to the window, and this happens
        // before show.
        dialogWindow.setAttributes(lp);
        bottomDialog.show();
        // The listeners are attached after the sheet is shown; this check covers p1 to p5, and if
        // any of them is absent, no swatch gets a listener.
        if (null == p1 || null == p2 || null == p3 || null == p4 || null == p5)return;
        p1.setOnClickListener(clk);p2.setOnClickListener(clk);p3.setOnClickListener(clk);p4.setOnClickListener(clk);p5.setOnClickListener(clk);p6.setOnClickListener(clk);
    }

    private void showMoreColor(int nColor){
        new KLightColor(this).showColorScreen(nColor);
    }

    private void showPoliceColor(){
        new KLightColor(this).showAlarmColor();
    }

    private void showWarningLight() {
        new KLightWarning(this).showAlarmColor();
    }

    private void toChangeSOSLight() {
        // The SOS object is made on the first tap and then reused, so later taps, Back, Up and
        // onDestroy all stop the same instance.
        if (pLightSOS == null)pLightSOS = new KLightSOS(this);
        mBLightSOS = !mBLightSOS;
        if (mBLightSOS)
            pLightSOS.startSos();
        else
            pLightSOS.endSos();
        // The button image always follows the flag that was just flipped.
        toChangeSwitchBg(mBLightSOS);
    }

    private void toChangeSwitchBg(boolean nType){
        // deng3 is the same SOS button that triggered the toggle, read here as an ImageView so its
        // picture can be swapped.
        ImageView pImageView = findViewById(R.id.deng3);
        if (pImageView != null){
            if (nType){
                pImageView.setImageResource(R.drawable.flashight_switch_sos_1);
            }else{
                pImageView.setImageResource(R.drawable.flashight_switch_sos_0);
            }
        }
    }
}
