/*
 * Shows the status category tiles and opens AllShayariActivity with the tapped tile's index in the
 * int extra "pos". One Intent is reused and its extra is overwritten on each tap. onCreate looks
 * up seven tiles, a1 to a7, and makes this activity their listener, while onClick also has cases
 * for ids a8 to a10. After every click, whether or not an id matched, it asks MyApp to show an
 * interstitial.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

public class Hindistatus extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only seven tiles are looked up, and these fields serve just to register this activity as
     * each tile's click listener.
     */
    LinearLayout statusLayout1, statusLayout2, statusLayout3, statusLayout4, statusLayout5,
            statusLayout6, statusLayout7;
    /**
     * Shared by all tiles; each tap replaces its "pos" extra before starting.
     */
    Intent statusIntent;

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hindistatus);
        // The layout must hold LinearLayouts a1 to a7, or the setOnClickListener calls below
        // throw.
        statusIntent = new Intent(this, AllShayariActivity.class);

        statusLayout1 = findViewById(R.id.a1);
        statusLayout1.setOnClickListener(this);

        statusLayout2 = findViewById(R.id.a2);
        statusLayout2.setOnClickListener(this);

        statusLayout3 = findViewById(R.id.a3);
        statusLayout3.setOnClickListener(this);

        statusLayout4 = findViewById(R.id.a4);
        statusLayout4.setOnClickListener(this);

        statusLayout5 = findViewById(R.id.a5);
        statusLayout5.setOnClickListener(this);

        statusLayout6 = findViewById(R.id.a6);
        statusLayout6.setOnClickListener(this);

        statusLayout7 = findViewById(R.id.a7);
        statusLayout7.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // a1 to a7 map to pos 0 to 6, matching the seven status arrays AllShayariActivity loads
        // when selectedType is neither 1 nor 2.
        switch (v.getId()) {

            case R.id.a1:
                statusIntent.putExtra("pos", 0);
                startActivity(statusIntent);
                break;

            case R.id.a2:
                statusIntent.putExtra("pos", 1);
                startActivity(statusIntent);

                break;

            case R.id.a3:
                statusIntent.putExtra("pos", 2);
                startActivity(statusIntent);

                break;

            case R.id.a4:
                statusIntent.putExtra("pos", 3);
                startActivity(statusIntent);

                break;

            case R.id.a5:
                statusIntent.putExtra("pos", 4);
                startActivity(statusIntent);

                break;

            case R.id.a6:
                statusIntent.putExtra("pos", 5);
                startActivity(statusIntent);

                break;

            case R.id.a7:
                statusIntent.putExtra("pos", 6);
                startActivity(statusIntent);

                break;

            // Continues the N-1 numbering. Only views registered in onCreate deliver clicks here.
            case R.id.a8:
                statusIntent.putExtra("pos", 7);
                startActivity(statusIntent);
                break;

            case R.id.a9:
                statusIntent.putExtra("pos", 8);
                startActivity(statusIntent);

                break;

            case R.id.a10:
                statusIntent.putExtra("pos", 9);
                startActivity(statusIntent);

                break;
        }
        // This call sits outside the switch, so it runs on every click, right after any
        // startActivity. Together with onResume, one tap can reach showInterstitialAd twice: once
        // here and once when this screen resumes.
        MyApp.getInstance().showInterstitialAd();
    }
}
