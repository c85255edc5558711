/*
 * Copies a raw sound resource to an mp3 in an app-named folder on external storage in the
 * background, then registers it with MediaStore and applies it. onPreExecute shows LoadingDialog,
 * doInBackground calls copyRingtone, and onPostExecute hands the result string to onCopyFinished,
 * which dismisses the dialog. For the RingtoneManager type targets the MediaStore row gets the
 * matching IS_ flag and becomes that type's system default. For target 100 the row's URI goes into
 * ShayariType.ringtoneUri and a contact picker starts with request code 1, which the host
 * activity's onActivityResult receives.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SetRingtoneTask extends AsyncTask<String, String, String> {
    String resourceName, url, title;
    /**
     * Set by copyRingtone on the worker thread and read by onCopyFinished on the main thread;
     * AsyncTask runs onPostExecute after doInBackground returns, which keeps that order.
     */
    File ringtoneFile;
    /**
     * A RingtoneManager TYPE_ constant, or 100 for a contact ringtone.
     */
    int target;
    Activity activity;

    public SetRingtoneTask(String resourceName, String title, String url, int target, Activity activity) {
        this.resourceName = resourceName;
        this.title = title;
        this.url = url;
        this.target = target;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        LoadingDialog.show(activity);
    }

    /**
     * Runs on the background thread. The folder is named after app_name. mkdir's result is
     * ignored, so an existing folder is fine. An existing ringtoneFile, <resourceName>.mp3, skips the
     * copy.
     */
    protected String copyRingtone(String... params) {
        try {
            File path = new File(Environment.getExternalStorageDirectory() + File.separator + activity.getResources().getString(R.string.app_name));
            path.mkdir();
            ringtoneFile = new File(path, resourceName + ".mp3");
            if (ringtoneFile.exists()) {
                return "Success";
            }
            AssetFileDescriptor soundFile = null;
            try {
                // The android.resource URI ending in raw/<name> looks the resource up by name, so
                // resourceName must match a file in res/raw.
                soundFile = activity.getContentResolver().openAssetFileDescriptor(Uri.parse
                        ("android.resource://" + activity.getPackageName() + "/raw/" + resourceName), "r");

            } catch (FileNotFoundException e) {

            }
            // Copies in 1 KB chunks, and read returns the count it filled: a 2500-byte sound goes
            // out as 1024, 1024 and 452 bytes, then -1 ends the loop.
            byte[] readData = new byte[1024];
            FileInputStream fis = soundFile.createInputStream();
            FileOutputStream fos = new FileOutputStream(ringtoneFile);
            int i = fis.read(readData);
            while (i != -1) {
                fos.write(readData, 0, i);
                i = fis.read(readData);
            }
            fos.close();
            fis.close();
        } catch (IOException io) {
            // An IOException in the copy is logged and returned as "fail", and onCopyFinished
            // answers that only by dismissing the dialog.
            Log.d("Error....", io.toString());
            return "fail";
        }
        return "Success";
    }

    protected void onProgress(String... progress) {
    }

    protected void onCopyFinished(String result) {
        LoadingDialog.dismiss();

        // Compares the string exactly: "Success" goes on to MediaStore, any other result stops
        // after the dismiss.
        if (result.equals("Success")) {
            ContentResolver resolver = activity.getContentResolver();
            ContentValues value = new ContentValues();
            // DATA ties the row to the file path, and the lookups below find an existing row by
            // that path, so running the task twice for one sound updates the row instead of
            // inserting a second one.
            value.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
            value.put(MediaStore.MediaColumns.TITLE, title);
            value.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            value.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
            value.put(MediaStore.Audio.Media.ARTIST, activity.getResources().getString(R.string.app_name));

            switch (target) {
                case RingtoneManager.TYPE_RINGTONE:
                    value.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    Toast.makeText(activity, "set ringtones", Toast.LENGTH_SHORT).show();
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    value.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    Toast.makeText(activity, "set notification", Toast.LENGTH_SHORT).show();
                    break;
                case RingtoneManager.TYPE_ALARM:
                    value.put(MediaStore.Audio.Media.IS_ALARM, true);
                    Toast.makeText(activity, "set alram", Toast.LENGTH_SHORT).show();
                    break;

                // 100: assign the ringtone to a contact picked afterwards
                case 100:
                    Uri ringtoneUri;
                    // getContentUriForPath picks the internal or external audio table from the
                    // file's path.
                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
                    Cursor cursor = resolver.query(uri,
                            new String[]{MediaStore.MediaColumns._ID},
                            MediaStore.MediaColumns.DATA + "=\"" + ringtoneFile.getAbsolutePath() + "\"", null, null);
                    // An existing row at this path is updated and its id appended to the table
                    // URI; otherwise insert returns the new row's URI, or null if the insert
                    // fails.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        long id = cursor.getLong(0);
                        try {
                            resolver.update(uri, value,
                                    MediaStore.MediaColumns.DATA + "=?", new String[]{ringtoneFile.getAbsolutePath()});
                        } catch (Exception ex) {
                        }
                        ringtoneUri = ContentUris.withAppendedId(uri, id);
                        cursor.close();
                    } else {
                        if (cursor != null) cursor.close();
                        ringtoneUri = resolver.insert(uri, value);
                    }
                    Toast.makeText(activity, "" + "100==" + ringtoneUri, Toast.LENGTH_SHORT).show();

                    if (ringtoneUri != null) {
                        if (target == 100) {
                            try {
                                ShayariType.ringtoneUri = ringtoneUri.toString();
                                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
                            } catch (Throwable throwable) {
                            }
                        } else {
                            RingtoneManager.setActualDefaultRingtoneUri(activity, target, ringtoneUri);
                        }
                        // With a URI the contact case ends here; without one it breaks out to the
                        // lookup below, which runs the same query and insert once more.
                        return;
                    }

                    break;
                default:
                    value.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    Toast.makeText(activity, "set ringtones", Toast.LENGTH_SHORT).show();
                    break;
            }

            // Common tail for the three system types and the default branch: the same lookup or
            // insert, after which the URI becomes the default sound for target.
            Uri ringtoneUri;
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
            Cursor cursor = resolver.query(uri,
                    new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=\"" + ringtoneFile.getAbsolutePath() + "\"", null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                long id = cursor.getLong(0);
                try {
                    resolver.update(uri, value,
                            MediaStore.MediaColumns.DATA + "=?", new String[]{ringtoneFile.getAbsolutePath()});
                } catch (Exception ex) {
                }
                ringtoneUri = ContentUris.withAppendedId(uri, id);
                cursor.close();
            } else {
                if (cursor != null) cursor.close();
                ringtoneUri = resolver.insert(uri, value);
            }

            if (ringtoneUri != null) {
                if (target == 100) {
                    try {
                        ShayariType.ringtoneUri = ringtoneUri.toString();
                        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
                    } catch (Throwable throwable) {
                    }
                } else {
                    RingtoneManager.setActualDefaultRingtoneUri(activity, target, ringtoneUri);
                }
            }
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return copyRingtone(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onCopyFinished(result);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        onProgress(progress);
    }
}
