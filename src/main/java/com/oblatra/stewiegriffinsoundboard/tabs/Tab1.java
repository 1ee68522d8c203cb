/*
 * Shows a grid of labelled sound buttons and lets the user share a clip or make it a ringtone,
 * notification or alarm tone. A tap on a button passes its index to the hosting activity, while a
 * long press on a grid item opens a menu. Sharing copies the raw clip to a folder on external
 * storage with an ".mp3" name and sends it through a FileProvider URI. Setting a tone saves the
 * clip without an extension, then a second dialog calls setTone, which registers the file in the
 * media store and sets it as the system default. The position field, set on each long press, and
 * the directory field, set in onCreateView, carry state between these steps, so onCreateView must
 * run before any long press and savefile before setTone.
 */
package com.oblatra.stewiegriffinsoundboard.tabs;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.oblatra.stewiegriffinsoundboard.MainActivity;
import com.oblatra.stewiegriffinsoundboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Tab1 extends Fragment {

    /**
     * Grid that holds one button per entry in items.
     */
    GridView myGridView;
    /**
     * Index of the most recently long-pressed item. The dialogs, savefile and setTone read it
     * later to choose the label and file name.
     */
    int position;
    /**
     * Button labels, indexed like the grid. The label at an index also becomes the saved file's
     * name and its media-store title.
     */
    public String[] items = {"Hi", "Hello", "Hello, I’m Stewie", "Hello, Operator", "Pentagon", "Hello, Mother", "Story?", "MTV?", "WTH this?", "Tell me?", "Cant hear", "Microphone", "Better?", "Engineer?", "Card declined?", "One of them", "Paying?", "On to you", "Hinder", "Pancakes", "Pancakes 2", "Pancakes 3", "No Pickles", "Nicaragua", "Stewart Griffin", "SG 2", "Griffin", "Chris", "Lois", "Fred", "Rogers", "Janet", "Rupert", "Andrew", "You", "What’s that?", "What you say?", "Noo", "ok, got it", "I see", "That’s right", "Sentiments", "Say to that", "Thank you", "Dare you?", "Slander", "WTH doing?", "Hell you are?", "Hell with you", "Talking about?", "WTH this?", "Answer me", "Done to me?", "Enough", "Burn", "Damn to hell", "Damn to hell 2", "God’s sake", "Heart attack?", "No, damn you", "Lie", "Shut up", "Shut up 2", "Mocking me", "Damn", "Damn 2", "Broccoli", "Blast", "Blast 2", "Crap", "Disgust?", "Don’t like you", "Put me down", "Blunderbuss", "Torture", "Grapes", "Runs", "Don’t toy", "Useless", "Come up?", "Imbecile", "You suck", "Perv", "Perv 2", "Good, fat man", "Fat funny", "So funny", "English?", "Charge?", "Detective?", "Stay in touch", "Loismustdie@yahoo.com", "Lois email 2", "Soiled", "Happy?", "Made me do", "Day", "Take time", "Flies", "Oh, God", "No use", "Mother Goose", "Not stand by", "Outrages", "Outrages 2", "No clothes", "Child Services", "Doggy scary", "History Channel", "Dirty Boy", "Be bad", "Wicked", "Monkey", "Crack", "Crack 2", "Not kill you", "Shooting", "Mind Control", "Beautiful", "Beautiful 2", "Love?", "Laid back", "Sugar", "Sugar 2", "Tormenting?", "We’re perfect", "Our problems", "Mouth", "Disobey", "Butt", "Butt 2", "Better than sex", "Dolled?", "Shopping", "Dateline", "Porn", "Expires", "40 yrs", "Homo?", "I’m a woman", "Haha", "Haha 2", "Haha 3", "Fleas", "Cold", "Scream", "Scream 2", "Scream 3", "Scream 4", "Scream 5", "Gibb", "Yes, yes", "Crying", "Silence", "Silence 2", "Silence 3", "Silence 4", "Kill me", "Shake me", "Wheels", "New Master", "Diaper", "Facilities", "Sanitize", "Wall Street", "Battle", "Battle 2", "Battle 3", "Battle 4", "Battle 5", "Battle 6", "Victory", "Dying", "1111111", "1111112", "1111113", "867-5309", "Not it", "Tommy Tutone"};
    /**
     * Raw audio resource IDs. savefile copies the entry at the given grid index, so index i here
     * is read as the clip for label i.
     */
    public static int[] soundfiles = {R.raw.s1s2_hi, R.raw.s1s2_hello, R.raw.s1s2_hellostew, R.raw.s1s2_hellooper,
            R.raw.s1s2_pent, R.raw.s1s2_hellomother, R.raw.s1s2_yourstory, R.raw.s1s2_mtv, R.raw.s1s2_hellthis,
            R.raw.s1s2_needtellme, R.raw.s1s2_canthear, R.raw.s1s2_canthear2, R.raw.s1s2_canthear3,
            R.raw.s1s2_callengin, R.raw.s1s2_ccdelined, R.raw.s1s2_onethem, R.raw.s1s2_onethem2,
            R.raw.s1s2_ontou, R.raw.s1s2_ontou2, R.raw.s1s2_wantpancakes, R.raw.s1s2_wantpancakes2, R.raw.s1s2_wantpancakes3,
            R.raw.s1s2_nopick2, R.raw.s1s2_nopick, R.raw.s1s2_sgg, R.raw.s1s2_sgg2, R.raw.s1s2_griffin,
            R.raw.s1s2_imchris, R.raw.s1s2_lois, R.raw.s1s2_fred, R.raw.s1s2_rogers, R.raw.s1s2_janet,
            R.raw.s1s2_rupert, R.raw.s1s2_andrew, R.raw.s1s2_you, R.raw.s1s2_whatsthat, R.raw.s1s2_whatusay,
            R.raw.s1s2_noo, R.raw.s1s2_okgotit, R.raw.s1s2_isee, R.raw.s1s2_thatsright, R.raw.s1s2_mysent,
            R.raw.s1s2_saytothat, R.raw.s1s2_thanku, R.raw.s1s2_dareu, R.raw.s1s2_sland, R.raw.s1s2_wthdoin,
            R.raw.s1s2_hellthink, R.raw.s1s2_hellwithu, R.raw.s1s2_deviltalk, R.raw.s1s2_wththis,
            R.raw.s1s2_answermedamn, R.raw.s1s2_answermedamn2, R.raw.s1s2_enoughthis, R.raw.s1s2_burninhell,
            R.raw.s1s2_damnhell, R.raw.s1s2_damnhell2, R.raw.s1s2_godssake, R.raw.s1s2_heartattack,
            R.raw.s1s2_nodamnu, R.raw.s1s2_lie, R.raw.s1s2_shutup, R.raw.s1s2_shutup2, R.raw.s1s2_stopmockingme, R.raw.s1s2_damn,
            R.raw.s1s2_damn2, R.raw.s1s2_damnbroc, R.raw.s1s2_blast, R.raw.s1s2_blast2, R.raw.s1s2_crapdoub,
            R.raw.s1s2_disgustu, R.raw.s1s2_dontlikeu, R.raw.s1s2_putmedown, R.raw.s1s2_putmedown2, R.raw.s1s2_talktort,
            R.raw.s1s2_talktort2, R.raw.s1s2_runsfromnothin, R.raw.s1s2_donttoy, R.raw.s1s2_useless, R.raw.s1s2_bestcomeup,
            R.raw.s1s2_imb, R.raw.s1s2_usuck, R.raw.s1s2_pervert, R.raw.s1s2_pervert2, R.raw.s1s2_fatman, R.raw.s1s2_fatfunny,
            R.raw.s1s2_sofunny, R.raw.s1s2_english, R.raw.s1s2_incharge, R.raw.s1s2_udet, R.raw.s1s2_email, R.raw.s1s2_email2,
            R.raw.s1s2_email3, R.raw.s1s2_soiled, R.raw.s1s2_soiled2, R.raw.s1s2_mademedo, R.raw.s1s2_feces, R.raw.s1s2_taketime,
            R.raw.s1s2_taketime2, R.raw.s1s2_ohgod, R.raw.s1s2_nouse, R.raw.s1s2_goose, R.raw.s1s2_notstandby, R.raw.s1s2_outrages,
            R.raw.s1s2_outrages2, R.raw.s1s2_clothes, R.raw.s1s2_clothes2, R.raw.s1s2_doggyscary, R.raw.s1s2_hist, R.raw.s1s2_dirtyboy,
            R.raw.s1s2_timebad, R.raw.s1s2_wicked, R.raw.s1s2_monkey, R.raw.s1s2_lovecrack, R.raw.s1s2_lovecrack2, R.raw.s1s2_notkillu,
            R.raw.s1s2_shotting5th, R.raw.s1s2_mindcontrol, R.raw.s1s2_beat, R.raw.s1s2_beat2, R.raw.s1s2_childfalllove,
            R.raw.s1s2_laidback, R.raw.s1s2_sugar, R.raw.s1s2_sugar2, R.raw.s1s2_torment, R.raw.s1s2_torment2, R.raw.s1s2_torment3,
            R.raw.s1s2_comemouth, R.raw.s1s2_comemouth2, R.raw.s1s2_butt, R.raw.s1s2_butt2, R.raw.s1s2_betterthansex, R.raw.s1s2_dolled,
            R.raw.s1s2_dolled2, R.raw.s1s2_dateline, R.raw.s1s2_watchporn, R.raw.s1s2_expires, R.raw.s1s2_expires2, R.raw.s1s2_turnhomo,
            R.raw.s1s2_imwoman, R.raw.s1s2_haha, R.raw.s1s2_haha2, R.raw.s1s2_haha3, R.raw.s1s2_fleas, R.raw.s1s2_cold, R.raw.s1s2_ahh,
            R.raw.s1s2_ahh2, R.raw.s1s2_ahh3, R.raw.s1s2_ahh4, R.raw.s1s2_ahh5, R.raw.s1s2_gibb, R.raw.s1s2_orgasm, R.raw.s1s2_wah, R.raw.s1s2_silence,
            R.raw.s1s2_silence2, R.raw.s1s2_silence3, R.raw.s1s2_silence4, R.raw.s1s2_killme, R.raw.s1s2_killme2, R.raw.s1s2_playwheels, R.raw.s1s2_newmaster,
            R.raw.s1s2_dd, R.raw.s1s2_usefac, R.raw.s1s2_usefac2, R.raw.s1s2_wsj, R.raw.s1s2_joinmebattle, R.raw.s1s2_joinmebattle2, R.raw.s1s2_joinmebattle3,
            R.raw.s1s2_joinmebattle4, R.raw.s1s2_joinmebattle5, R.raw.s1s2_joinmebattle6, R.raw.s1s2_vicmine, R.raw.s1s2_dying, R.raw.s1s2_a1111111, R.raw.s1s2_a1111112,
            R.raw.s1s2_a1111113, R.raw.s1s2_a8675309, R.raw.s1s2_a86753092, R.raw.s1s2_a86753093};

    /**
     * Folder on external storage where clips are saved. It is set in onCreateView and read by
     * setTone, and it is the same path that savefile and the share intent build on their own.
     */
    File directory;
    /**
     * Root view of the tab, used as the anchor for the settings Snackbar.
     */
    View layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.tab1_layout, container, false);
        layout = view.findViewById(R.id.tab1);

        File path = Environment.getExternalStorageDirectory();
        directory = new File(path.getAbsolutePath() + "/2131623995/");

        myGridView = view.findViewById(R.id.tabOneGridView);
        // The activity is the adapter's context, so a button tap can reach MainActivity through
        // the adapter's instanceof check.
        myGridView.setAdapter(new CustomGridAdapter(getActivity(), items));
        myGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Kept in the field because the dialog callbacks and setTone run after this method
                // has returned.
                Tab1.this.position = position;
                AlertDialog.Builder builder = new AlertDialog.Builder(Tab1.this.getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);

                // The order of this array fixes the menu indexes: 0 shares the clip and 1 sets it
                // as a tone.
                builder.setItems(new CharSequence[]
                                {getText(R.string.share_sound_title), getText(R.string.set_tone_as_title)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                switch (which) {
                                    case 0:
                                        //check permission
                                        if (ContextCompat.checkSelfPermission(Tab1.this.getContext(),
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            // The request only asks the user and does not wait for
                                            // an answer. Nothing is shared on this press, so the
                                            // user has to long-press again once permission is
                                            // granted.
                                            ActivityCompat.requestPermissions(Tab1.this.getActivity(),
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    0);
                                            break;
                                        }
                                        savefile(position, true);
                                        //share
                                        Intent share = new Intent(Intent.ACTION_SEND);
                                        // Must match the name savefile gives when share is
                                        // true: folder plus label plus ".mp3".
                                        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory().toString() + "/2131623995/" + items[Tab1.this.position] + ".mp3")));
                                        // Declares the stream as MP3 audio so the chooser offers
                                        // apps that accept audio.
                                        share.setType("audio/mp3");
                                        // Lets the receiving app read the content URI, which it
                                        // could not open through the private file path.
                                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(Intent.createChooser(share, getText(R.string.share_sound_via)));

                                        break;
                                    case 1:
                                        // Starts the storage and settings requests. Both are
                                        // answered later, so the checks below see the permission
                                        // state from before the user replies.
                                        requestPermissions();

                                        if (ContextCompat.checkSelfPermission(Tab1.this.getContext(),
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                == PackageManager.PERMISSION_GRANTED) {
                                            // From API 23 on, changing the default tone also needs
                                            // the separate write-settings grant, so nothing
                                            // happens here until that grant exists.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//for A6+
                                                if (Settings.System.canWrite(Tab1.this.getContext())) {
                                                    // show() returns without waiting for a choice, so
                                                    // savefile below finishes writing the file before
                                                    // the user can pick a tone type and setTone reads
                                                    // it.
                                                    buildalertdielog_withpermissions();
                                                    savefile(position, false);
                                                }
                                                break;
                                            }
                                            // Below API 23, the storage check above is the only
                                            // gate.
                                            buildalertdielog_withpermissions();
                                            savefile(position, false);
                                        }

                                        break;
                                }
                            }
                        });
                builder.create();
                builder.show();

                // Returning true consumes the long press, so it does not also count as a normal
                // click.
                return true;//does not go to OnItemClick after
            }
        });

        return view;
    }

    /**
     * Has an effect only on API 23 and above, where runtime permissions and
     * Settings.System.canWrite exist. It asks for storage access and, when writing system settings
     * is not allowed, shows a Snackbar that leads to the system toggle.
     */
    private void requestPermissions() {

        //request permission to write settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(Tab1.this.getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 0. This method does not handle the result.
                ActivityCompat.requestPermissions(Tab1.this.getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
            }

            if (!Settings.System.canWrite(Tab1.this.getContext())) {
                // LENGTH_INDEFINITE keeps the notice on screen until the user acts on it, because
                // without the grant no default tone can be changed.
                Snackbar.make(layout, this.getText(R.string.notice_that_app_needs_access_to_settings), Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Context context = v.getContext();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                // The "package:" URI opens the write-settings page for this app
                                // rather than a general list.
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                                // Needed because the view's context, and not the fragment,
                                // supplies the package name here, and NEW_TASK lets the settings
                                // screen start from any context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();
            }
        }
    }

    /**
     * Asks which default to replace, then calls setTone. Menu index 0, 1 and 2 maps to toneType 1,
     * 2 and 3, so for example picking "Alarm" at index 2 calls setTone(3).
     */
    public void buildalertdielog_withpermissions() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(Tab1.this.getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            // Material dialog themes exist only from Lollipop, so older versions fall back to the
            // Holo light theme.
            builder = new AlertDialog.Builder(Tab1.this.getContext(), AlertDialog.THEME_HOLO_LIGHT);
        }

        builder.setItems(new CharSequence[]
                        {getText(R.string.ringtone_title), getText(R.string.notification_title), getText(R.string.alarm_title)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        switch (which) {
                            case 0://Ringtone
                                Toast.makeText(Tab1.this.getContext(), getText(R.string.ringtone_title), Toast.LENGTH_SHORT).show();
                                setTone(1);
                                break;
                            case 1://Notification
                                Toast.makeText(Tab1.this.getContext(), getText(R.string.notification_title), Toast.LENGTH_SHORT).show();
                                setTone(2);
                                break;
                            case 2://Alarm
                                Toast.makeText(Tab1.this.getContext(), getText(R.string.alarm_title), Toast.LENGTH_SHORT).show();
                                setTone(3);
                                break;
                        }
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Copies the raw clip for position into the save folder. The file name comes from the label at
     * the position field and the audio from the position argument, and both callers pass the index
     * of the item just long-pressed. With share true the name gets ".mp3", and with share false
     * the bare label is used, which is the path setTone expects.
     */
    public void savefile(int position, boolean share) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/2131623995/");
        //make the folder if we have to
        dir.mkdirs();
        //when sharing - add extension
        File file = share ? new File(dir, items[this.position] + ".mp3") : new File(dir, items[this.position]);
        // Opened before the try block so the catch can close it.
        InputStream in = getResources().openRawResource(soundfiles[position]);
        OutputStream out = null;

        try {
            // FileOutputStream replaces any earlier file of the same name, so saving the same clip
            // twice leaves one copy.
            out = new FileOutputStream(file);
            byte[] buff = new byte[1024];
            int read;
            // read returns -1 at end of stream. Only the bytes actually read are written, because
            // the last chunk is usually short: a 2,500-byte clip is written as 1,024, 1,024 and
            // 452 bytes.
            while ((read = in.read(buff, 0, buff.length)) != -1) {
                out.write(buff, 0, read);
            }

            in.close();
            out.close();
        } catch (IOException exc) {
            // On failure the method only logs. A partly written file may remain and the caller is
            // not told.
            Log.e("Failed to save file: ", "###");
            // Closes what the failed copy left open.
            try {
                in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }

    }

    /**
     * Registers the saved clip in the media store and makes it the default tone. toneType is 1 for
     * ringtone, 2 for notification and 3 for alarm. Any other value sets no flags and changes no
     * default.
     */
    public void setTone(int toneType) {
        // No extension, matching savefile with share false. The file must already exist at
        // this path.
        File file = new File(directory, items[position]);

        // Any exception in this block, such as a SecurityException when writing settings is not
        // allowed, is logged and swallowed, and no default is changed unless its call succeeds
        // first.
        try {
            ContentValues values = new ContentValues();
            // The row is keyed by absolute path, and the lookup below uses the same key.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, items[position]);
            // A wildcard audio type, since the saved file has no extension that would identify its
            // format.
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            switch (toneType) {
                case 1:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    break;
                case 2:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    break;
                case 3:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    break;
            }
            // Keeps the clip out of the music library. Only the tone flag chosen above is set to
            // true.
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            // Insert it into the database
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // The URI returned here is the one installed as the default below.
            Uri newUri = ToneRows.keep(this.getContext().getContentResolver(), uri, file.getAbsolutePath(), values);
            //assign the file's row the appropriate default setting
            switch (toneType) {
                // The same toneType picks the system default to overwrite with the new row.
                case 1:
                    // Writes the system ringtone setting, which requires the write-settings grant
                    // checked before this dialog was shown.
                    RingtoneManager.setActualDefaultRingtoneUri(this.getContext(), RingtoneManager.TYPE_RINGTONE, newUri);
                    break;
                case 2:
                    RingtoneManager.setActualDefaultRingtoneUri(this.getContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
                    break;
                case 3:
                    RingtoneManager.setActualDefaultRingtoneUri(this.getContext(), RingtoneManager.TYPE_ALARM, newUri);
                    break;
            }
        } catch (Exception exc) {
            Log.e("Failed to save: ", "######");
        }
    }
    /**
     * Builds one button per label. Buttons are matched to sounds only by their index.
     */
    public class CustomGridAdapter extends BaseAdapter {

        private Context context;
        private String[] items;
        LayoutInflater inflater;

        /**
         * Holds the label array passed in without copying it, so any change to that array shows up
         * the next time the grid redraws.
         */
        public CustomGridAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // The index doubles as a stable ID, because the label list never reorders.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A recycled view is reused when the grid offers one, and a new one is inflated only
            // when it does not.
            if (view == null) {
                view = inflater.inflate(R.layout.single_item, null);
            }

            Button button = view.findViewById(R.id.button);
            button.setText(items[position]);

            // The listener is set on every call because a recycled button may still hold the
            // listener for a different position.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing when the adapter's context is not MainActivity.
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).TabOneItemClicked(position);
                    }
                }
            });
            return view;

        }
    }

}
