/*
 * Drives MainActivity under Robolectric through its tab pager, its sound grids and each button's
 * long-press menu, checking the tab titles and labels, which clip plays, what is written to
 * external storage, what is shared and which default tones are set. Before each test the in-memory
 * provider is registered under the "media" authority and the activity is set up, so tone rows land
 * in mediaStore.rows, where tests can count and read them. The helpers turn the pager, fetch a
 * grid's button, pick items in the latest dialog and grant storage permission; button and pick
 * idle the main looper so posted work has run before anything is asserted.
 */
package com.oblatra.stewiegriffinsoundboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.oblatra.stewiegriffinsoundboard.tabs.Tab1;
import com.oblatra.stewiegriffinsoundboard.tabs.Tab2;
import com.oblatra.stewiegriffinsoundboard.tabs.Tab3;
import com.oblatra.stewiegriffinsoundboard.tabs.Tab4;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import media.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    MediaStoreProvider mediaStore = new MediaStoreProvider();
    /**
     * Folder where the tests expect saved clips, each file named after its button label: with
     * ".mp3" when shared, without an extension when set as a tone.
     */
    File folder = new File(Environment.getExternalStorageDirectory(), "2131623995");
    int[] grids = {R.id.tabOneGridView, R.id.tabTwoGridView, R.id.tabThreeGridView, R.id.tabFourGridView};
    /**
     * Labels come from fresh tab instances and are indexed like grid positions and like each tab's
     * soundfiles array.
     */
    String[][] labels = {new Tab1().items, new Tab2().items, new Tab3().items, new Tab4().items};

    @Before
    public void start() {
        // Registered before the activity is set up, so every resolver call the activity makes
        // reaches this provider.
        ShadowContentResolver.registerProviderInternal("media", mediaStore);
        activity = Robolectric.setupActivity(MainActivity.class);
        // Idling lets the pager attach its fragments and the first grid fill before any test looks
        // at it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the pager to page and returns the button at position in that page's grid. */
    Button button(int page, int gridId, int position) {
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(gridId);
        // getChildAt counts only the children on screen, so the position is shifted by the first
        // visible one; for example, position 8 with first visible position 2 gives child 6.
        return (Button) grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    @Test
    public void startsOnFourTabsWithTheFirstTabsLabels() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"Seasons 1-2", "Season 3", "Season 4", "Season 5"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        GridView grid = activity.findViewById(R.id.tabOneGridView);
        // Requiring more than three children keeps the label loop below from passing on a nearly
        // empty grid.
        assertTrue(grid.getChildCount() > 3);
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(labels[0][i], ((Button) grid.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void tapPlaysThatTabsClipAndReleasesTheOneBefore() {
        // Every source gets media info, so the shadow player can prepare any clip and play
        // receives a player rather than null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        button(0, R.id.tabOneGridView, 2).performClick();
        ShadowMediaPlayer first = shadowOf(activity.mediaPlayer);
        assertEquals(Tab1.soundfiles[2], first.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, first.getState());

        button(2, R.id.tabThreeGridView, 1).performClick();
        ShadowMediaPlayer second = shadowOf(activity.mediaPlayer);
        assertEquals(Tab3.soundfiles[1], second.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, second.getState());
        // The first player being in END shows that play released it when the second tap replaced
        // it.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
    }

    /** Long-presses the button and picks item of the menu that opens. */
    void longPressAndPick(Button button, int item) {
        button.performLongClick();
        pick(item);
    }

    void pick(int item) {
        // Clicks an item in whichever dialog opened last; "set as" opens a second dialog, so its
        // callers pick twice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static byte[] bytes(InputStream in) throws Exception {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, and only the n bytes it filled are copied
            // each time.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                all.write(buffer, 0, n);
            }
        }
        return all.toByteArray();
    }

    @Test
    public void shareWritesTheClipAndOffersItAsAudioThatTheReceiverCanOpenInEachTab() throws Exception {
        grantStorage();
        int[][] clips = {Tab1.soundfiles, Tab2.soundfiles, Tab3.soundfiles, Tab4.soundfiles};
        // Labels with a question mark, which a plain path would cut short.
        int[] positions = {6, 8, 9, 8};
        for (int tab = 0; tab < 4; tab++) {
            longPressAndPick(button(tab, grids[tab], positions[tab]), 0);

            byte[] clip = bytes(activity.getResources().openRawResource(clips[tab][positions[tab]]));
            // The saved file must equal the raw resource byte for byte.
            assertArrayEquals(clip, Files.readAllBytes(new File(folder, labels[tab][positions[tab]] + ".mp3").toPath()));

            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("audio/mp3", share.getType());
            // Without the read grant the receiving app could not open the content URI.
            assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
            // Reading the stream back through the resolver shows the content URI leads to the same
            // bytes as the raw clip.
            assertArrayEquals(clip, bytes(activity.getContentResolver().openInputStream(stream)));
        }
    }

    @Test
    public void shareWithoutStoragePermissionAsksForItAndWritesNothing() {
        // Storage permission is left ungranted here, so sharing has to ask for it first.
        longPressAndPick(button(3, R.id.tabFourGridView, 0), 0);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(new File(folder, new Tab4().items[0] + ".mp3").exists());
    }

    @Test
    public void setAsMakesTheClipTheDefaultToneOfEachKindInEachTab() {
        grantStorage();
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        for (int tab = 0; tab < 4; tab++) {
            for (int kind = 0; kind < 3; kind++) {
                // Twice, to see that the second time keeps the one row.
                for (int time = 0; time < 2; time++) {
                    // Item 1 of the long-press menu opens the tone kinds, and pick(kind) chooses
                    // ringtone, notification or alarm in the order of types.
                    longPressAndPick(button(tab, grids[tab], 5), 1);
                    pick(kind);
                }
                // A tone is saved under the bare label, with no extension.
                File tone = new File(folder, labels[tab][5]);
                assertTrue(tone.exists());
                List<ContentValues> rows = new ArrayList<>();
                for (ContentValues row : mediaStore.rows) {
                    if (tone.getAbsolutePath().equals(row.getAsString(MediaStore.MediaColumns.DATA))) {
                        rows.add(row);
                    }
                }
                // Exactly one row after two passes shows that ToneRows.keep updated the existing
                // row instead of inserting another.
                assertEquals(1, rows.size());
                ContentValues row = rows.get(0);
                for (int flag = 0; flag < 3; flag++) {
                    // Only the flag of the kind just set may be true, so each write must also
                    // clear the flags of earlier kinds in the same row.
                    assertEquals(flag == kind, row.getAsBoolean(flags[flag]));
                }
                assertFalse(row.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));
                Uri expected = Uri.parse("content://media/internal/audio/media/" + row.getAsLong("_id"));
                // The kinds set from this clip before still point at its live row.
                for (int earlier = 0; earlier <= kind; earlier++) {
                    assertEquals(expected, RingtoneManager.getActualDefaultRingtoneUri(activity, types[earlier]));
                }
            }
        }

        // A row that the media store refuses leaves the default tone as it was.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // Position 8 has not been set as a tone in this test, so keep finds no row and must
        // insert; the refused insert returns null and keep throws.
        mediaStore.refuse = true;
        for (int tab = 0; tab < 4; tab++) {
            longPressAndPick(button(tab, grids[tab], 8), 1);
            pick(0);
            // The ringtone must still be the one set by the last pass of the loop above.
            assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        }
    }

    @Test
    public void setAsWithoutWriteSettingsShowsTheNoticeWhoseOkOpensTheSettings() {
        grantStorage();
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // Marking the write-settings op as errored makes the activity see that it may not change
        // system settings.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        longPressAndPick(button(0, R.id.tabOneGridView, 4), 1);

        View root = activity.getWindow().getDecorView();
        TextView notice = root.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getText(R.string.notice_that_app_needs_access_to_settings), notice.getText());
        // No tone file is written while settings access is missing.
        assertFalse(new File(folder, new Tab1().items[4]).exists());
        // Pressing the snackbar's action button should open the settings screen.
        root.findViewById(android.support.design.R.id.snackbar_action).performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The package URI points the settings screen at this app's own entry.
        assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.getData());
    }
}
