/*
 * Checks the text side of the app. Each Home text tile opens a menu whose tiles open lists of
 * string arrays, a row opens one text, and copy, WhatsApp and share act on that text. Which array
 * a list shows depends on the static ShayariType.selectedType together with the tile index, so
 * checkMenu goes through Home to set the type, and openDetail sets it directly.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The three text menus, a list, one text, and copy, WhatsApp and share. */
@RunWith(RobolectricTestRunner.class)
public class ShayariTest {
    /**
     * The i-th menu tile is paired with the i-th array given to checkMenu. A menu with fewer
     * categories uses only the first ones: the status menu uses seven.
     */
    static final int[] TILES =
            {R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5, R.id.a6, R.id.a7, R.id.a8, R.id.a9, R.id.a10};

    /** The texts of a list's rows, as its adapter shows them. */
    static String[] rows(ListView listView) {
        String[] rows = new String[listView.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            // getView with no convertView builds a new row each time. The row view must itself be
            // a TextView, or the cast fails.
            rows[i] = ((TextView) listView.getAdapter().getView(i, null, listView)).getText().toString();
        }
        return rows;
    }

    /** Opens the menu from Home's tile; each of its tiles must list its own category's array. */
    private static void checkMenu(int homeTile, int... arrays) throws Exception {
        Home home = Robolectric.setupActivity(Home.class);
        // The Home click sets selectedType, and that value stays in place for every category
        // screen opened from this menu.
        home.findViewById(homeTile).performClick();
        Activity menu = Start.next(home);
        // The same menu activity serves every tile, and each click records a new intent for
        // Start.next to take.
        for (int i = 0; i < arrays.length; i++) {
            menu.findViewById(TILES[i]).performClick();
            // Every category list uses the ListView id allsouth, whichever menu opened it.
            ListView list = Start.next(menu).findViewById(R.id.allsouth);
            assertArrayEquals(menu.getResources().getStringArray(arrays[i]), rows(list));
        }
    }

    @Test
    public void englishTilesListTheEnglishShayari() throws Exception {
        checkMenu(R.id.a2, R.array.English_love_shayari, R.array.English_romantic_shayari,
                R.array.English_funny_shayari, R.array.English_Friend_shayari, R.array.English_miss_you_shayari,
                R.array.English_sad_shayari, R.array.English_Funny_Attitude_shayari,
                R.array.English_Attitude_shayari, R.array.English_propose_shayari, R.array.English_birthday_shayari);
    }

    @Test
    public void hindiTilesListTheHindiShayari() throws Exception {
        checkMenu(R.id.a3, R.array.Hindi_love_shayari, R.array.Hindi_romantic_shayari, R.array.Hindi_sad_shayari,
                R.array.Hindi_friend_shayari, R.array.Hindi_bewafa_shayari, R.array.Hindi_funny_shayari,
                R.array.Hindi_valentine_shayari, R.array.Hindi_judai_shayari, R.array.Hindi_morning_shayari,
                R.array.Hindi_night_shayari);
    }

    @Test
    public void statusTilesListTheHindiStatus() throws Exception {
        // Seven arrays, so only tiles a1 to a7 are tapped on this menu.
        checkMenu(R.id.a4, R.array.Hindi_love_status, R.array.Hindi_attitude_status, R.array.Hindi_funny_status,
                R.array.Hindi_friend, R.array.Hindi_Sad_status, R.array.Hindi_breakup_status,
                R.array.Hindi_life_status);
    }

    /** The second Hindi bewafa shayari, opened by tapping its row. */
    private static DetailActivity openDetail() throws Exception {
        // Type 2 with pos 4 selects Hindi_bewafa_shayari, the pairing the Hindi menu's fifth tile
        // checks. The type is set here because Home is skipped.
        ShayariType.selectedType = 2;
        AllShayariActivity list = Robolectric.buildActivity(AllShayariActivity.class,
                new Intent().putExtra("pos", 4)).setup().get();
        // Row 1, the second text, which text() reads back from the resources.
        shadowOf((ListView) list.findViewById(R.id.allsouth)).performItemClick(1);
        return Start.next(list);
    }

    private static String text(Activity activity) {
        // Index 1 of the bewafa array, matching the row openDetail taps.
        return activity.getResources().getStringArray(R.array.Hindi_bewafa_shayari)[1];
    }

    @Test
    public void aRowOpensItsText() throws Exception {
        DetailActivity detail = openDetail();
        assertEquals(text(detail), ((TextView) detail.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        DetailActivity detail = openDetail();
        detail.findViewById(R.id.img_copy).performClick();
        ClipboardManager clipboard = detail.getSystemService(ClipboardManager.class);
        // The clip's first item must hold exactly the shown text.
        assertEquals(text(detail), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copy succesfuly..", ShadowToast.getTextOfLatestToast());
    }

    /** Taps a send button; it starts ACTION_SEND of the text and the store line. */
    private static Intent send(int button) throws Exception {
        DetailActivity detail = openDetail();
        detail.findViewById(button).performClick();
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The store line ends in the app's own package name, so the link follows the
        // applicationId.
        assertEquals(text(detail) + "\n\nFor the best status \nhttps://play.google.com/store/apps/details?id="
                + detail.getPackageName(), sent.getStringExtra(Intent.EXTRA_TEXT));
        return sent;
    }

    @Test
    public void whatsappSendsTheTextWithTheStoreLineToWhatsapp() throws Exception {
        // setPackage limits the send to WhatsApp.
        assertEquals("com.whatsapp", send(R.id.img_whatup).getPackage());
    }

    @Test
    public void shareSendsTheSameTextToAnyApp() throws Exception {
        // No package is set, so any app that takes text/plain can receive it.
        assertNull(send(R.id.img_share).getPackage());
    }
}
