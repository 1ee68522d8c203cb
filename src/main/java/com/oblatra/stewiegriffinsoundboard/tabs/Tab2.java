/*
 * Shows a grid of labelled sound buttons and lets the user play, share or install each clip as a
 * ringtone, notification or alarm tone. A tap on a button is passed to the hosting MainActivity
 * with its grid index. A long press stores that index in the shared position field and opens a
 * two-item menu. Share copies the clip's raw resource to external storage as an .mp3 and sends it
 * through a FileProvider URI. Set-as copies it without an extension and opens a second menu, whose
 * choice runs setTone on the same path and registers it as the chosen default tone.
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

/**
 * The grid index ties together three values: the label in items, the raw resource in soundfiles
 * and the file name written to external storage.
 */
public class Tab2 extends Fragment {

    /**
     * Assigned in onCreateView, so it is only set once the view has been created.
     */
    GridView myGridView;
    /**
     * Each label is a button's text, and it is also used as the saved file name and the media
     * title, so a label's characters end up in a file path. Equal labels, such as the two "Music"
     * entries, map to the same file.
     */
    public String[] items = {"Hello", "Hello 2","Hi there","Hey","Hey 2",

            "Hello, Doreen", "Hello, Mother", "How you do?",
            "Hiya doin?","Holdin up?",
            "Good evening","How old?",
            "How old? 2","Doing here?","Doing here? 2",
            "Didn’t notice","Not easy",
            "Transferred","Drugs","LBJ","Working for?","Libyans?","French?",
            "Griffin job","Griffin job 2","Not make it","Send Frank","Send Frank 2",
            "Job (long)","Time quote","Unpleasantness","Dawned","Pain",
            "Magical device?","Diaper",
            "Be on TV","Appearance","I’m Stewart","Stewart","Stewart Griffin","SG 2",
            "Liesl","Liesl 2","Brian","Steve","Morgan",
            "Tom Cruise","Tom Bosely","Jones","Patty","Dostoevsky","Polanski’s House",
            "Europe?","Year in Prague",
            "7","42",
            "Yes","Yes 2","Yes, thank you","Splendid","Right","Alright","Fine",
            "Excellent","Now talking","Up to it",
            "No","No 3x","No conversation","Beg to differ","Bad idea","That wont do","Wont do it","Not overreacting",
            "I know it","I shall","Obtaining truth",
            "What?","What’s that?","Really?","Wait","Fine, why?","Answered","Answered 2","Should said","Stuttering",
            "I’m here","Know name","Thank you","Address","Keep in touch",
            "Say goodbye","Say goodbye 2","Cheerio","Cheerio 2","Bye","Bye 2",
            "Shut up", "Shut up 2","Not Mother","Having fun",
            "You’re my B","You suck","Kick","Walk water",
            "WTH doing?","WTH doing? 2","WTH wrong?",
            "What duece?","What say?","What?!!","What?!!!",
            "Dewberry","Thinking?","Justice","Sicken","Wasn’t right",
            "Get job","Get out","Turn around","Say to face","Cant hear","Back off","Come back","Vile woman","Wire?","Tricycle","Talk",
            "Don’t look","Total B","Total B 2","Cow","Sap","Sap 2","Mealy mouthed",
            "Breath","Shrooming","Death","Porker","Porker 2",
            "Drunkie","Drunkie 2","Road Scholar","Graduated",
            "RR spike","Teeth",
            "Bring it","My house","Cry Mama","Cry Mama 2",
            "Holiday drunk","Failure","Lame",
            "Nerd","Nerd 2","I’m a baby","Ears popping","Boogeyman","I tried","Stem Cell",
            "Feel like","Good lord",
            "Toilet","Toilet 2","Dungeon","Memory",
            "Done again","Hope happy",
            "Wrong","Wrong 2","Not voice",
            "Lyrical","Wasted",
            "Come on","Not going home", "Unappreciated","Follow?","Oh, no","Doing good",
            "Sarcastic","Funny man","Zombies","White trash",
            "Funny","Never heard","Clever","Come up","Fresh","Titanic?","So funny",
            "Insult me","Mad Lib?","Cinderella","Telling joke",
            "Jughead","Look at you","Look at you 2","Filthy",
            "Bad time","Dirty","Want it bad", "Gets off?",
            "Barking","Fat you are","Fat 2","Disgust me","Fatty","Butter?","Pig",
            "Turn on?","Like this?","Like this? 2",
            "Win over?","Lucky","Good time","Good time 2","Look good","Look good 2",
            "Creeps","Speak like lady","Speak lady 2","Practically","In person","Simulate","Cheeks","Talk to me",
            "Sex good?","The sex","Sex 2",
            "Not for me","Taste","Mustache?",
            "Gross","Smell?",
            "She needs","Do her","Get through","Me next",
            "Give it","Bang","Back seat",
            "Boys call","Church",
            "Met internet","Park","3 way",
            "20 yrs marriage","20 yrs (2)",
            "Sexy Parties","Music","Calls for party","Ask party",
            "Ice cream","Talk",
            "Literature","Silly",
            "You are special","Serious",
            "Spitting","Insane",
            "Suck ash","Accept challenge","Foil plans","Engine status","Fuel supply","Air supply",
            "Ha","Laugh","Laugh 2","Laugh 3","Laugh 4","Laugh 5","Laugh 6","Laugh 7",
            "A-ha","Umm",
            "Duh","Gasp","Gasp 2","Whoa","Bazing",
            "Boing","Chiwawa","Ooo-ooo",
            "Spit",
            "Scream","Scream 2","Scream 3","Scream 4",
            "Crying","Eww","Ugh","Ugh 2","Ugh 3",
            "Grunt","Grunt 2","Grunt 3","Grunt 4",
            "Clear throat","Humming","Yakety yak","Music",
    };


