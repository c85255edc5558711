/*
 * Plays one bundled mp3 from assets/sound, named by the "soundname" extra, and shows the "ring"
 * extra as its title. The play button is a toggle. If the player is playing, the tap stops and
 * resets it. Otherwise it opens the asset, builds a new MediaPlayer over that slice of the APK and
 * starts it synchronously. The set button passes the sound name to SetRingttones, and the other
 * two buttons only show a toast. onBackPressed and onDestroy act on whichever player the field
 * holds at that moment.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class PlayScreen extends AppCompatActivity {

    ImageView playButton,previewButton,nextButton;
    TextView ringNameView,setButton;
    MediaPlayer mediaPlayer;
    String soundName,ringName;
    RelativeLayout topLayout,bottomLayout;
    AssetFileDescriptor soundFd;
    int playPosition=0;

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_screen);
        ringNameView=findViewById(R.id.txt_ringname);

        Intent i=getIntent();
        ringName=i.getStringExtra("ring");
        ringNameView.setText(ringName);
        // soundName is a bare file name, and "sound/" and ".mp3" are added around it, so a value x
        // opens assets/sound/x.mp3.
        soundName=i.getStringExtra("soundname");

        playButton =findViewById(R.id.img_play);
        nextButton =findViewById(R.id.img_next);
        previewButton =findViewById(R.id.img_preview);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PlayScreen.this,"Comming Soons",Toast.LENGTH_SHORT).show();
            }
        });
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PlayScreen.this,"Comming Soons",Toast.LENGTH_SHORT).show();
            }
        });


        Log.d("JJJJJ",soundName);

        try {
            soundFd = getAssets().openFd("sound/"+soundName+".mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A player exists before any tap, so isPlaying, onBackPressed and onDestroy always have an
        // object to call, even if nothing was ever played.
        mediaPlayer=new MediaPlayer();
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle state comes from the player rather than a flag. After a clip ends on
                // its own, isPlaying is false, so the next tap starts it again from the beginning.
                if(mediaPlayer.isPlaying()){
                    playButton.setImageResource(R.drawable.ic_play);
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }else {
                    playButton.setImageResource(R.drawable.ic_pause);
                    mediaPlayer.reset();
                    try {
                        // A new descriptor is opened for each play and closed right after
                        // setDataSource. MediaPlayer allows the caller to close it as soon as that
                        // call returns.
                        AssetFileDescriptor descriptor = getAssets().openFd("sound/"+soundName+".mp3");
                        // An asset is a slice of the APK. The descriptor's file is the whole
                        // package, and (start offset, length) selects the mp3.
                        long start = descriptor.getStartOffset();
                        long length = descriptor.getLength();

                        // The field is replaced on every play, so the stop branch and
                        // onBackPressed act on the latest player. The old one is released first.
                        mediaPlayer.release();
                        mediaPlayer = new MediaPlayer();
                        // Registered on each new player, so the icon goes back to play when a clip
                        // ends by itself, matching what the next tap will do.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                playButton.setImageResource(R.drawable.ic_play);
                            }
                        });
                        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), start, length);
                        descriptor.close();

                        // prepare is synchronous, so start runs only once the data is ready. An
                        // IOException from openFd, setDataSource or prepare is only logged.
                        mediaPlayer.prepare();
                        mediaPlayer.start();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        setButton=findViewById(R.id.txt_set);
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Passes soundName, not the display title, under the key "ring".
               Intent setRing=new Intent(PlayScreen.this, SetRingttones.class);
                setRing.putExtra("ring",soundName);
                startActivity(setRing);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        topLayout=findViewById(R.id.rel_top);
        bottomLayout=findViewById(R.id.bottomlayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever player the field holds at the end, either the first one or the last
        // one made by a play tap. soundFd is closed only if the open in onCreate succeeded.
        mediaPlayer.release();
        try {
            if (soundFd != null) soundFd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key stops playback at once; onDestroy releases the player on any route.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        // super.onBackPressed finishes the activity, which leads to onDestroy. Calling
        // overridePendingTransition after it makes the exit use the fade.
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

}
