/*
 * Applies the sound named by the "ring" extra as call ringtone, alarm, notification or one
 * contact's ringtone through four image buttons, and a tapped button starts a SetRingtoneTask with
 * the matching target. A button starts the task only when the app can write system settings
 * (checked from API 23) and holds a contacts permission; otherwise it shows the write-settings
 * dialog or requests READ_CONTACTS and WRITE_CONTACTS. onCreate runs the same permission chain as
 * the ringtone list and uses the same "permission" key in the default preferences. For the contact
 * target the task starts a picker with request code 1, and onActivityResult writes
 * ShayariType.ringtoneUri into the chosen contact's custom ringtone.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SetRingttones extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout toolbar, bottomLayout;
    ImageView callImage, alarmImage, notificationImage, contactImage;
    SharedPreferences prefs;
    /**
     * Read from the "ring" extra and passed to SetRingtoneTask as the raw resource name, so it
     * must name a file in res/raw; getStringExtra gives null when the extra is missing.
     */
    String soundName;
    SharedPreferences.Editor editor;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after onCreate and the return from the
        // contact picker.
        MyApp.getInstance().showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ringttones);
        soundName = getIntent().getStringExtra("ring");
        toolbar = findViewById(R.id.toolbar);
        bottomLayout = findViewById(R.id.bottomlayout);

        callImage = findViewById(R.id.img_call);
        alarmImage = findViewById(R.id.img_alarm);
        notificationImage = findViewById(R.id.img_notification);
        contactImage = findViewById(R.id.img_contact);

        callImage.setOnClickListener(this);
        alarmImage.setOnClickListener(this);
        notificationImage.setOnClickListener(this);
        contactImage.setOnClickListener(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        // Same branching as in RingTonesList: below API 23 only the write check runs, and it does
        // nothing there; from API 23 the saved flag chooses between that check and a code-5
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ensureWritePermission();
        } else {
            if (prefs.getBoolean("permission", false)) {
                ensureWritePermission();
            } else {
                checkPermission();
            }
        }
    }


    @TargetApi(23)
    public void checkPermission() {
        int perm = checkSelfPermission(Manifest.permission.WRITE_SETTINGS);
        List<String> permissionsList = new ArrayList<>();

        if (perm != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!permissionsList.isEmpty())
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    5);
        // The code-5 answer comes back asynchronously, so this flag reflects only grants saved
        // earlier; a new grant reaches ensureWritePermission through the handler instead.
        if (prefs.getBoolean("permission", false))
            ensureWritePermission();
    }


    //Ensure WRITE_SETTINGS
    private void ensureWritePermission() {
        // canWrite exists from API 23, so older versions skip the dialog.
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
        // ok opens the manage-write-settings page for this package; cancle only closes the dialog,
        // and the tapped button stays unapplied until it is tapped again after access is granted.
        builder.setPositiveButton("ok", new ManageSettingsListener());
        builder.setNegativeButton("cancle", new CancelListener());
        builder.create().show();
    }

    class ManageSettingsListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent;
            intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    //Get reslut to select Contact
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the contact picker that SetRingtoneTask starts for target 100 with
        // this activity as host. A cancelled pick returns something other than RESULT_OK, and
        // nothing changes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                // Queries the URI the picker returned; the first row is the picked contact.
                Cursor cursor = getContentResolver().query(data.getData(), new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID);
                String contactId = cursor.getString(columnIndex);
                columnIndex = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
                String name = cursor.getString(columnIndex);
                cursor.close();
                ContentValues values = new ContentValues();
                // SetRingtoneTask sets ShayariType.ringtoneUri just before it starts the picker,
                // so it holds the MediaStore URI of the copied file.
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ShayariType.ringtoneUri);
                // The contact is selected by an _ID clause built as text: for contactId 42 the
                // selection reads "_id = 42".
                getContentResolver().update(
                        ContactsContract.Contacts.CONTENT_URI,
                        values, ContactsContract.Contacts._ID + " = " + contactId, null);
                Toast.makeText(this, "set contact successful", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                // An exception in the query or update, including a result that carries no data,
                // shows its message in place of the success toast.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Only code 5 is handled here. A contacts result (REQUEST_CONTACTS) goes to default, and
        // the user taps the button again to go on.
        switch (requestCode) {
            case 5:
                // If request is cancelled, the result arrays are empty.
                for (int i = 0; i < permissions.length; i++) {
                    // granted
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // Writes the flag that RingTonesList also reads, then posts message 0 so
                        // the write check runs after this callback returns.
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

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Declared below its use in onRequestPermissionsResult, but field initialisers run during
     * construction, so it exists before any callback arrives.
     */
    Handler handler = new Handler(new PermissionCallback());

    class PermissionCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Acts on message 0 only while the flag is saved; returning false lets the base
            // Handler's empty handleMessage run too.
            if (msg.what == 0 && prefs.getBoolean("permission", false)) {
                ensureWritePermission();
            }

            return false;
        }
    }


    //Click Listener
    @Override
    public void onClick(View view) {
        // The four cases share one pattern and differ only in target: TYPE_RINGTONE, TYPE_ALARM,
        // TYPE_NOTIFICATION, or 100 for a contact. Below API 23 only the contacts check gates the
        // task; from API 23 the settings-write check comes first.
        switch (view.getId()) {
            case R.id.img_call:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (hasContactPermission()) {
                        new SetRingtoneTask(soundName, "", null, RingtoneManager.TYPE_RINGTONE, SetRingttones.this
                        ).execute("");
                    } else
                        requestContactPermissions();

                } else {
                    if (Settings.System.canWrite(this)) {
                        if (hasContactPermission()) {
                            new SetRingtoneTask(soundName, "", null, RingtoneManager.TYPE_RINGTONE, SetRingttones.this
                            ).execute("");
                        } else
                            requestContactPermissions();

                    } else {
                        // Without write access nothing is set; the dialog leads to settings and
                        // the button has to be tapped again afterwards.
                        showPermissionDialog();
                    }
                }

                break;
            case R.id.img_alarm:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (hasContactPermission()) {
                        new SetRingtoneTask(soundName, "", null, RingtoneManager.TYPE_ALARM, SetRingttones.this
                        ).execute("");
                    } else
                        requestContactPermissions();


                } else {
                    if (Settings.System.canWrite(this)) {
                        if (hasContactPermission()) {
                            new SetRingtoneTask(soundName, "", null, RingtoneManager.TYPE_ALARM, SetRingttones.this
                            ).execute("");
                        } else
                            requestContactPermissions();


                    } else {
                        showPermissionDialog();
                    }
                }

                break;
            case R.id.img_notification:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (hasContactPermission() ) {
                        new SetRingtoneTask(soundName, "", null, RingtoneManager.TYPE_NOTIFICATION, SetRingttones.this
                        ).execute("");
                    } else
                        requestContactPermissions();


                } else {
                    if (Settings.System.canWrite(this)) {
                        if (hasContactPermission()) {
                            new SetRingtoneTask(soundName, "", null, RingtoneManager.TYPE_NOTIFICATION, SetRingttones.this
                            ).execute("");
                        } else
                            requestContactPermissions();

                    } else {
                        showPermissionDialog();
                    }
                }

                break;
            case R.id.img_contact:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (hasContactPermission() ) {
                        // Target 100 makes the task start a contact picker instead of setting a
                        // system default.
                        new SetRingtoneTask(soundName, "", null, 100, SetRingttones.this
                        ).execute("");
                    } else
                        requestContactPermissions();

                } else {
                    if (Settings.System.canWrite(this)) {
                        if (hasContactPermission()) {
                            new SetRingtoneTask(soundName, "", null, 100, SetRingttones.this
                            ).execute("");
                        } else
                            requestContactPermissions();
                    } else {
                        showPermissionDialog();
                    }
                }

                break;
        }
    }

    //Check Permission Granted or not
     private static final int REQUEST_CONTACTS = 1;
    /**
     * True when at least one of the two contacts permissions is granted, so a single grant is
     * enough to start any of the four tasks.
     */
    public boolean hasContactPermission() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Code 1 also numbers the contact picker in onActivityResult; the two arrive through different
     * callbacks, so they do not clash.
     */
    public void requestContactPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{ Manifest.permission.READ_CONTACTS,android.Manifest.permission.WRITE_CONTACTS},
                REQUEST_CONTACTS);
    }


}
