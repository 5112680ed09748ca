/*
 * Shows a full-screen warning dialog whose two images trade drawables in turn. showAlarmColor
 * builds the dialog, keeps its two ImageViews in fields and calls startWarning; WarningThread then
 * posts 1 or 0 to a Handler that swaps the images. Closing the dialog by the cancel button, a
 * touch outside or Back calls endWarning, which clears mWarningState so the loop stops after its
 * current cycle.
 */
package com.base.quick.flashlight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 警报
 */
public class KLightWarning {

    /**
     * Set true by WarningThread when it runs and false by endWarning; it alone ends the loop.
     */
    protected  boolean mWarningState;

    private Context mContext = null;
    /**
     * Captured by showAlarmColor; null before that, which setBackageround tolerates.
     */
    private ImageView mImageVLight0 = null;
    private ImageView mImageVLight1 = null;

    private WarningThread mWarningThred = null;
    private View mUIPoliceLight = null;

    /**
     * 状态更新的handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int stat = msg.what;

            // 0 gives the first arrangement; every other value gives the swapped one.
            if(stat == 0){
                changeToWarning0();
            }else{
                changeToWarning1();
            }
        }
    };

    /**
     * The Handler field uses the constructing thread's Looper, so the images are changed on that
     * thread.
     */
    public KLightWarning(Context context){
        mContext = context;
    }

    public void startWarning(){

        if(mWarningThred  == null)
            mWarningThred = new WarningThread();

        if(mWarningThred != null)
            mWarningThred.start();

    }

    public void endWarning(){
        if(mWarningThred != null){
            mWarningState = false;
            if(!mWarningThred.isInterrupted()){
                mWarningThred.interrupt();
                mWarningThred = null;
            }
        }
    }

    public void showAlarmColor(){
        if(mContext  == null)
            return;

        final Dialog dialog = new Dialog(mContext, R.style.BottomDialogStyle);
        View view = View.inflate(mContext, R.layout.view_warning_light_dialog, null);
        if(view == null)
            return;

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // A touch outside or Back closes the dialog without the cancel button, and stops too.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                endWarning();
            }
        });
        view.setMinimumHeight(50);
        Window window = dialog.getWindow();
        // 获得窗口params参数
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口位置
        lp.gravity = Gravity.BOTTOM;
        Button cancle = view.findViewById(R.id.cancenbtn);

        mImageVLight0 = view.findViewById(R.id.warning0);
        mImageVLight1 = view.findViewById(R.id.warning1);

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancenbtn:
                        break;
                }
                dialog.dismiss();
                // Together with the dismiss listener, a cancel tap runs endWarning twice;
                // whichever call comes second finds mWarningThred null and does nothing.
                endWarning();
            }
        };

        window.setAttributes(lp);
        dialog.show();
        if (cancle != null) {
            cancle.setOnClickListener(clickListener);

        }


        // Started after the ImageView fields are set, so the first messages already have views to
        // change.
        startWarning();
    }

    /**
     * State 0: the first image shows bg_0 and the second bg_1; changeToWarning1 swaps them.
     */
    private void changeToWarning0(){

        setBackageround(mImageVLight0,R.drawable.flashight_warning_bg_0);
        setBackageround(mImageVLight1,R.drawable.flashight_warning_bg_1);
    }

    private void changeToWarning1(){

        setBackageround(mImageVLight0,R.drawable.flashight_warning_bg_1);
        setBackageround(mImageVLight1,R.drawable.flashight_warning_bg_0);
    }

    /**
     * Sets the ImageView's image source, not its background, and skips a null view.
     */
    private void setBackageround(ImageView imageView,int resId){
        if(imageView != null){
            imageView.setImageResource(resId);
        }

    }
    /**
     * Alternates between states 1 and 0 every 300 ms, so one full cycle lasts 600 ms. An interrupt
     * only cuts the current sleep short; the loop ends when mWarningState is cleared.
     */
    class WarningThread extends Thread{
        public void run() {
            mWarningState = true;
            // The flag is read only here, so the last message posted before the thread ends is 0
            // and the images stay in the changeToWarning0 arrangement.
            while (mWarningState) {

                mHandler.sendEmptyMessage(1);
                try{
                    sleep(300);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }

                mHandler.sendEmptyMessage(0);

                try{
                    sleep(300);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
