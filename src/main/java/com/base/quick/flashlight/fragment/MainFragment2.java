/*
 * Turns on the camera flash for a chosen number of minutes and shows a countdown. While the light
 * is off, both buttons open a bottom sheet of five durations. Picking one starts a one-second
 * Timer, switches the flash on through UITools and swaps the switch image. The Timer thread lowers
 * the shared remaining-millis field, posts the countdown text to the UI thread, and posts endLight
 * once it reaches zero. endLight turns the flash off, restores the image and cancels the Timer;
 * the on/off button while lit, and onDestroy, end it early the same way.
 */
package com.base.quick.flashlight.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.quick.flashlight.R;
import com.base.quick.tools.UITools;

import java.util.Timer;
import java.util.TimerTask;

public class MainFragment2 extends Fragment {
    private View pContentView = null;
    private TextView mTextTimer = null;
    /**
     * True from the moment a duration is picked until endLight runs, and both buttons check it to
     * decide what a tap does.
     */
    private boolean mBOpenCameraHight = false;
    /**
     * Null whenever no countdown is running; endTimer cancels the Timer and sets this back to
     * null.
     */
    private Timer mPTimer = null;
    /**
     * The Timer thread writes this field and the runnables it posts to the UI thread read it.
     */
    private int nRemainingMillis = 0;

    public MainFragment2() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        pContentView = inflater.inflate(R.layout.fragment_main_fragment2, container, false);
        // Kept so startTimer can show the countdown text and endTimer can hide it.
        mTextTimer = pContentView.findViewById(R.id.timerValue);
        initBtn();
        return pContentView;
    }

    /**
     * The countdown and the light end with the screen, so no tick runs once the activity is gone.
     */
    @Override
    public void onDestroy() {
        if (mBOpenCameraHight) endLight();
        super.onDestroy();
    }

    private void initBtn(){
        if (pContentView == null)return;
        View btn1 = pContentView.findViewById(R.id.timingbtn);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.timingbtn:
                        // The timing button opens the list only while the light is off; while it
                        // is on, it shows a toast instead.
                        if (mBOpenCameraHight == false)
                            showTimingList();
                        else
                            UITools.showToast("请先关闭闪光灯");
                        break;
                }
            }
        });
        View btn2 = pContentView.findViewById(R.id.openoffbtn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch button opens the same list when off, and ends the light and the
                // countdown at once when on.
                if (mBOpenCameraHight == false)
                    showTimingList();
                else{
                    endLight();
                    endTimer();
                }
            }
        });
    }
    private void showTimingList() {
        final Dialog bottomDialog = new Dialog(getActivity(), R.style.BottomDialogStyle);
        View contentView = View.inflate(getActivity(), R.layout.view_bottomdialog1, null);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        contentView.setMinimumHeight(50);
        Window dialogWindow = bottomDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        // Half the screen height, full width, placed at the bottom, as in the other bottom sheets.
        int dialogHeight = (int)(screenHeight * 0.5);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = dialogHeight;
         // 高度
        lp.gravity = Gravity.BOTTOM;//显示的位置
        LinearLayout p1 = contentView.findViewById(R.id.row1);
        LinearLayout p2 = contentView.findViewById(R.id.row2);
        LinearLayout p3 = contentView.findViewById(R.id.row3);
        LinearLayout p4 = contentView.findViewById(R.id.row4);
        LinearLayout p5 = contentView.findViewById(R.id.row5);
        View.OnClickListener clk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is in seconds and stays 0 if no row id matches. startTimer(0) then
                // ends the light on its first, immediate tick, since 0 - 1000 = -1000.
                int nSecord = 0;
                switch (v.getId()){
                    case R.id.row1:
                        nSecord = 60;
                        break;
                    case R.id.row2:
                        nSecord = 60 * 2;
                        break;
                    case R.id.row3:
                        nSecord = 60 * 3;
                        break;
                    case R.id.row4:
                        nSecord = 60 * 4;
                        break;
                    case R.id.row5:
                        nSecord = 60 * 5;
                        break;
                }
                // Example: row3 gives 180 s, passed on as 180000 ms.
                startTimer(nSecord * 1000);
                mBOpenCameraHight = true;
                UITools.changeFlashLight(getActivity(),mBOpenCameraHight);
                toChangeSwitchBg(mBOpenCameraHight);
                bottomDialog.dismiss();
            }
        };
        dialogWindow.setAttributes(lp);
        bottomDialog.show();
        // The sheet is already showing by this point; if any of the five rows is absent, none of
        // them gets a listener.
        if (null == p1 || null == p2 || null == p3 || null == p4 || null == p5)return;
        p1.setOnClickListener(clk);p2.setOnClickListener(clk);p3.setOnClickListener(clk);p4.setOnClickListener(clk);p5.setOnClickListener(clk);

    }

    private void endLight(){
        // The flag is cleared first, so the buttons go back to opening the list.
        mBOpenCameraHight = false;
        UITools.changeFlashLight(getActivity(),mBOpenCameraHight);
        toChangeSwitchBg(mBOpenCameraHight);
        // Also hides the countdown text, because endTimer makes it GONE.
        endTimer();
    }

    private void toChangeSwitchBg(boolean nType){
        if (null == pContentView)return;
        ImageView pBTn = pContentView.findViewById(R.id.openoffbtn);
        if (pBTn != null){
            if (nType){
                pBTn.setImageResource(R.drawable.flashight_switch_deng_1);
            }else{
                pBTn.setImageResource(R.drawable.flashight_switch_deng_0);
            }
        }
    }

    private void startTimer(final int nRemainingMillis){
        // Each call makes a new Timer and keeps it in mPTimer, where endTimer can cancel it.
        mPTimer = new Timer();
        this.nRemainingMillis = nRemainingMillis;
        if (mTextTimer != null)mTextTimer.setVisibility(View.VISIBLE);
        // A delay of 0 and a period of 1000 mean the first tick comes at once. Example: 60000
        // becomes 59000 and shows "59秒", and the 60th tick, about 59 s later, reaches 0.
        mPTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainFragment2.this.nRemainingMillis -= 1000;
                // endLight is posted to the UI thread because it changes the flash and views. The
                // Timer keeps ticking until endLight's endTimer cancels it.
                if (MainFragment2.this.nRemainingMillis <= 0){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            endLight();
                        }
                    });
                }
                // Runs on every tick, including the one that reaches zero.
                setTimerView(MainFragment2.this.nRemainingMillis);
            }
        },0,1000);
    }

    private void endTimer(){
        if (mPTimer != null){
            mPTimer.cancel();
            mPTimer = null;
        }
        if (mTextTimer != null)mTextTimer.setVisibility(View.GONE);
    }

    private void setTimerView(final long millis) {
        // The runnable reads the shared field, not its millis argument, so it shows whatever value
        // the field holds when it runs on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A negative value, as after a 0-second start, leaves the text as it was.
                if (mTextTimer != null && MainFragment2.this.nRemainingMillis >= 0){
                    mTextTimer.setText(formatShowTimer(MainFragment2.this.nRemainingMillis / 1000));
                }else if (mTextTimer != null)
                    mTextTimer.setVisibility(View.VISIBLE);
            }
        });
    }

    public static String formatShowTimer(int nSecord){
        String strResut = "0秒";
        if (nSecord <= 0)return strResut;
        else if(nSecord > 60){
          int nM = nSecord / 60;
          int nSc = nSecord % 60;
            strResut = nM + "分" + nSc +"秒";
        }else{
            strResut = nSecord + "秒";
        }
        return  strResut;
    }

}
