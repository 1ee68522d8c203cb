/*
 * Shows a grid of sound buttons whose labels come from items, where each index matches the raw
 * audio resource at the same index in soundfiles. A tap passes the index to the hosting
 * MainActivity. A long press opens a menu to share the sound or set it as a tone. Both menu paths
 * first copy the raw resource into a folder on external storage with savefile. Sharing then sends
 * a content Uri through a chooser, and setting a tone registers the copy in the media store and
 * makes it a system default in setTone. The long-pressed index is kept in the field position,
 * which savefile and setTone read later, so it must be set before either of them runs.
 */
package com.oblatra.stewiegriffinsoundboard.tabs;

import android.annotation.TargetApi;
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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Fragment that keeps the long-press state and export paths used by its dialogs. The grid itself
 * is driven by the inner adapter.
 */
public class Tab3 extends Fragment {

    GridView myGridView;
    /**
     * Index of the last long-pressed cell. It stays 0 until the first long press, and savefile and
     * setTone both read it to build file names.
     */
    int position;
    /**
     * Index i must label the sound at soundfiles[i]. The grid size comes from this array's length,
     * so soundfiles needs at least as many entries. Labels are used as file names as they stand
     * and are not unique, for example "What?" and "Think?" appear twice. Two such entries resolve
     * to the same export path, so saving one replaces the copy saved for the other.
     */
    public String[] items={"Hello", "Hello 2", "Hey", "Hey 2", "Oh, hey", "Hello there", "Hello there 2", "Hello, Mother", "Good day",
            "Met?", "Met? 2", "Met? 3", "Hey!", "Time?!", "Training", "Where go?", "Going on?", "Going on? 2",
            "Going on? 3", "Everything going?", "Everything? 2", "Talk?", "Name?", "Door?", "Talk self?", "Knock", "There?",
            "Friend", "Disney", "Cheez?", "Apple", "Apple 2", "Stewie Griffin", "I’m Stewie", "Mc D’s", "Stewie, who?",
            "Stewie Cruise", "Me", "Brian", "Brian 2", "Bertram", "Jim Davis", "Pablo", "Pablo 2", "Gandhi",
            "Port", "Grover", "Casper", "Marco", "Monster", "Nelly", "Lafayette", "Matthew", "Mom", "Mommy", "Lois",
            "Lois 2", "Ramona", "Kathy", "Shirley", "Crow", "San Fran", "CA", "Ticket", "Get to CA", "Fit",
            "Insurance", "West", "France", "Have room", "Room", "Yeah", "Yeah 2", "Uhh, yeah", "Yep", "Yes 2x", "Exactly",
            "Right", "Right 2", "No", "No thanks", "Cant answer", "What?", "Why?", "Serious", "Whatever", "Stutter",
            "Stutter 2", "Think?", "Not I", "It is you", "You know", "You knew", "That’s it", "Clever", "Brilliant",
            "Wow", "Score", "Good", "Sorry", "Thank you", "Email", "Hanging up", "Later", "Bye", "Shut up", "Shut up 2",
            "Sock", "Sock 2", "Up yours", "WTH?", "What?", "Deuce?", "Impossible", "Game?", "WTH this?", "Do that?",
            "Not funny", "Think?", "Think? 2", "Pathetic", "Get it", "That’s it", "Rant", "Rant 2", "Blood",
            "Blast", "Fk", "Bast", "Spineless", "Damn you", "Fired", "Go away", "Blind?", "Fat",
            "Fat 2", "Country?", "Leather?", "Got you", "ok face", "Sleep", "Enjoy", "DB", "Dog", "OMG",
            "Lord", "Lord 2", "Horrible", "WTH man?", "Dear", "Not good", "Imagined", "My word", "WTH do?",
            "Throw", "Cant take", "Stop", "Don’t", "Had enough", "Give up", "Want live", "Hold self", "Bored", "Time?",
            "No way", "Here we go", "Not speak", "Ruined", "Funny?", "Funny? 2", "Much?", "Stupid", "Bad taste", "Cares?",
            "Beeswax", "Go away", "Ignore", "It for you?", "Sound", "Sound 2", "Cut back", "Sleep", "Scared", "Right", "Unbel",
            "Make up?", "Worth", "Sexy", "Pretty", "Something?", "Have sex", "All way", "All way 2", "Put in",
            "Time?", "Sexy Party", "Music", "Pros?", "Pros? 2", "Money?", "Tread?", "Tread? 2", "Implants?",
            "Not boobs", "Lies", "Say no", "Shave?", "Inter", "Inter 2", "Inter 3", "Shorter?", "Shorter? 2",
            "Friend", "Friend 2", "Lazy", "Get fat", "Never slept", "No sex", "35 yr", "Clothes?", "Thinking?",
            "GF", "Shorts", "Like her", "Seem as", "Marry", "Sausage", "Love", "Not G", "Not G 2", "Highball",
            "Freak", "Sorry", "Interrupt", "Slowed", "Never drink", "Have", "If drunk", "Novel?", "Papers?", "Nice story?",
            "3 yrs", "Protag?", "Brewin?", "Some time", "3 yrs ago", "Narrative?", "Richer?", "Time off", "New material",
            "The Novel", "3 yrs", "New write", "Relationship", "Look forward", "Got money?", "24 hours",
            "Have today", "Money?", "Tomorrow", "Tomorrow 2", "Better", "$200", "$6", "$10", "$8, do",
            "Got $200", "Millionaire", "Rich", "Need loan", "Worst use", "90210", "Behold", "Rule", "Invincible",
            "Take down", "Ha", "Ha 2", "Laughing", "Laughing 2", "Laughing 3", "Laughing 4", "Laughing 5", "Long laugh",
            "Bing", "Bing 2", "Yay", "Boo", "Ahh", "Dude", "Uhh", "Umm", "Uh-oh", "Uh-oh 2", "Uh-oh 3",
            "Screaming", "Screaming 2", "Screaming 3", "Screaming 4", "Screaming 5", "Screaming 6", "No 2x",
            "Grunting", "Grunting 2", "Grunting 3", "Crying", "Vomit", "Vomit 2", "Coughing"};

