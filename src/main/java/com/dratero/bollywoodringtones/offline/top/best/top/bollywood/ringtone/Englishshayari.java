/*
 * Shows ten category tiles and, on a tap, opens AllShayariActivity with the tile's index in the
 * int extra "pos". One Intent is built in onCreate and reused for every tap. putExtra overwrites
 * the earlier "pos" before each start, so the list screen sees the latest index. Which list that
 * index selects depends on ShayariType.selectedType, which this screen never sets.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

public class Englishshayari extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept only so this activity can be attached as their click listener; onClick tells the tiles
     * apart by view id.
     */
    LinearLayout categoryLayout1, categoryLayout2, categoryLayout3, categoryLayout4, categoryLayout5,
            categoryLayout6, categoryLayout7, categoryLayout8, categoryLayout9, categoryLayout10;
    /**
     * Built once, because only its "pos" extra changes between taps.
     */
    Intent shayariIntent;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on every return from a category list.
        MyApp.getInstance().showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain views with ids a1 through a10 that can be cast to LinearLayout.
        // If findViewById returns null for any of them, the setOnClickListener call below throws.
        setContentView(R.layout.activity_main);

        shayariIntent = new Intent(this, AllShayariActivity.class);

        categoryLayout1 = findViewById(R.id.a1);
        categoryLayout1.setOnClickListener(this);

        categoryLayout2 = findViewById(R.id.a2);
        categoryLayout2.setOnClickListener(this);

        categoryLayout3 = findViewById(R.id.a3);
        categoryLayout3.setOnClickListener(this);

        categoryLayout4 = findViewById(R.id.a4);
        categoryLayout4.setOnClickListener(this);

        categoryLayout5 = findViewById(R.id.a5);
        categoryLayout5.setOnClickListener(this);

        categoryLayout6 = findViewById(R.id.a6);
        categoryLayout6.setOnClickListener(this);

        categoryLayout7 = findViewById(R.id.a7);
        categoryLayout7.setOnClickListener(this);

        categoryLayout8 = findViewById(R.id.a8);
        categoryLayout8.setOnClickListener(this);

        categoryLayout9 = findViewById(R.id.a9);
        categoryLayout9.setOnClickListener(this);

        categoryLayout10 = findViewById(R.id.a10);
        categoryLayout10.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Tile aN sends pos N-1, so a4 sends 3. A view id not listed here falls through with no
        // action.
        switch (v.getId()) {

            case R.id.a1:
                // The value is read in AllShayariActivity with getIntExtra, so it must stay an int
                // and not become a string or long.
                shayariIntent.putExtra("pos", 0);
                startActivity(shayariIntent);

                break;

            case R.id.a2:
                shayariIntent.putExtra("pos", 1);
                startActivity(shayariIntent);

                break;

            case R.id.a3:
                shayariIntent.putExtra("pos", 2);
                startActivity(shayariIntent);

                break;

            case R.id.a4:
                shayariIntent.putExtra("pos", 3);
                startActivity(shayariIntent);

                break;

            case R.id.a5:
                shayariIntent.putExtra("pos", 4);
                startActivity(shayariIntent);

                break;

            case R.id.a6:
                shayariIntent.putExtra("pos", 5);
                startActivity(shayariIntent);

                break;

            case R.id.a7:
                shayariIntent.putExtra("pos", 6);
                startActivity(shayariIntent);

                break;

            case R.id.a8:
                shayariIntent.putExtra("pos", 7);
                startActivity(shayariIntent);

                break;

            case R.id.a9:
                shayariIntent.putExtra("pos", 8);
                startActivity(shayariIntent);

                break;

            case R.id.a10:
                shayariIntent.putExtra("pos", 9);
                startActivity(shayariIntent);

                break;
        }
    }
}
