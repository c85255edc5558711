/*
 * Lists the ringtone names and opens PlayScreen for the tapped row, passing the matching sound
 * name, position and display name as extras. On creation it also runs a permission chain: below
 * API 23 it goes straight to the system-settings write check, otherwise a saved "permission" flag
 * chooses between that check and a runtime request under code 5. A granted code-5 result saves the
 * flag and posts a handler message whose callback runs the write check; when the app cannot write
 * system settings, a dialog offers the manage-write-settings screen. A second request code,
 * REQUEST_CONTACTS, starts a contact-ringtone SetRingtoneTask once both contacts permissions come
 * back granted.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RingTonesList extends AppCompatActivity {

    RelativeLayout topLayout, bottomLayout;
    ListView listView;
    RingAdapter adapter;
    /**
     * Parallel arrays read from resources: soundNames[i] belongs to ringNames[i], so soundNames
     * needs at least as many entries as the list shows, or a tap on a later row indexes past its
     * end.
     */
    private String[] ringNames, soundNames;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;


    /**
     * The field is initialised while the activity is constructed on the main thread, so
     * PermissionCallback runs there; message 0 comes from a granted code-5 result.
     */
    Handler handler = new Handler(new PermissionCallback());

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so returning from
        // PlayScreen calls it again too.
        MyApp.getInstance().showInterstitialAd();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_tones_list);
        topLayout = findViewById(R.id.rel_top);
        bottomLayout = findViewById(R.id.bottomlayout);

        ringNames = getResources().getStringArray(R.array.Ringname);
        soundNames = getResources().getStringArray(R.array.soundname);



        listView = findViewById(R.id.listview);
        adapter = new RingAdapter(ringNames, this);
        listView.setAdapter(adapter);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        // Before API 23 there are no runtime requests and ensureWritePermission does nothing. From
        // API 23 a flag saved by an earlier grant skips the request; without it checkPermission
        // makes one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ensureWritePermission();
        } else {
            if (prefs.getBoolean("permission", false)) {
                ensureWritePermission();
            } else {
                checkPermission();
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(RingTonesList.this, PlayScreen.class);
                // The "" + concatenation turns a null entry into the text "null" instead of
                // passing null.
                intent.putExtra("soundname", "" + soundNames[position]);
                intent.putExtra("position", position);
                intent.putExtra("ring", ringNames[position]);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    //back press
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, which finishes the activity, so leaving fades the same way as opening
        // PlayScreen.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }



    @TargetApi(23)
    public void checkPermission() {
        int perm = checkSelfPermission(Manifest.permission.WRITE_SETTINGS);
        List<String> permissionsList = new ArrayList<>();

        if (perm != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 5 routes the answer to the first case of onRequestPermissionsResult.
        if (!permissionsList.isEmpty())
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    5);
        // The answer to the request above arrives later, so this flag reflects only grants saved
        // earlier; on a first run it is false here and the write check waits for the handler
        // message.
        if (prefs.getBoolean("permission", false))
            ensureWritePermission();
    }

    //Ensure WRITE_SETTINGS
    private void ensureWritePermission() {
        // Settings.System.canWrite exists from API 23; below that this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {

                showPermissionDialog();
            }
        }
    }

    //show permission dialog
    @TargetApi(23)
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.sys_permission));
        builder.setMessage(getString(R.string.permission_msg));
        // ok opens the system page where write-settings access is toggled for this package; cancle
        // only closes the dialog.
        builder.setPositiveButton("ok", new ManageSettingsListener());
        builder.setNegativeButton("cancle", new CancelListener());
        builder.create().show();
    }

    class ManageSettingsListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent;
            intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI opens the settings screen on this app's own entry.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);

        }
    }

    class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Code 5 is the request made in checkPermission. REQUEST_CONTACTS is the contacts request.
        switch (requestCode) {
            case 5:
                // If request is cancelled, the result arrays are empty.
                for (int i = 0; i < permissions.length; i++) {
                    // granted
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // A grant saves the flag and posts message 0, so the write check runs
                        // after this callback returns rather than inside it.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("permission", true);
                        editor.apply();
                        handler.sendEmptyMessage(0);
                    }
                    // denied
                    else if (grantResults[i] == PackageManager.PERMISSION_DENIED
                            && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        // A denial runs checkPermission again, which makes a new request,
                        // only while the system still shows it (not after don't-ask-again).
                        checkPermission();
                    }
                }
                break;
            // Reads results in the order READ_CONTACTS, WRITE_CONTACTS, as
            // requestContactPermissions asks for them. With both granted, a target-100 task copies
            // the raw sound named by ShayariType.resourceName and receives the stored "url"
            // preference; otherwise the pair is requested again. An empty array, as after a
            // cancelled request, does nothing.
            case REQUEST_CONTACTS:
                if (grantResults.length > 0) {
                    boolean readContactsGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeContactsGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (readContactsGranted && writeContactsGranted) {
                        new SetRingtoneTask(ShayariType.resourceName, "", prefs.getString("url", null), 100, RingTonesList.this
                        ).execute("");
                    } else
                        requestContactPermissions();

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // Request code for the contacts permissions
    private static final int REQUEST_CONTACTS = 1;

    /**
     * Both contact permissions are requested together under REQUEST_CONTACTS (1).
     */
    public void requestContactPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS},
                REQUEST_CONTACTS);
    }


    class PermissionCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Acts on message 0 only while the flag is saved; returning false lets Handler's own
            // handleMessage run as well, and the base Handler's version is empty.
            if (msg.what == 0 && prefs.getBoolean("permission", false)) {
                ensureWritePermission();
            }

            return false;
        }
    }

    public class RingAdapter extends BaseAdapter {
        public Context context;
        String[] names;

        /**
         * Private, so only RingTonesList constructs it; the names array is kept by reference.
         */
        private RingAdapter(String[] names, Context context) {
            this.names = names;
            this.context = context;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the name; callers that need the name index the
            // array.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View view = convertView;
            if (convertView == null) {
                // A row is inflated only when there is none to recycle, and its holder caches the
                // TextView so recycled rows skip findViewById. With a null parent the row root's
                // layout params are ignored.
                view = getLayoutInflater().inflate(R.layout.ring_item, null);
                ViewHolder holder = new ViewHolder();
                holder.nameView = view.findViewById(R.id.txt_ring_name);
                view.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();

            holder.nameView.setText(names[position]);

            return view;
        }

        public class ViewHolder {
            TextView nameView;
        }
    }
}