    /**
     * Read by savefile with the grid position as the index, so entry i must be the clip for
     * items[i].
     */
    public static int soundfiles[]={
            R.raw.s3_hello,R.raw.s3_hello2,R.raw.s3_hithere,R.raw.s3_hey,R.raw.s3_hey2,

            R.raw.s3_hellodor,R.raw.s3_hellomother,R.raw.s3_howudo,
            R.raw.s3_hiyadoin,R.raw.s3_hiyadoin2,
            R.raw.s3_goodeven,R.raw.s3_howold,
            R.raw.s3_howold2,R.raw.s3_doinhere,R.raw.s3_doinhere2,
            R.raw.s3_didnynotice,R.raw.s3_didnynotice2,
            R.raw.s3_trans,R.raw.s3_trans2,R.raw.s3_trans3,R.raw.s3_workin4,R.raw.s3_workin42,R.raw.s3_workin43,
            R.raw.s3_griffjob,R.raw.s3_griffjob2,R.raw.s3_griffjob3,R.raw.s3_griffjob4,R.raw.s3_griffjob5,
            R.raw.s3_griffjobcomp,R.raw.s3_timequote,R.raw.s3_unpleas,R.raw.s3_unpleas2,R.raw.s3_unpleas3,
            R.raw.s3_magdevice,R.raw.s3_diaper,
            R.raw.s3_beontv,R.raw.s3_beontv2,R.raw.s3_stewart,R.raw.s3_namestew,R.raw.s3_sgg,R.raw.s3_sgg2,
            R.raw.s3_liesl,R.raw.s3_liesl2,R.raw.s3_brian,R.raw.s3_steve,R.raw.s3_morgan,
            R.raw.s3_tom,R.raw.s3_tombosely,R.raw.s3_jesusjones,R.raw.s3_patty,R.raw.s3_dostoevsky,
            R.raw.s3_romanhouse,
            R.raw.s3_europe,R.raw.s3_europe2,R.raw.s3_7,R.raw.s3_42,R.raw.s3_yes,R.raw.s3_yes2,R.raw.s3_yesthanku,
            R.raw.s3_splendid,R.raw.s3_right,R.raw.s3_alright,R.raw.s3_fine,R.raw.s3_excellent,
            R.raw.s3_nowtalk,R.raw.s3_up2it,R.raw.s3_no,R.raw.s3_no3x,R.raw.s3_noconv,R.raw.s3_begdiffer,
            R.raw.s3_badidea,R.raw.s3_thatwontdo,R.raw.s3_wontdoit,R.raw.s3_notoverr,
            R.raw.s3_iknowit,R.raw.s3_ishall,R.raw.s3_obtaintruth,R.raw.s3_what,
            R.raw.s3_whatsthat,R.raw.s3_really,R.raw.s3_waitwait,R.raw.s3_fineask,
            R.raw.s3_answquest,R.raw.s3_answquest2,R.raw.s3_shouldsaid,R.raw.s3_stuttering,
            R.raw.s3_imhere,R.raw.s3_uknowmyname,R.raw.s3_thanku,R.raw.s3_haveadd,R.raw.s3_keepintouch,
            R.raw.s3_saygoodbye, R.raw.s3_saygoodbye2,R.raw.s3_cherio,R.raw.s3_cherio2,
            R.raw.s3_bye,R.raw.s3_bye2,
            R.raw.s3_shutup,R.raw.s3_shutup2,R.raw.s3_shutupmother,R.raw.s3_shutupfun,
            R.raw.s3_mybitch,R.raw.s3_usuck,R.raw.s3_kickass,R.raw.s3_walkwater,
            R.raw.s3_wthdoin,R.raw.s3_wthdoin2,R.raw.s3_wthwrong,
            R.raw.s3_whatduece,R.raw.s3_whatusay,R.raw.s3_whatangry,R.raw.s3_whatangry2,
            R.raw.s3_dewberry,R.raw.s3_whatthink,R.raw.s3_demandjust,R.raw.s3_sickenme,R.raw.s3_1sttimesaid,
            R.raw.s3_getajob, R.raw.s3_getout, R.raw.s3_turnaround, R.raw.s3_turnaround2, R.raw.s3_turnaround3, R.raw.s3_backofffatman, R.raw.s3_comebackfatbast, R.raw.s3_blastvilewoman, R.raw.s3_whereswire, R.raw.s3_tricis, R.raw.s3_talkdamu,
            R.raw.s3_dontlookatme, R.raw.s3_totalbitch, R.raw.s3_totalbitch2, R.raw.s3_moocow, R.raw.s3_sapbelliedstrumpet, R.raw.s3_sapbelliedstrumpet2, R.raw.s3_mealymouthed,
            R.raw.s3_breath,R.raw.s3_shrooming,R.raw.s3_smelldeath,R.raw.s3_porker,R.raw.s3_porker2,
            R.raw.s3_drunkie,R.raw.s3_drunkie2,R.raw.s3_roadschol,R.raw.s3_roadschol2,R.raw.s3_suckrr,R.raw.s3_feelteeth,
            R.raw.s3_bringitbitch,R.raw.s3_bringitbitch2,R.raw.s3_crymama,R.raw.s3_crymama2,R.raw.s3_xmasdress,R.raw.s3_failure,R.raw.s3_lame, R.raw.s3_nerd,R.raw.s3_nerd2,R.raw.s3_imababy,R.raw.s3_imababy2,
            R.raw.s3_boog,R.raw.s3_itried,R.raw.s3_stemcell, R.raw.s3_suchbastard,R.raw.s3_goodlord,R.raw.s3_toilet,R.raw.s3_toilet2,R.raw.s3_stinkdung,R.raw.s3_memory,
            R.raw.s3_doneagain,R.raw.s3_hopehappy,
            R.raw.s3_somewrong,R.raw.s3_somewrong2,R.raw.s3_notvoice,R.raw.s3_notvoice2,
            R.raw.s3_wastedonu,R.raw.s3_comeon, R.raw.s3_home,R.raw.s3_witt,R.raw.s3_followact,R.raw.s3_helpsarc,
            R.raw.s3_doingood,R.raw.s3_sarcastic,R.raw.s3_veryfunnyman,R.raw.s3_veryfunnyman2,R.raw.s3_whitetrash,R.raw.s3_sofunny,R.raw.s3_sofunny2,R.raw.s3_sofunny3, R.raw.s3_sofunny4,R.raw.s3_sofunny5,R.raw.s3_sofunny6,R.raw.s3_sofunny7,
            R.raw.s3_insultme,R.raw.s3_madlib,R.raw.s3_madlib2, R.raw.s3_sigjoke, R.raw.s3_jughead,R.raw.s3_lookatu,R.raw.s3_lookatu2,R.raw.s3_lookatu3,R.raw.s3_lookatu4,R.raw.s3_lookatu5,R.raw.s3_lookatu6,R.raw.s3_lookatu7, R.raw.s3_lookatu8,
            R.raw.s3_fatuare, R.raw.s3_fatuare2, R.raw.s3_fatuare3, R.raw.s3_fatuare4,R.raw.s3_fatuare5,R.raw.s3_sexpig, R.raw.s3_whyturnon,R.raw.s3_likethis,R.raw.s3_likethis2,
            R.raw.s3_winover,R.raw.s3_winover2,R.raw.s3_goodtime,R.raw.s3_goodtime2,R.raw.s3_ilookgood,R.raw.s3_ilookgood2,
            R.raw.s3_creepsme,R.raw.s3_speaklikelady,R.raw.s3_speaklikelady2,R.raw.s3_praclady,R.raw.s3_arrogperson,R.raw.s3_simexp,R.raw.s3_cheeks,R.raw.s3_talksweet,
            R.raw.s3_sexwasgood,R.raw.s3_thesex,R.raw.s3_thesex2,        R.raw.s3_not4me,R.raw.s3_liketaste,R.raw.s3_mustache, R.raw.s3_gross,

            R.raw.s3_astroglide,R.raw.s3_getlaid,R.raw.s3_doher,R.raw.s3_getthru, R.raw.s3_dome,R.raw.s3_giveit, R.raw.s3_bangmygf,R.raw.s3_backseat,
            R.raw.s3_boysdontcall, R.raw.s3_cathchurch, R.raw.s3_metnet,R.raw.s3_metnet2,R.raw.s3_3way,
            R.raw.s3_20yrmarr,R.raw.s3_20yrmarr2,R.raw.s3_sexyparty,R.raw.s3_sexyparty2,R.raw.s3_sexyparty3, R.raw.s3_sexyparty4,R.raw.s3_icecream,R.raw.s3_icecream2,
            R.raw.s3_lit,R.raw.s3_lit2,R.raw.s3_special, R.raw.s3_special2, R.raw.s3_special3,R.raw.s3_iminsane,R.raw.s3_suckash,
            R.raw.s3_acceptchall,R.raw.s3_worldom,R.raw.s3_engine,R.raw.s3_engine2,R.raw.s3_engine3,
            R.raw.s3_ha, R.raw.s3_haha,R.raw.s3_haha2, R.raw.s3_haha3, R.raw.s3_haha4, R.raw.s3_haha5,R.raw.s3_haha6,R.raw.s3_haha7,
            R.raw.s3_aha,R.raw.s3_umm,
            R.raw.s3_duh,R.raw.s3_gasp,R.raw.s3_gasp2,R.raw.s3_whoa,R.raw.s3_bazing,
            R.raw.s3_boing,R.raw.s3_chiw,R.raw.s3_oooooo,
            R.raw.s3_spit,
            R.raw.s3_scream,R.raw.s3_scream2, R.raw.s3_scream3,R.raw.s3_scream4,R.raw.s3_cry,
            R.raw.s3_eww, R.raw.s3_ugghh,R.raw.s3_ugghh2,R.raw.s3_ugghh3,
            R.raw.s3_grunt,R.raw.s3_grunt2,R.raw.s3_grunt3,R.raw.s3_grunt4,
            R.raw.s3_clearthroat,R.raw.s3_humming,R.raw.s3_yak,R.raw.s3_pornmusic,
    };



