/*
 * Routes taps on the four menu tiles to their screens. The three text entries first write a number
 * into the static ShayariType.selectedType, state that outlives this activity, and the write comes
 * before startActivity. The ringtones tile leaves that number as it was.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Main menu, opened by Splash_Screen. a1 opens the ringtones; a2..a4 set ShayariType.selectedType
 * to 1, 2 and 3 before opening the English shayari, Hindi shayari and Hindi status menus.
 */
public class Home extends AppCompatActivity implements View.OnClickListener {

    LinearLayout ringtonesLayout, englishLayout, hindiLayout, statusLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Every tile gets this activity as its listener, and onClick tells the tiles apart only by
        // view id. A tile whose id is missing from the switch does nothing when tapped.
        ringtonesLayout = findViewById(R.id.a1);
        ringtonesLayout.setOnClickListener(this);

        englishLayout = findViewById(R.id.a2);
        englishLayout.setOnClickListener(this);

        hindiLayout = findViewById(R.id.a3);
        hindiLayout.setOnClickListener(this);

        statusLayout = findViewById(R.id.a4);
        statusLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.a1:
                startActivity(new Intent(this, RingTonesList.class));
                break;

            case R.id.a2:
                // The values 1, 2 and 3 follow the tile order a2 to a4, and StartTest checks
                // exactly this mapping.
                ShayariType.selectedType = 1;
                startActivity(new Intent(this, Englishshayari.class));
                break;

            case R.id.a3:
                ShayariType.selectedType = 2;
                startActivity(new Intent(this, Hindishayari.class));
                break;

            case R.id.a4:
                ShayariType.selectedType = 3;
                startActivity(new Intent(this, Hindistatus.class));
                break;
        }
    }
}
