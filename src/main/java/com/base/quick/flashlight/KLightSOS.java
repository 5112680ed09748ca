/*
 * Blinks the camera flashlight in a repeating on/off rhythm: SosThread posts 1 for on and 0 for
 * off to a Handler, which calls UITools.changeFlashLight with the matching state. startSos and
 * endSos control the loop through the shared volatile fields mSosState and mSosThred.
 */
package com.base.quick.flashlight;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.base.quick.tools.UITools;

public class KLightSOS {

    protected volatile boolean mSosState;

    private Context mContext = null;

    private volatile SosThread mSosThred = null;
    private View mUIPoliceLight = null;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int state = msg.what;

            // Only 1 turns the light on; any other value turns it off.
            boolean isOpenFlashlight = state == 1;
            UITools.changeFlashLight(mContext,isOpenFlashlight);

        }
    };

    /**
     * The Handler field uses the constructing thread's Looper, so create this object on a thread
     * that has one.
     */
    public KLightSOS(Context context) {

        mContext = context;
    }

    /**
     * A new SosThread is made only when none is held; after endSos the field is null, so the next
     * call gets a fresh thread.
     */
    public void startSos(){

        if(mSosThred == null)
            mSosThred = new SosThread();

        if(mSosThred != null)
            mSosThred.start();
    }

    /**
     * The loop checks these fields only at the top of a cycle, whose last message is 0, so the
     * light is left off when it ends.
     */
    public void endSos(){
        if(mSosThred != null){
            mSosState = false;
            if(!mSosThred.isInterrupted()){
                mSosThred.interrupt();
                mSosThred = null;
            }
        }
    }

    /**
     * One cycle is on 100 ms, off 200 ms, on 300 ms, off 150 ms, which is 750 ms in total. It
     * repeats until endSos clears mSosState or mSosThred no longer holds it, so a thread that a
     * quick stop and start replaced ends too.
     */
    class SosThread extends Thread{
        public void run() {
            mSosState = true;
            while (mSosState && mSosThred == this) {

                mHandler.sendEmptyMessage(1);
                try{
                    sleep(100);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }

                mHandler.sendEmptyMessage(0);

                try{
                    sleep(200);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }

                mHandler.sendEmptyMessage(1);

                try{
                    sleep(300);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }

                mHandler.sendEmptyMessage(0);
                try{
                    sleep(150);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }

    }
}
