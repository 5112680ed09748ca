/*
 * Takes feedback text from the screen and stores it locally by appending it to one preference
 * entry through BaseApplication, with "###" between entries, then closes after a short delay. Back
 * and the action bar home item close it at once.
 */
package com.base.quick.flashlight;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.base.quick.tools.UITools;

public class FeedBackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_back);

        UITools.setTitle("意见反馈",getSupportActionBar());

        Button btn_feedback = findViewById(R.id.btn_feedback);
        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field is read on each tap, so the text is whatever it holds at that moment.
                TextView text_feedback_content = findViewById(R.id.text_feedback_content);
                String content = text_feedback_content.getText().toString();

                // Only a fully empty field is rejected; text made only of spaces is saved.
                if(TextUtils.isEmpty(content)){
                    Toast.makeText(FeedBackActivity.this,"请输入反馈内容",Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(FeedBackActivity.this,"感谢您的反馈,客服会持续跟进您的问题",Toast.LENGTH_SHORT).show();

                // Reading and writing use the same key string, so the two must change together.
                String feedback = BaseApplication.mBaseApplication.getSharePreference("feedbback");
                // With "a" already stored and "b" entered, the saved value becomes "a###b".
                if(!TextUtils.isEmpty(feedback)){
                    feedback += "###";

                    feedback += content;
                }else{
                    feedback = content;
                }

                BaseApplication.mBaseApplication.saveToSharePreference("feedbback",feedback);

                // The 1.5 second delay lets the toast show before the activity closes; each
                // further tap in that time appends the text again.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        finish();
                    }
                }, 1500);
            }
        });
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
}
