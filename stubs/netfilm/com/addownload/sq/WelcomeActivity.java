// Stand-in for the ad SDK's splash screen: it shows no ad, opens the jump activity and finishes.
package netfilm.com.addownload.sq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, DataManager.jumpActivity));
        finish();
    }
}
