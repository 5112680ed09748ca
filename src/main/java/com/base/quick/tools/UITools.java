package com.base.quick.tools;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.support.v7.app.ActionBar;
import android.widget.Toast;

import com.base.quick.flashlight.BaseApplication;

public class UITools {

    /**
     * Shows the title with the Up arrow, which each screen handles as android.R.id.home.
     */
    public static void setTitle(String title, ActionBar actionBar) {
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public static void showToast(String text) {
        Toast.makeText(BaseApplication.mBaseApplication, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns the torch of the first camera on or off.
     */
    public static void changeFlashLight(Context context, boolean open) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            manager.setTorchMode(manager.getCameraIdList()[0], open);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
