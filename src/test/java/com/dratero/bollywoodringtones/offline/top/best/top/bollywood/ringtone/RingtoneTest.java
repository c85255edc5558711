/*
 * Drives the ringtone screens the way a user would, from Home through the list and the play screen
 * to the set screen, with Start.next launching each recorded intent. The checks cover the player's
 * state, the saved sound file, the media rows and settings it produces, and the permission
 * requests. Every test starts from the fake device set up in device(). Tests that set a sound
 * grant contacts first, and the contacts provider is registered only in the test that needs it.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The ringtone list, play and stop, and setting a sound as call ringtone, alarm,
 * notification or contact ringtone, with the permissions these need. The device's part is
 * arranged here: media info for MediaPlayer, the media and contacts providers, the grants.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
    /**
     * The application's resolver, which reaches the same providers and system settings the
     * activities write.
     */
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void device() {
        // Every data source gets media info with a 500 ms duration and no preparation delay, so
        // any sound the app sets is known to ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // A file-descriptor source becomes the text "asset at <offset>" and the descriptor itself
        // is dropped. This lets the play test compare the player's source with one built from a
        // fresh openFd of the same asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
        // Registers DeviceProvider under "media", so the app's MediaStore inserts and queries land
        // in its in-memory table.
        Robolectric.setupContentProvider(DeviceProvider.class, "media");
        // AsyncTask work runs at once on the calling thread. What it posts back to the main looper
        // still needs an idle, which the tests do after clicks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void grantContacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid and package. false gives MODE_ERRORED, the
     * refused state the permission tests start from.
     */
    private static void allowWriteSettings(boolean allowed) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Home and its ringtones entry; returns the list that it opens. */
    private static RingTonesList openList() throws Exception {
        // Robolectric only records startActivity, so Start.next builds and resumes the list from
        // Home's recorded intent.
        Home home = Robolectric.setupActivity(Home.class);
        home.findViewById(R.id.a1).performClick();
        return Start.next(home);
    }

    private static PlayScreen openPlayScreen(int row) throws Exception {
        RingTonesList list = openList();
        // row is a position in the list's adapter. The click records an intent that Start.next
        // then launches.
        shadowOf((ListView) list.findViewById(R.id.listview)).performItemClick(row);
        return Start.next(list);
    }

    private static SetRingttones openSetScreen(int row) throws Exception {
        PlayScreen play = openPlayScreen(row);
        play.findViewById(R.id.txt_set).performClick();
        return Start.next(play);
    }

    private static int shownIcon(ImageView view) {
        // Compares resource ids, not pixels. It gives -1 for a drawable that was not created from
        // a resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsTheRingNamesAndARowOpensItsPlayScreen() throws Exception {
        RingTonesList list = openList();
        ListView listView = list.findViewById(R.id.listview);
        String[] names = list.getResources().getStringArray(R.array.Ringname);
        // The rows must equal the Ringname array in order, so the adapter may not sort or filter.
        assertArrayEquals(names, ShayariTest.rows(listView));

        // Row 2 passes index 2 into all three extras: its name, the soundname entry at the same
        // index, and the position itself.
        shadowOf(listView).performItemClick(2);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayScreen.class.getName(), play.getComponent().getClassName());
        assertEquals(names[2], play.getStringExtra("ring"));
        assertEquals(list.getResources().getStringArray(R.array.soundname)[2], play.getStringExtra("soundname"));
        assertEquals(2, play.getIntExtra("position", -1));
    }

    @Test
    public void playStartsTheSoundAndShowsPauseASecondTapOrBackStopsIt() throws Exception {
        PlayScreen play = openPlayScreen(1);
        assertEquals(play.getResources().getStringArray(R.array.Ringname)[1],
                ((TextView) play.findViewById(R.id.txt_ringname)).getText().toString());
        ImageView playButton = play.findViewById(R.id.img_play);

        // The first tap creates a player, sets row 1's asset as its source and starts it, and the
        // icon switches to pause.
        playButton.performClick();
        assertTrue(play.mediaPlayer.isPlaying());
        try (AssetFileDescriptor asset = play.getAssets().openFd("sound/chime_mid.mp3")) {
            assertEquals(DataSource.toDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength()),
                    shadowOf(play.mediaPlayer).getDataSource());
        }
        assertEquals(R.drawable.ic_pause, shownIcon(playButton));
        // Kept so the third tap can be shown to release this player instead of reusing it.
        MediaPlayer first = play.mediaPlayer;

        playButton.performClick();
        assertFalse(play.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, shownIcon(playButton));

        // The third tap leaves the first player in END, which means release() was called on it.
        playButton.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // Back stops playback and finishes the screen.
        play.onBackPressed();
        assertFalse(play.mediaPlayer.isPlaying());
        assertTrue(play.isFinishing());

        play.findViewById(R.id.img_next).performClick();
        assertEquals("Comming Soons", ShadowToast.getTextOfLatestToast());
        // Clears the first toast so the next assertion cannot pass on the earlier text.
        ShadowToast.reset();
        play.findViewById(R.id.img_preview).performClick();
        assertEquals("Comming Soons", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setOpensTheSetScreenWithTheSoundName() throws Exception {
        PlayScreen play = openPlayScreen(0);
        play.findViewById(R.id.txt_set).performClick();
        Intent set = shadowOf(play).getNextStartedActivity();
        assertEquals(SetRingttones.class.getName(), set.getComponent().getClassName());
        // The extra is the bare sound name, with no folder or extension.
        assertEquals("bell_low", set.getStringExtra("ring"));
    }

    @Test
    public void callAlarmAndNotificationCopyTheSoundRegisterItAndMakeItTheDefault() throws Exception {
        grantContacts();
        SetRingttones set = openSetScreen(2);
        // Row 2 is beep_high. The app copies it into a folder named after app_name on external
        // storage.
        File copy = new File(Environment.getExternalStorageDirectory(),
                set.getString(R.string.app_name) + "/beep_high.mp3");
        byte[] sound;
        // The expected bytes come straight from res/raw, so the copy must match them byte for
        // byte.
        try (InputStream raw = set.getResources().openRawResource(R.raw.beep_high)) {
            sound = raw.readAllBytes();
        }
        int[] buttons = {R.id.img_call, R.id.img_alarm, R.id.img_notification};
        String[] settings = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND};
        String[] flags = {"is_ringtone", "is_alarm", "is_notification"};
        String[] toasts = {"set ringtones", "set alram", "set notification"};
        // All three buttons write the same file path, so each pass checks that file again after a
        // further write.
        for (int i = 0; i < buttons.length; i++) {
            set.findViewById(buttons[i]).performClick();
            // Runs what the click posted to the main looper before anything is read back.
            shadowOf(Looper.getMainLooper()).idle();

            assertArrayEquals(sound, Files.readAllBytes(copy.toPath()));
            // The setting holds the URI of the media row the app inserted. Its numeric tail lets
            // DeviceProvider find the row by _id.
            String uri = Settings.System.getString(resolver, settings[i]);
            String[] columns = {"_data", "_size", flags[i]};
            try (Cursor row = resolver.query(Uri.parse(uri), columns, null, null, null)) {
                assertTrue(row.moveToFirst());
                assertEquals(copy.getAbsolutePath(), row.getString(0));
                assertEquals(sound.length, row.getLong(1));
                // Only the flag for this button is checked, and it must be stored as 1.
                assertEquals(1, row.getInt(2));
            }
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void contactRegistersTheSoundAndGivesItToThePickedContact() throws Exception {
        grantContacts();
        // A second DeviceProvider, with its own empty table, takes the contacts authority. The
        // inserted contact's URI ends in its new _id.
        Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
        ContentValues asha = new ContentValues();
        asha.put(ContactsContract.Contacts.DISPLAY_NAME, "Asha");
        Uri contact = resolver.insert(ContactsContract.Contacts.CONTENT_URI, asha);
        SetRingttones set = openSetScreen(0);

        set.findViewById(R.id.img_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The contact button first registers the sound in the media store, then starts ACTION_PICK
        // on Contacts with request code 1.
        IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        assertEquals(1, pick.requestCode);
        // ShayariType.ringtoneUri is static state the set screen leaves behind. It points at
        // bell_low's media row, and the same value is later written to the contact.
        try (Cursor row = resolver.query(Uri.parse(ShayariType.ringtoneUri), new String[]{"_data"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(0).endsWith("/bell_low.mp3"));
        }

        // A cancelled pick writes nothing. Only RESULT_OK with the contact's URI as data sets
        // custom_ringtone.
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(customRingtone(contact));
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals(ShayariType.ringtoneUri, customRingtone(contact));
        assertEquals("set contact successful", ShadowToast.getTextOfLatestToast());
    }

    /** A media store that takes no new row, as a full or read-only one does. */
    public static class RefusingProvider extends DeviceProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The resolver hands this null to the app's insert call unchanged.
            return null;
        }
    }

    @Test
    public void contactOpensNoPickerWhenTheMediaStoreRefusesTheSound() throws Exception {
        grantContacts();
        Robolectric.setupContentProvider(RefusingProvider.class, "media");
        SetRingttones set = openSetScreen(0);

        set.findViewById(R.id.img_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Something is still started for result, or .intent would throw on null, but it is not the
        // contact picker.
        assertNotEquals(Intent.ACTION_PICK, shadowOf(set).getNextStartedActivityForResult().intent.getAction());
        // The toast the app shows when its media insert returns null.
        assertEquals("100==null", ShadowToast.getTextOfLatestToast());
    }

    private String customRingtone(Uri contact) {
        String[] columns = {ContactsContract.Contacts.CUSTOM_RINGTONE};
        try (Cursor row = resolver.query(contact, columns, null, null, null)) {
            // The contact row is known to exist, so the result of moveToFirst is not checked.
            row.moveToFirst();
            return row.getString(0);
        }
    }

    @Test
    public void listAsksForStorageAndAGrantShowsTheWriteSettingsDialogWhoseOkOpensTheSettings() throws Exception {
        // With write settings refused, granting storage leads to the dialog instead of going on
        // silently.
        allowWriteSettings(false);
        RingTonesList list = openList();
        // Opening the list alone asks for storage under request code 5, before any dialog.
        PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertNull(ShadowDialog.getLatestDialog());

        // A denial asks again only while the system still shows the request.
        int[] denied = {PackageManager.PERMISSION_DENIED};
        list.onRequestPermissionsResult(5, request.requestedPermissions, denied);
        // Without a rationale the same request object is still the last one, so no new request was
        // made.
        assertSame(request, shadowOf(list).getLastRequestedPermission());
        shadowOf(list.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        list.onRequestPermissionsResult(5, request.requestedPermissions, denied);
        assertNotSame(request, shadowOf(list).getLastRequestedPermission());

        // A grant stores "permission" = true in the default preferences. Because write settings is
        // refused, it also shows the AlertDialog.
        list.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(list).getBoolean("permission", false));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK opens the system's write-settings screen with "package:" plus this app's package name
        // as data.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + list.getPackageName()), settings.getData());
    }

    @Test
    public void aSetButtonAsksForWriteSettingsThenForContacts() throws Exception {
        allowWriteSettings(false);
        SetRingttones set = openSetScreen(0);
        PermissionsRequest storage = shadowOf(set).getLastRequestedPermission();
        assertEquals(5, storage.requestCode);
        // A storage denial without a rationale leaves the earlier request as the last one.
        set.onRequestPermissionsResult(5, storage.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(storage, shadowOf(set).getLastRequestedPermission());

        // While write settings is refused, a set button only shows the dialog and leaves the
        // ringtone setting unset.
        set.findViewById(R.id.img_call).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Settings.System.getString(resolver, Settings.System.RINGTONE));

        // Once it is allowed, the next button asks for both contacts permissions under request
        // code 1, still before writing any setting.
        allowWriteSettings(true);
        set.findViewById(R.id.img_alarm).performClick();
        PermissionsRequest request = shadowOf(set).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                request.requestedPermissions);
        assertNull(Settings.System.getString(resolver, Settings.System.ALARM_ALERT));
    }
}
