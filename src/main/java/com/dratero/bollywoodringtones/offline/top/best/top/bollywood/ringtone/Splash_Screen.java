package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class Splash_Screen extends AppCompatActivity {

    Handler handler = new Handler();

    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);

        // Opens Home after 4000 ms (4 s). finish() removes the splash from the back stack, so back
        // from Home leaves the app.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(Splash_Screen.this, Home.class);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                // close this activity
                finish();
                MyApp.getInstance().showInterstitialAd();
            }
        }, 4000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the splash (back) before the delay ends opens no Home and shows no ad.
        handler.removeCallbacksAndMessages(null);
    }
}