    /**
     * Raw resource ids, looked up by grid index in savefile through openRawResource. The entry
     * order has to follow items exactly, or a button plays or exports a different sound from its
     * label.
     */
    public static int[] soundfiles={
            R.raw.s4_hello, R.raw.s4_hello2, R.raw.s4_hey, R.raw.s4_hey2, R.raw.s4_heyoh, R.raw.s4_wellhello, R.raw.s4_wellhello2,
            R.raw.s4_hellomother, R.raw.s4_goodday, R.raw.s4_wemet, R.raw.s4_wemet2, R.raw.s4_wemet3, R.raw.s4_hey3, R.raw.s4_time,
            R.raw.s4_train, R.raw.s4_whereugo, R.raw.s4_goinon, R.raw.s4_goinon2, R.raw.s4_goinon3, R.raw.s4_howsgoin, R.raw.s4_howsgoin2,
            R.raw.s4_talk2u, R.raw.s4_nameagain, R.raw.s4_speakdoor, R.raw.s4_talkself, R.raw.s4_knock, R.raw.s4_whosthere, R.raw.s4_knock2,
            R.raw.s4_disney, R.raw.s4_cheezwhiz, R.raw.s4_apple, R.raw.s4_apple2, R.raw.s4_stewie, R.raw.s4_imstewie, R.raw.s4_mcdcounter, R.raw.s4_stewiewho,
            R.raw.s4_stewiecruise, R.raw.s4_me, R.raw.s4_brian, R.raw.s4_brian2, R.raw.s4_bertram, R.raw.s4_jimdavis, R.raw.s4_pablo, R.raw.s4_pablo2,
            R.raw.s4_gandhi, R.raw.s4_port, R.raw.s4_grover, R.raw.s4_casper, R.raw.s4_marco, R.raw.s4_monster, R.raw.s4_nelly, R.raw.s4_lafayette, R.raw.s4_matt,
            R.raw.s4_mom, R.raw.s4_mommy, R.raw.s4_lois, R.raw.s4_lois2, R.raw.s4_ramona, R.raw.s4_bates, R.raw.s4_shirleyblitt, R.raw.s4_crow, R.raw.s4_sanfran, R.raw.s4_ca, R.raw.s4_ticksanfran,
            R.raw.s4_gettoca, R.raw.s4_gettoca2, R.raw.s4_ins, R.raw.s4_westchest, R.raw.s4_france, R.raw.s4_haveroom, R.raw.s4_room, R.raw.s4_yeah, R.raw.s4_yeah2, R.raw.s4_yeahuhh,
            R.raw.s4_yep, R.raw.s4_yesyes, R.raw.s4_exactly, R.raw.s4_urright, R.raw.s4_urright2, R.raw.s4_no, R.raw.s4_nothanks, R.raw.s4_cantanswer, R.raw.s4_what, R.raw.s4_why, R.raw.s4_cantbeser,
            R.raw.s4_whatever, R.raw.s4_stutter, R.raw.s4_stutter2, R.raw.s4_thinkthat, R.raw.s4_noti, R.raw.s4_noti2, R.raw.s4_uknow, R.raw.s4_uknow2, R.raw.s4_thatsit, R.raw.s4_clever,
            R.raw.s4_brilliant, R.raw.s4_wow, R.raw.s4_score, R.raw.s4_thatsgood, R.raw.s4_sorryfault, R.raw.s4_thanku, R.raw.s4_haveemail, R.raw.s4_hanginupnow, R.raw.s4_seeya,
            R.raw.s4_bye, R.raw.s4_shutup, R.raw.s4_shutup2, R.raw.s4_sockin, R.raw.s4_sockin2, R.raw.s4_upyours, R.raw.s4_wth, R.raw.s4_whatang, R.raw.s4_whatd, R.raw.s4_imposs,
            R.raw.s4_gameplay, R.raw.s4_hellisthis, R.raw.s4_helldothat, R.raw.s4_notfunny, R.raw.s4_hellthink, R.raw.s4_hellthink2, R.raw.s4_upath, R.raw.s4_getitnow, R.raw.s4_thatsitang,
            R.raw.s4_longrant, R.raw.s4_longrant2, R.raw.s4_bloodves, R.raw.s4_blast, R.raw.s4_fuck, R.raw.s4_bastard, R.raw.s4_spineless, R.raw.s4_damnu, R.raw.s4_fireddamnu, R.raw.s4_goawaydamnu,
            R.raw.s4_blind, R.raw.s4_fatbasts, R.raw.s4_fatbasts2, R.raw.s4_latin, R.raw.s4_leatherface, R.raw.s4_leatherface2, R.raw.s4_okface, R.raw.s4_spitmouth, R.raw.s4_lefttest,
            R.raw.s4_douche, R.raw.s4_urdog, R.raw.s4_omg, R.raw.s4_goodlord, R.raw.s4_goodlord2, R.raw.s4_horr, R.raw.s4_wthman, R.raw.s4_ohdear, R.raw.s4_notgood, R.raw.s4_notimag,
            R.raw.s4_myword, R.raw.s4_hellido, R.raw.s4_throwup, R.raw.s4_canttake, R.raw.s4_nostop, R.raw.s4_nostop2, R.raw.s4_hadenough, R.raw.s4_giveup, R.raw.s4_dontwannadie,
            R.raw.s4_holdself, R.raw.s4_sobored, R.raw.s4_killtime, R.raw.s4_noway, R.raw.s4_herewego, R.raw.s4_notallowspeak, R.raw.s4_notallowspeak2, R.raw.s4_thinkfunny, R.raw.s4_thinkfunny2,
            R.raw.s4_bitmuch, R.raw.s4_stupidsay, R.raw.s4_badtaste, R.raw.s4_caresusay, R.raw.s4_nonebiswax, R.raw.s4_goawayfat, R.raw.s4_dontignore, R.raw.s4_it4u, R.raw.s4_usound,
            R.raw.s4_usound2, R.raw.s4_cutback, R.raw.s4_sleepbitch, R.raw.s4_imscared, R.raw.s4_yeahright, R.raw.s4_unbel, R.raw.s4_makethatup, R.raw.s4_worthit, R.raw.s4_ursexy, R.raw.s4_sopretty,
            R.raw.s4_dosomethin, R.raw.s4_havesex, R.raw.s4_allway, R.raw.s4_allway2, R.raw.s4_putitin, R.raw.s4_sexyparty, R.raw.s4_sexyparty2, R.raw.s4_sexyparty3, R.raw.s4_beenpros, R.raw.s4_beenpros2,
            R.raw.s4_giveumoney, R.raw.s4_tread, R.raw.s4_tread2, R.raw.s4_implants, R.raw.s4_implants2, R.raw.s4_implants3, R.raw.s4_shavecp, R.raw.s4_shavecp2, R.raw.s4_intercourse,
            R.raw.s4_intercourse2, R.raw.s4_intercourse3, R.raw.s4_intercourseshort, R.raw.s4_intercourseshort2, R.raw.s4_likefriend, R.raw.s4_likefriend2, R.raw.s4_lazyskank, R.raw.s4_getfat,
            R.raw.s4_neverslept, R.raw.s4_neversex, R.raw.s4_imvirgin, R.raw.s4_happclothes, R.raw.s4_thinkingabout, R.raw.s4_gf, R.raw.s4_nobizshorts, R.raw.s4_likeher, R.raw.s4_homo,
            R.raw.s4_guymarry, R.raw.s4_saugfest, R.raw.s4_lovekatie, R.raw.s4_notgay, R.raw.s4_notgay2, R.raw.s4_highball, R.raw.s4_freakuout, R.raw.s4_sdrunklaugh, R.raw.s4_dontint,
            R.raw.s4_sloweddown, R.raw.s4_neverdrink, R.raw.s4_neverdrink2, R.raw.s4_ifimdrunk, R.raw.s4_novel, R.raw.s4_novel2, R.raw.s4_novel3, R.raw.s4_novel4, R.raw.s4_novel5,
            R.raw.s4_novel6, R.raw.s4_novel7, R.raw.s4_novel8, R.raw.s4_novel9, R.raw.s4_novel10, R.raw.s4_novel11, R.raw.s4_novel12, R.raw.s4_novel13, R.raw.s4_novel14, R.raw.s4_novel15,
            R.raw.s4_novel16, R.raw.s4_novel17, R.raw.s4_gotmymoney, R.raw.s4_gotmoney24, R.raw.s4_haveittoday, R.raw.s4_wheresmymoney, R.raw.s4_moneytom, R.raw.s4_moneytom2,
            R.raw.s4_moneytom3, R.raw.s4_200doll, R.raw.s4_6bucks, R.raw.s4_10bucks, R.raw.s4_8bucks, R.raw.s4_got200, R.raw.s4_millplayboy, R.raw.s4_millplayboy2, R.raw.s4_needloan,
            R.raw.s4_usemoney, R.raw.s4_90210, R.raw.s4_armada, R.raw.s4_rule, R.raw.s4_superman, R.raw.s4_getgym, R.raw.s4_ha, R.raw.s4_ha2, R.raw.s4_haha, R.raw.s4_haha2,
            R.raw.s4_haha3, R.raw.s4_haha4, R.raw.s4_haha5, R.raw.s4_longlaugh, R.raw.s4_bingbong, R.raw.s4_bingbong2, R.raw.s4_yay, R.raw.s4_boo, R.raw.s4_ahh,
            R.raw.s4_ohdude, R.raw.s4_uhh, R.raw.s4_umm, R.raw.s4_uhoh, R.raw.s4_uhoh2, R.raw.s4_uhoh3, R.raw.s4_scream, R.raw.s4_scream2, R.raw.s4_scream3, R.raw.s4_scream4,
            R.raw.s4_scream5, R.raw.s4_scream6, R.raw.s4_nono, R.raw.s4_grunt, R.raw.s4_grunt2, R.raw.s4_grunt3, R.raw.s4_crying, R.raw.s4_vomit, R.raw.s4_vomit2, R.raw.s4_cough
    };