    /**
     * Root of the inflated tab, used as the anchor view for the Snackbar in requestPermissions.
     */
    View layout;
    /**
     * Folder that savefile writes into, kept here so setTone can rebuild the same file path.
     */
    File directory;
    /**
     * Index of the most recently long-pressed item. savefile names its file from it and setTone
     * reads it, so both act on the last long-pressed clip.
     */
    int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager attaches it.
        View view = inflater.inflate(R.layout.tab2_layout, container, false);
        layout=view.findViewById(R.id.tab2);
        File external = Environment.getExternalStorageDirectory();

        // This path string must match the folder built in savefile and the share path below, or
        // setTone and the share intent would point at a file that was never written.
        directory = new File(external.getAbsolutePath() + "/2131623995/");
        myGridView = view.findViewById(R.id.tabTwoGridView);
        // The adapter gets the activity as its context, which lets taps reach
        // MainActivity.TabTwoItemClicked.
        myGridView.setAdapter(new CustomGridAdapter(getActivity(), items));

        // Only a long press opens the share and set-tone menu; a normal tap is handled by each
        // button's listener in the adapter.
        myGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                // Stored before the dialog opens, because the later callbacks (savefile naming,
                // setTone) read the field and not pos.
                position = pos;

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                        android.R.style.Theme_Material_Light_Dialog_Alert);
                // Item 0 is share and item 1 is set-as-tone; the switch below relies on this
                // order.
                builder.setItems(new CharSequence[]{getText(R.string.share_sound_title), getText(R.string.set_tone_as_title)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:

                                // When storage permission is missing, only the request is made and
                                // nothing is shared, so the user has to long-press again after
                                // granting.
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {

                                    // Permission is not granted, request it.
                                    ActivityCompat.requestPermissions(getActivity(),
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            0);
                                }
                                else {
                                    // Permission has already been granted
                                    savefile(pos, true);

                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    // Rebuilds the exact path savefile just wrote with asMp3 true,
                                    // for example label "Hey" gives "Hey.mp3" in the same folder.
                                    // The authority must match the provider declared for this
                                    // package, or getUriForFile throws.
                                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory().toString() + "/2131623995/" + items[position] + ".mp3")));
                                    // Type and flag sit on the intent wrapped by the chooser. The
                                    // read grant lets the receiving app open the content URI
                                    // without storage permission of its own.
                                    intent.setType("audio/mp3");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(intent, getText(R.string.share_sound_via)));
                                }
                                break;
                            // Set-as-tone path: it needs both storage permission and, on Android
                            // 6.0 and later, permission to write system settings.
                            case 1:
                            //Retrieve storage permissions
                                requestPermissions();
                                // The permission request above is asynchronous, so this check sees
                                // the state from before the user answers. On a first attempt
                                // without permission, nothing further happens.
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED){
                                    //Check if build version of Marshmallow, and see if we have write access...
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // If settings write access is missing, nothing is saved
                                        // here; the Snackbar from requestPermissions leads the
                                        // user to grant it.
                                        if (Settings.System.canWrite(getContext())) {
                                            // Display the Alert
                                            buildalertdielog_withpermissions();
                                            // show() does not block, so the copy runs straight
                                            // away while the tone menu is on screen. The file
                                            // therefore exists before setTone, started from that
                                            // menu, registers it.
                                            savefile(pos, false);
                                        }
                                    }
                                    //..if version older than marshmallow...
                                    else {
                                        //Proceed!
                                        buildalertdielog_withpermissions();
                                        // Before Android 6.0 there is no runtime settings check,
                                        // so the file is written as soon as storage permission is
                                        // present.
                                        savefile(pos, false);
                                    }
                                }

                                break;
                        }
                    }
                });
                builder.create();
                // show() displays the dialog and returns at once; the selection is handled in the
                // listener above.
                builder.show();
                // Returning true consumes the long press.
                return true;

            }
        });
        return view;
    }

    /**
     * Builds one Button per label and sends taps to MainActivity with the button's grid index.
     */
    public class CustomGridAdapter extends BaseAdapter {
        private Context context;
        private String[] items;

        LayoutInflater inflater;

        /**
         * The inflater is fetched once here and reused for every cell.
         */
        public CustomGridAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;

            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The grid size comes from the label array alone.
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id; labels carry no other stable key.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Cells are reused when convertView is not null, so the text and listener below are
            // set on every call to replace what the cell showed before.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.single_item, null);
            }

            Button btn = convertView.findViewById(R.id.button);
            btn.setText(items[position]);
            // The listener captures this call's position, so a reused cell reports its new index
            // and not an old one.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are only forwarded when the context is a MainActivity; any other
                    // context makes them do nothing.
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).TabTwoItemClicked(position);
                    }

                }

            });




            return convertView;
        }
    }
    /**
     * On Android 6.0 and later, asks for storage permission and points the user to the system
     * screen for writing settings. Below 6.0 it does nothing, as those permissions are granted at
     * install.
     */
    private void requestPermissions() {
        //Checks build version: Marshmallow and above asks for perms, below they are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Permission is not granted, request it.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
            }
            // Runs even while the storage request is pending, so both prompts can appear together.
            if (!Settings.System.canWrite(getContext())) {
                // LENGTH_INDEFINITE keeps the notice up until the user taps OK or it is replaced.
                Snackbar.make(layout, getText(R.string.notice_that_app_needs_access_to_settings), Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The package URI opens the write-settings screen for this app only.
                        // NEW_TASK lets the settings activity start in its own task.
                        intent.setData(Uri.parse("package:" + v.getContext().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).show();
            }
        }
    }
    /**
     * Shows the ringtone, notification or alarm menu and passes the matching tone type to setTone.
     * It runs alongside savefile, so it does no copying itself.
     */
    public void buildalertdielog_withpermissions () {
        AlertDialog.Builder builder;
        // Picks a Material dialog theme on Lollipop and newer, and a Holo theme below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //Version check. This is for Lollipop...
            builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT); //pre-Lollipop
        }

        // Menu order maps to the switch: 0 ringtone, 1 notification, 2 alarm.
        builder.setItems(new CharSequence[]{getText(R.string.ringtone_title), getText(R.string.notification_title), getText(R.string.alarm_title)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Toast.makeText(getContext(), getText(R.string.ringtone_title), Toast.LENGTH_SHORT).show();
                        setTone(RingtoneManager.TYPE_RINGTONE);

                        break;
                    case 1:
                        Toast.makeText(getContext(), getText(R.string.notification_title), Toast.LENGTH_SHORT).show();
                        setTone(RingtoneManager.TYPE_NOTIFICATION);
                        break;
                    case 2:
                        Toast.makeText(getContext(), getText(R.string.alarm_title), Toast.LENGTH_SHORT).show();
                        // 3 selects the alarm tone in setTone
                        setTone(3);
                        break;
                }
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Copies the raw clip into the fixed external folder. The resource is picked by the position
     * argument, while the file name comes from the position field; callers pass the same index for
     * both.
     */
    public void savefile(int position, boolean asMp3) {

        // Same folder string as the directory field and the share path, so all three refer to one
        // location.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/2131623995/");
        // The result is not checked; if the folder already exists, mkdirs returns false and the
        // copy still goes ahead.
        folder.mkdirs();

        //The file to write to, named after the currently selected item.
        File file;

        // Sharing needs the .mp3 name, since the share intent builds that path. The tone path uses
        // the bare label, because setTone looks the file up without an extension.
        if (asMp3) {
            file = new File(folder, items[this.position] + ".mp3");
        } else {
            file = new File(folder, items[this.position]);
        }

        //This will be used in the method to store data in
        byte[] buffer = new byte[1024];
        //This will be used to read all the data from the inputStream
        int length;
        //We will use this FileOutputStream to write the actual file.
        FileOutputStream outputStream = null;

        //This is where we retrieve the file and put it into an inputStream, so we can read the data bytes.
        InputStream inputStream=getResources().openRawResource(soundfiles[position]);
        // FileOutputStream replaces any existing file of the same name, so saving the same clip
        // again overwrites it.
        try {

            outputStream = new FileOutputStream(file);
            // Copies in chunks of up to 1024 bytes until read returns -1. For example, a 2500-byte
            // clip is written as 1024, 1024 and 452 bytes.
            while ((length = inputStream.read(buffer, 0, buffer.length)) != -1)
            {
                //Write the contents of buffer to the outputStream object.
                outputStream.write(buffer, 0, length);
            }

            //Close the inputStream because we're done reading from it.
            inputStream.close();
            //Close the outputStream because we're done writing to it.
            outputStream.close();
        } catch (IOException e) {
            // The failure is only logged; callers are not told, so a later share or setTone may
            // point at a partial or missing file.
            Log.e("Failed to save file: ","###");
            // Closes what the failed copy left open.
            try {
                inputStream.close();
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
    /**
     * Registers the saved clip as a media row flagged for one tone type and makes the returned URI
     * the default for that type. Types 1 and 2 are RingtoneManager's ringtone and notification
     * constants, and 3 stands for alarm.
     */
    public void setTone(int toneType){
        // No extension is added, matching the file savefile writes with asMp3 false, for example
        // items[position] "Hey" gives directory/Hey.
        File sampleFile = new File(directory, items[position]);
        try {
            ContentValues content = new ContentValues();
            // The absolute path stored here is also the key matched in the lookup below.
            content.put(MediaStore.MediaColumns.DATA, sampleFile.getAbsolutePath());
            // The label becomes the title shown in the system's tone pickers.
            content.put(MediaStore.MediaColumns.TITLE, items[position]);
            content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            // Exactly one of the three flags is set true. Any other toneType matches no case, so
            // no flag is set here and no default is changed further down.
            switch(toneType){
                case RingtoneManager.TYPE_RINGTONE:
                    content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    content.put(MediaStore.Audio.Media.IS_ALARM, false);
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    content.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    content.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    content.put(MediaStore.Audio.Media.IS_ALARM, false);
                    break;
                case 3:
                    content.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    content.put(MediaStore.Audio.Media.IS_ALARM, true);
                    break;
            }
            // Marked as not music so the clip is not listed with the user's songs.
            content.put(MediaStore.Audio.Media.IS_MUSIC, false);

            //Insert it into the database
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(sampleFile.getAbsolutePath());
            // The same path and content values are handed to ToneRows.keep, and the URI it returns
            // is used as the new default below.
            Uri newUri = ToneRows.keep(getContext().getContentResolver(), uri, sampleFile.getAbsolutePath(), content);
            // The internal value 3 is turned into RingtoneManager.TYPE_ALARM here; the ringtone
            // and notification values pass through unchanged.
            switch(toneType){
                case RingtoneManager.TYPE_RINGTONE:
                    RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, newUri);
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
                    break;
                case 3:
                    RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_ALARM, newUri);
                    break;
            }
        } catch (Exception e) {
            // Any failure, including a missing settings permission or a null URI, is logged and
            // swallowed, so the user gets no error shown.
            Log.e("Failed to save: ","######");
        }
    }
}
