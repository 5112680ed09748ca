/*
 * Shows an about screen with a fixed title and one line of text built from the installed version
 * name and the MTA_CHANNEL manifest metadata. The Back key and the action bar home item both just
 * finish the activity.
 */
package com.base.quick.flashlight;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.base.quick.tools.UITools;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        setTitle();
        setVersion();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The home item finishes the activity but still returns the superclass result rather than
     * true.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    void setTitle() {
        String title = "关于我们";
        UITools.setTitle(title,getSupportActionBar());
    }

    void setVersion() {
        TextView text_version = findViewById(R.id.text_version);

        String channel = "";
        PackageManager pm = getPackageManager();
        // This fallback stays only if getPackageInfo throws; once that call succeeds, a failure
        // reading the metadata keeps the real version name and an empty channel.
        String vName = "1.0.1";
        PackageInfo info;
        try {
            info = pm.getPackageInfo(this.getPackageName(), 0);
            vName = info.versionName;

            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            if(appInfo != null && appInfo.metaData != null){
                channel = appInfo.metaData.getString("MTA_CHANNEL","");

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // For channel "abc" and version "2.0" this shows "app_android_abc 2.0"; with no
        // MTA_CHANNEL entry it shows "app_android_ 2.0".
        text_version.setText("app_android_"+channel+" "+vName);

    }
}
