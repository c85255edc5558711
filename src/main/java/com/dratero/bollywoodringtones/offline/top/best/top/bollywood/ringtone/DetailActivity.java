/*
 * Shows the single line of text passed in the "pos" string extra and offers three actions on it:
 * copy to the clipboard, send to one fixed app package, or send to any app that takes plain text.
 * Each action reads the text back from nameView, so it acts on exactly what is displayed. The two
 * send actions append the same footer with a store link for this app. An interstitial ad is
 * offered when the screen is destroyed.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class DetailActivity extends Activity {
    TextView nameView;
    ImageView copyButton, shareButton, whatsappButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailactivity);
        copyButton=findViewById(R.id.img_copy);
        shareButton=findViewById(R.id.img_share);
        whatsappButton=findViewById(R.id.img_whatup);
        Intent i=getIntent();
        nameView=findViewById(R.id.name);
        // A missing extra gives null, which leaves the TextView empty.
        nameView.setText(i.getStringExtra("pos"));

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // "copy" is only the clip's label; the copied content is the displayed text.
                ClipData clip = ClipData.newPlainText("copy",nameView.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(DetailActivity.this,"Text copy succesfuly..",
                        Toast.LENGTH_SHORT).show();

            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // setPackage limits delivery to that one package. The footer's store link is built
                // from getPackageName, so it always names this app's own package.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,nameView.getText().toString()+"\n\nFor the best status \nhttps://play.google.com/store/apps/details?id="+getPackageName());
                // FLAG_ACTIVITY_NEW_TASK makes the receiving app start in its own task.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sendIntent);

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same text and footer as the previous action, but with no target package, so
                // Android resolves any app that accepts text/plain.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,nameView.getText().toString()+"\n\nFor the best status "+"\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sendIntent);

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Offered after super.onDestroy, as the user leaves this screen.
        MyApp.getInstance().showInterstitialAd();
    }
}
