/*
 * Shows one category of shayari or status lines as a scrolling list and opens the tapped line in
 * DetailActivity. Two inputs pick the list from string-array resources. The first is the static
 * ShayariType.selectedType, which must already hold the wanted mode when this activity is created.
 * The second is the int extra "pos", which Englishshayari, Hindishayari and Hindistatus send as
 * the tapped tile's index. The inner ShayariAdapter binds each string to a recycled row, and an
 * interstitial ad is offered on every resume and after each tap.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class AllShayariActivity extends AppCompatActivity {


    private ListView listView;
    private ShayariAdapter adapter;
    /**
     * Text of the chosen category. The adapter and the click listener both index this one array,
     * so row position n always maps to shayaris[n].
     */
    private String[] shayaris;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alllistview);

        listView = findViewById(R.id.allsouth);
        // getIntExtra falls back to 0 when the extra is absent, so a launch without "pos" shows
        // the first category of the current mode.
        Intent i = getIntent();
        // 1 = English shayari, 2 = Hindi shayari, anything else = Hindi status
        if (ShayariType.selectedType == 1) {
            // Ten categories, pos 0 to 9, each loaded from resources once per onCreate; for
            // example pos 2 gives English_funny_shayari.
            switch (i.getIntExtra("pos", 0)) {
                case 0:
                    shayaris = getResources().getStringArray(R.array.English_love_shayari);
                    break;
                case 1:
                    shayaris = getResources().getStringArray(R.array.English_romantic_shayari);
                    break;
                case 2:
                    shayaris = getResources().getStringArray(R.array.English_funny_shayari);
                    break;
                case 3:
                    shayaris = getResources().getStringArray(R.array.English_Friend_shayari);
                    break;
                case 4:
                    shayaris = getResources().getStringArray(R.array.English_miss_you_shayari);
                    break;
                case 5:
                    shayaris = getResources().getStringArray(R.array.English_sad_shayari);
                    break;
                case 6:
                    shayaris = getResources().getStringArray(R.array.English_Funny_Attitude_shayari);
                    break;
                case 7:
                    shayaris = getResources().getStringArray(R.array.English_Attitude_shayari);
                    break;
                case 8:
                    shayaris = getResources().getStringArray(R.array.English_propose_shayari);
                    break;
                case 9:
                    shayaris = getResources().getStringArray(R.array.English_birthday_shayari);
                    break;
            }
        } else if (ShayariType.selectedType == 2) {
            // Same range 0 to 9, but the categories come in a different order than in the English
            // branch, so pos 2 here loads Hindi_sad_shayari rather than a funny list.
            switch (i.getIntExtra("pos", 0)) {
                case 0:
                    shayaris = getResources().getStringArray(R.array.Hindi_love_shayari);
                    break;
                case 1:
                    shayaris = getResources().getStringArray(R.array.Hindi_romantic_shayari);
                    break;
                case 2:
                    shayaris = getResources().getStringArray(R.array.Hindi_sad_shayari);
                    break;
                case 3:
                    shayaris = getResources().getStringArray(R.array.Hindi_friend_shayari);
                    break;
                case 4:
                    shayaris = getResources().getStringArray(R.array.Hindi_bewafa_shayari);
                    break;
                case 5:
                    shayaris = getResources().getStringArray(R.array.Hindi_funny_shayari);
                    break;
                case 6:
                    shayaris = getResources().getStringArray(R.array.Hindi_valentine_shayari);
                    break;
                case 7:
                    shayaris = getResources().getStringArray(R.array.Hindi_judai_shayari);
                    break;
                case 8:
                    shayaris = getResources().getStringArray(R.array.Hindi_morning_shayari);
                    break;
                case 9:
                    shayaris = getResources().getStringArray(R.array.Hindi_night_shayari);
                    break;
            }
        } else {
            // Only seven status categories, pos 0 to 6.
            switch (i.getIntExtra("pos", 0)) {
                case 0:
                    shayaris = getResources().getStringArray(R.array.Hindi_love_status);
                    break;
                case 1:
                    shayaris = getResources().getStringArray(R.array.Hindi_attitude_status);
                    break;
                case 2:
                    shayaris = getResources().getStringArray(R.array.Hindi_funny_status);
                    break;
                case 3:
                    shayaris = getResources().getStringArray(R.array.Hindi_friend);
                    break;
                case 4:
                    shayaris = getResources().getStringArray(R.array.Hindi_Sad_status);
                    break;
                case 5:
                    shayaris = getResources().getStringArray(R.array.Hindi_breakup_status);
                    break;
                case 6:
                    shayaris = getResources().getStringArray(R.array.Hindi_life_status);
                    break;
            }
        }

        // The adapter holds a reference to this same array, not a copy, so rows and click lookups
        // stay in step.
        adapter = new ShayariAdapter(shayaris, this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(AllShayariActivity.this, DetailActivity.class);
                // The tapped string itself is sent under the key "pos", and DetailActivity reads
                // it as a string extra. Concatenating with "" turns a null entry into the text
                // "null".
                i.putExtra("pos", "" + shayaris[position]);
                startActivity(i);
                // The ad call comes after startActivity. showInterstitialAd does nothing unless an
                // ad has finished loading.
                MyApp.getInstance().showInterstitialAd();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return to this list, including coming back from
        // DetailActivity, whose onDestroy also offers an ad.
        MyApp.getInstance().showInterstitialAd();
    }

    /**
     * Holds only the array. getCount returns items.length, so an empty array gives an empty list.
     * Because the class is a non-static inner class, getView can use the enclosing activity's
     * getLayoutInflater.
     */
    public class ShayariAdapter extends BaseAdapter {
        String[] items;
        public Context context;

        private ShayariAdapter(String[] items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.items.length;
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Rows are recycled. A view is inflated only when the list has none to reuse, and its
            // TextView is cached in a ViewHolder tag so later binds skip findViewById.
            if (convertView == null) {

                convertView = getLayoutInflater().inflate(R.layout.foralllistitem, null);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.titleeducation);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Runs on both paths, because a recycled row still shows the text of the position it
            // last held.
            holder.titleView.setText(items[position]);
            return convertView;
        }

        public class ViewHolder {
            TextView titleView;

        }
    }
}
