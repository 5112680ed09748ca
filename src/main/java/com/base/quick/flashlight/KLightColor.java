/*
 * Shows full-screen dialogs that fill one view with color. showColorScreen paints a single fixed
 * color; showAlarmColor starts a strobe in which a background PoliceThread posts color values to a
 * Handler that repaints mUIPoliceLight. The loop runs while mPoliceState is true and policeThred
 * still points at that thread; the dialog's dismiss listener clears both, and a new showAlarmColor
 * call replaces them.
 */
package com.base.quick.flashlight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class KLightColor {

    /**
     * Set true by each PoliceThread when it starts and false by dismissal or a restart; volatile
     * so the loop on the worker thread sees a change made on the UI thread.
     */
    protected volatile boolean mPoliceState;

    public static  enum KLightType{
        KType_scrren,   // 屏幕闪烁
        kType_bling     // 三色灯
    }

    private Context mContext = null;
    private View mView = null;

    /**
     * The loop compares itself with this field each cycle, so replacing or clearing it stops the
     * older thread; volatile for the same cross-thread read.
     */
    private volatile PoliceThread policeThred = null;
    private View mUIPoliceLight = null;

    /**
     * 状态更新的handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what carries the ARGB color itself, so Color.RED arrives as 0xFFFF0000, a negative
            // int, and is used as is.
            int colorCode = msg.what;
            // Null until showAlarmColor finds its colorLight1 view, so colors posted before then
            // are dropped.
            if(mUIPoliceLight != null)
                mUIPoliceLight.setBackgroundColor(colorCode);
        }
    };

    /**
     * The Handler field uses the no-argument constructor, which binds to the constructing thread's
     * Looper, so this object must be created on a thread that has one, normally the main thread.
     */
    public KLightColor(Context context){
        mContext = context;
        mView = View.inflate(context, R.layout.view_color_light_dialog,null);
    }

    /**
     * Paints color, an ARGB int, on the first light and hides the second; no thread is started,
     * and nothing is shown when there is no context.
     */
    public void showColorScreen(int color){

        if(mContext  == null)
            return;

        final Dialog dialog = new Dialog(mContext, R.style.BottomDialogStyle);
        View view = View.inflate(mContext, R.layout.view_color_light_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight(50);
        Window window = dialog.getWindow();
        // 获得窗口params参数
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口位置
        lp.gravity = Gravity.BOTTOM;
        Button cancle = view.findViewById(R.id.cancenbtn);
        View light1 = view.findViewById(R.id.colorLight1);
        View light2 = view.findViewById(R.id.colorLight2);
        if(light1 != null){
            light1.setVisibility(View.VISIBLE);
            light1.setBackgroundColor(color);
        }

        if(light2 != null){
            light2.setVisibility(View.GONE);
        }

        // Every click dismisses the dialog whatever the view's id.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancenbtn:
                        break;
                }

                dialog.dismiss();
            }
        };

        // The attributes are applied before show, so the dialog opens filling the screen.
        window.setAttributes(lp);
        dialog.show();
        if (cancle != null) {
            cancle.setOnClickListener(clickListener);
        }
    }

    public void showAlarmColor(){
        if(mContext  != null) {

            final Dialog dialog = new Dialog(mContext, R.style.BottomDialogStyle);
            View view = View.inflate(mContext, R.layout.view_color_light_dialog, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            // However the dialog closes (cancel, a touch outside, Back), its strobe ends.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    mPoliceState = false;
                    policeThred = null;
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
            View light1 = view.findViewById(R.id.colorLight1);
            View light2 = view.findViewById(R.id.colorLight2);
            if(light1 != null){
                light1.setVisibility(View.VISIBLE);
                light1.setBackgroundColor(Color.BLACK);
                // Points the Handler at this dialog's view, so a later call takes over painting
                // from an earlier dialog.
                mUIPoliceLight = light1;
            }

            if(light2 != null){
                light2.setVisibility(View.GONE);
            }
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.cancenbtn:
                            break;
                    }
                    dialog.dismiss();
                }
            };

            window.setAttributes(lp);
            dialog.show();
            if (cancle != null) {
                cancle.setOnClickListener(clickListener);
                // Dropping the earlier thread ends its strobe loop, even though the new thread
                // started below sets the shared flag back to true when it runs.
                mPoliceState = false;
                if(policeThred != null){
                    if(!policeThred.isInterrupted()){
                        policeThred.interrupt();
                        policeThred= null;
                    }
                }
            }
        }

        // This runs even when mContext is null; the thread then posts colors that the Handler
        // drops while mUIPoliceLight is null.
        if(policeThred == null){
            policeThred = new PoliceThread();
        }

        // A Thread can start only once; after dismissal the field is null, so the next call builds
        // a fresh PoliceThread.
        if(policeThred != null)
            policeThred.start();

    }

    /**
     * Cycles blue, black, red, black for 100 ms each, so one full cycle lasts 400 ms. It loops
     * until mPoliceState is cleared or policeThred no longer holds it; an interrupt only cuts the
     * current sleep short.
     */
    class PoliceThread extends Thread{
        public void run() {
            mPoliceState = true;
            // Both conditions are checked only here, so after a stop the current cycle still
            // finishes and up to three more colors are posted.
            while (mPoliceState && policeThred == this) {

                mHandler.sendEmptyMessage(Color.BLUE);
                try{
                    sleep(100);
                }catch (InterruptedException e){
                    // An interrupted sleep is logged and the next color follows at once.
                    e.printStackTrace();
                }

                mHandler.sendEmptyMessage(Color.BLACK);

                try{
                    sleep(100);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }

                mHandler.sendEmptyMessage(Color.RED);

                try{
                    sleep(100);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(Color.BLACK);
                try{
                    sleep(100);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