    /**
     * Export folder that setTone resolves file names against. It is set in onCreateView, and
     * savefile rebuilds the same path from its own string literal, so the two must stay identical.
     */
    File directory;
    /**
     * Anchor view for the Snackbar shown by requestPermissions. It is only valid after
     * onCreateView has run.
     */
    View layout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootview = inflater.inflate(R.layout.tab3_layout, container, false);

        layout = rootview.findViewById(R.id.tab3);

        //Exporting files
        File sdCard = Environment.getExternalStorageDirectory();
        // The same path literal appears again in savefile and in the share Uri. All three must
        // match for the shared or registered file to be the one that was written.
        directory = new File (sdCard.getAbsolutePath() + "/2131623995/");

        myGridView = rootview.findViewById(R.id.tabThreeGridView);
        // The adapter receives the activity as its context. Tap forwarding depends on that context
        // being a MainActivity.
        myGridView.setAdapter(new CustomGridAdapter(getActivity(), items));

        myGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> a, View v, int p, long id) {
                // Saved here because the menu and tone dialogs call back later, after this
                // listener has returned. At this moment p and position are equal.
                position = p;
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setItems(new CharSequence[]
                                {
                                        getText(R.string.share_sound_title),
                                        getText(R.string.set_tone_as_title)
                                },
                        new DialogInterface.OnClickListener() {
                            @TargetApi(Build.VERSION_CODES.M)
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which)
                                {
                                    // Share option. Without storage permission it only requests
                                    // permission and stops, so the user has to long-press again
                                    // after granting it.
                                    case 0:
                                    {
                                        if (ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, 0);
                                            break;
                                        }
                                        // With share set to true the copy gets an ".mp3" suffix,
                                        // which matches the file name built for the Uri below.
                                        savefile(p, true);
                                        //Share
                                        Intent ShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        // getUriForFile throws IllegalArgumentException unless the
                                        // authority matches a declared FileProvider whose
                                        // configured paths cover this file.
                                        ShareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory().toString() + "/2131623995/" + items[position] + ".mp3")));
                                        ShareIntent.setType("audio/mp3");
                                        // Lets the app that receives the intent read the content
                                        // Uri without holding storage permission itself.
                                        ShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(Intent.createChooser(ShareIntent, getText(R.string.share_sound_via)));
                                        break;
                                    }
                                    // Set-tone option. requestPermissions may only show prompts,
                                    // so the checks right after it see the permission state at
                                    // this moment. From API 23 on, writing system settings also
                                    // needs canWrite to be true. If either check fails, nothing
                                    // happens until a later long press.
                                    case 1:
                                    {
                                        requestPermissions();
                                        if (ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                if(Settings.System.canWrite(getContext()))
                                                {
                                                    // show() does not block, so savefile runs
                                                    // immediately and the bare-named copy exists before
                                                    // the user picks a tone type.
                                                    buildalertdielog_withpermissions();
                                                    savefile(p, false);
                                                }
                                            }
                                            else
                                            {
                                                buildalertdielog_withpermissions();
                                                savefile(p, false);
                                            }
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        });
                builder.create();
                builder.show();
                // Returning true consumes the long press, so the button's ordinary click does not
                // also fire.
                return true;
            }
        });
        return rootview;
    }

    /**
     * Does nothing below API 23. From there on it asks for runtime storage permission and,
     * separately, prompts for the settings-write grant. Both can appear at the same time, and
     * neither result is awaited here.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, 0);
            }
            if(!Settings.System.canWrite(getContext()))
            {
                // LENGTH_INDEFINITE keeps the notice visible until it is dismissed or its action
                // is tapped.
                Snackbar.make(layout, getText(R.string.notice_that_app_needs_access_to_settings), Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Context context = v.getContext();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                // The "package:" data limits the settings screen to this app's own
                                // write-settings toggle.
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                                // NEW_TASK is added because the intent is started from a view
                                // callback that may not have an activity task of its own.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();
            }
        }
    }

    /**
     * Offers ringtone, notification or alarm and maps list index 0, 1 and 2 to toneType 1, 2 and 3
     * in setTone. The toast repeats the chosen label before the tone is applied.
     */
    public void buildalertdielog_withpermissions()
    {
        AlertDialog.Builder builder;
        // Material dialog themes exist only from Lollipop on, so older devices fall back to the
        // Holo light theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT);
        }
        builder.setItems(new CharSequence[] {
                        getText(R.string.ringtone_title),
                        getText(R.string.notification_title),
                        getText(R.string.alarm_title)
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                Toast.makeText(getContext(), getText(R.string.ringtone_title), Toast.LENGTH_SHORT).show();
                                setTone(1);
                                break;
                            }
                            case 1: {
                                Toast.makeText(getContext(), getText(R.string.notification_title), Toast.LENGTH_SHORT).show();
                                setTone(2);
                                break;
                            }
                            case 2: {
                                Toast.makeText(getContext(), getText(R.string.alarm_title), Toast.LENGTH_SHORT).show();
                                setTone(3);
                                break;
                            }
                        }
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Copies soundfiles[fileid] to disk, but takes the file name from items[position]. Callers
     * pass p while it still equals position, so the name and the content come from the same cell.
     */
    public void savefile(int fileid, boolean share)
    {
        File sdCard = Environment.getExternalStorageDirectory();
        File exportfolder = new File (sdCard.getAbsolutePath() + "/2131623995/");
        // The result of mkdirs is not checked. If the folder cannot be made, the FileOutputStream
        // below throws and the catch only logs it.
        exportfolder.mkdirs();
        File file;
        // A shared copy ends in ".mp3" for the receiving app. The tone copy keeps the bare label,
        // which is the name setTone looks up in directory.
        if(share)
        {
            file = new File(exportfolder, items[position]+ ".mp3");
        }
        else
        {
            file = new File(exportfolder, items[position]);
        }

        // This call sits outside the try, so a bad resource id throws Resources.NotFoundException
        // to the caller instead of being logged.
        InputStream in = getResources().openRawResource(soundfiles[fileid]);
        OutputStream out = null;
        try
        {
            out = new FileOutputStream(file);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // On success both streams are closed here. On an IOException the catch block closes
            // them instead.
            in.close();
            out.close();
        }
        catch (IOException e)
        {
            // The failure is only logged and savefile returns normally, so callers carry on the
            // same way whether or not the copy worked.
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
     * toneType 1, 2 and 3 select ringtone, notification and alarm. Any other value still writes
     * the row, with no tone flag set, and changes no default. Every failure, including a null
     * context, is only logged.
     */
    public void setTone(int toneType) {
        // Bare label inside directory, the same name savefile writes when share is false.
        File file = new File(directory, items[position]);
        try {
            ContentValues values = new ContentValues();
            // DATA holds the absolute path of the file the media row points at. TITLE is the
            // label.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, items[position]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            // Cases 1 to 3 each set exactly one of the three tone flags to true and the other two
            // to false.
            switch (toneType) {
                case 1: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    break;
                }
                case 2: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    break;
                }
                case 3: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    break;
                }
            }
            // Marks the row as not music, whichever tone type was picked.
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            //Insert it into the database
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // The Uri returned by ToneRows.keep is what the switch below installs as the default,
            // so that call decides which media row the system will play.
            Uri newUri = ToneRows.keep(getContext().getContentResolver(), uri, file.getAbsolutePath(), values);
            // setActualDefaultRingtoneUri writes system settings, which needs the write-settings
            // grant that onCreateView checks with canWrite before this dialog is reached. A
            // SecurityException thrown here would end in the catch below.
            switch (toneType) {
                case 1: {
                    RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, newUri);
                    break;
                }
                case 2: {
                    RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
                    break;
                }
                case 3: {
                    RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_ALARM, newUri);
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("Failed to save: ", "######");
        }
    }

    /**
     * Inner adapter that draws one button per label. It keeps its own reference to the array it
     * was given, not the fragment's field.
     */
    public class CustomGridAdapter extends BaseAdapter {
        private Context context;
        private final String[] items;

        LayoutInflater inflater;

        public CustomGridAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
            // The inflater is fetched once from the context and reused for every cell.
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
            // The id is simply the index, so it matches the index passed to MainActivity.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled views are reused and only inflated when none is given. The text and click
            // listener are still reset on every bind, so a recycled button reports its new index.
            if (convertView == null) {
                // With a null root, the layout parameters declared on the item's root view are not
                // applied.
                convertView = inflater.inflate(R.layout.single_item, null);
            }

            Button button = convertView.findViewById(R.id.button);
            button.setText(items[position]);
            // Each bind attaches a fresh listener that captures this call's final position.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the adapter was built with any other context, taps are silently ignored.
                    if(context instanceof MainActivity){
                        ((MainActivity)context).TabThreeItemClicked(position);
                    }
                }
            });

            return convertView;
        }
    }
}
