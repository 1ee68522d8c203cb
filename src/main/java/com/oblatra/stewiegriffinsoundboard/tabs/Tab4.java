/*
 * Shows a grid of sound buttons and lets the user share a clip or make it the device ringtone,
 * notification or alarm sound. Each button's label and the raw audio resource behind it are paired
 * by index. A tap is passed to the hosting MainActivity with the button's index, and a long press
 * opens a dialog of actions. Both actions first copy the raw resource into a fixed folder on
 * external storage with savefile. Sharing then hands the file to a chooser through a FileProvider
 * URI; setting a tone opens a second dialog whose choice goes to setTone, which registers the file
 * with the media store and sets it as a system default. The long-pressed index is kept in the
 * position field, and savefile and setTone name the file from it, so both rely on a long press
 * having set it first.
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

public class Tab4 extends Fragment {
    /**
     * Labels and soundfiles are parallel arrays: index i gives both the text on a button and the
     * resource copied for it. An entry added to one must go at the same index in the other, or
     * buttons will play and save the wrong clip.
     */
    public String[] items = {"Hello", "Hello 2", "Hi", "Hey, Baby", "Secret", "Bust", "Admit", "Cap?", "Who that?", "Nobody", "Help", "Spider-Man", "Spider 2", "Stewie Griffin", "Steven", "Steph", "Ruler", "Lois 5x", "Mom 22x", "Rupert", "Rupert 2", "Rupert 3", "Olivia", "Britney", "Dingo", "Aspen", "CO", "MA", "Agency", "Yeah", "Yes", "No", "No 2", "IDK", "Talk", "Thought", "I know", "Alright", "Oh, my", "Really?", "Don’t bel", "Welcome", "What?", "What? 2", "What’s that?", "What that?", "That? 2", "WTH do?", "Thank God", "Thank you", "Outstanding", "This fun", "Cooler", "You suck", "Suck 2", "Suck 3", "GTH", "GTH 2", "What?!!", "Shut up", "Shut up 2", "Horse", "Go away", "Maury", "Ignored", "Baby", "Blast", "Stone", "Act baby", "Wah", "OMG", "Horrible", "SOB", "Cant deal", "Begins", "Worst", "Wrong?", "Adult", "Grown up", "Laughing", "Laughing 2", "Laughing 3", "Laughing 4", "Moo", "Doh", "Punching", "Punching 2", "Punching 3", "Whoa", "Vomit", "Moaning", "Screaming", "Screaming 2", "Screaming 3", "Screaming 4", "Screaming 5", "Screaming 6", "Screaming 7", "Screaming 8", "Scared", "Crying", "Crying 2", "Crying 3", "Crying 4", "Ow", "Ow 2", "Grunting", "Grunting 2", "Grunting 3", "Grunting 4", "Naked?", "Naughty", "Spank?", "Slap", "Discipline", "Discipline 2", "Stripper", "Working", "Reluctant", "Camera", "Getting", "No sex", "So good", "Shut up", "Love you", "Know?", "Again", "Surprise", "Cuddle", "Funny", "Women?", "Treat?", "Respond", "Insane?", "Retarded?", "She’s 5", "Moron", "Moron 2", "Dinner?", "Dinner? 2", "Hungry", "Green Beans", "Potato", "Water", "Butterfinger", "Appetit", "Have Cool Whip", "Pie", "Cool Whip, yeah", "Cool Whip", "Cool Whip 2", "Pie better", "Play-Doh", "Hamburger", "Blue", "So G"};
    /**
     * Raw resource ids read by index in savefile; static, so the table is shared by every instance
     * of the tab.
     */
    public static int[] soundfiles = {R.raw.s5_hello, R.raw.s5_hello2, R.raw.s5_hi, R.raw.s5_heybaby, R.raw.s5_secret, R.raw.s5_bustballs, R.raw.s5_admit, R.raw.s5_cap, R.raw.s5_whothat, R.raw.s5_nobodytalkin, R.raw.s5_somehelp, R.raw.s5_spiderman, R.raw.s5_spiderman2, R.raw.s5_stewie, R.raw.s5_steveng, R.raw.s5_stephgriff, R.raw.s5_ruler, R.raw.s5_lois5x, R.raw.s5_mom, R.raw.s5_rupert, R.raw.s5_rupert2, R.raw.s5_rupert3, R.raw.s5_olivia, R.raw.s5_spears, R.raw.s5_dingo, R.raw.s5_colo, R.raw.s5_colo2, R.raw.s5_mass, R.raw.s5_detag, R.raw.s5_yeah, R.raw.s5_yes, R.raw.s5_no, R.raw.s5_no2, R.raw.s5_idk, R.raw.s5_talksomelse, R.raw.s5_thoughtso, R.raw.s5_iknow, R.raw.s5_ohalright, R.raw.s5_ohmy, R.raw.s5_really, R.raw.s5_dontbel, R.raw.s5_welcome, R.raw.s5_what, R.raw.s5_what2, R.raw.s5_whatsir, R.raw.s5_whatwasthat, R.raw.s5_whatwasthat2, R.raw.s5_wthdoany, R.raw.s5_thankgod, R.raw.s5_thanku, R.raw.s5_outst, R.raw.s5_thisfun, R.raw.s5_chester, R.raw.s5_usuck, R.raw.s5_usuck2, R.raw.s5_usuck3, R.raw.s5_gth, R.raw.s5_gth2, R.raw.s5_whatang, R.raw.s5_shutupthink, R.raw.s5_shutupsick, R.raw.s5_horseass, R.raw.s5_goaway, R.raw.s5_maury, R.raw.s5_ignored, R.raw.s5_imbaby, R.raw.s5_blast, R.raw.s5_stone, R.raw.s5_actbaby, R.raw.s5_actbaby2, R.raw.s5_omg, R.raw.s5_horr, R.raw.s5_sobjoke, R.raw.s5_cantdeal, R.raw.s5_itbegins, R.raw.s5_worstper, R.raw.s5_wrongwme, R.raw.s5_adultstuff, R.raw.s5_grownupsucks, R.raw.s5_haha, R.raw.s5_haha2, R.raw.s5_haha3, R.raw.s5_haha4, R.raw.s5_moo, R.raw.s5_doh, R.raw.s5_punching, R.raw.s5_punching2, R.raw.s5_punching3, R.raw.s5_whoahaha, R.raw.s5_vomit, R.raw.s5_moan, R.raw.s5_scream, R.raw.s5_scream2, R.raw.s5_scream3, R.raw.s5_scream4, R.raw.s5_scream5, R.raw.s5_scream6, R.raw.s5_scream7, R.raw.s5_screamhaha, R.raw.s5_scared, R.raw.s5_crying, R.raw.s5_crying2, R.raw.s5_crying3, R.raw.s5_cryhard, R.raw.s5_ow, R.raw.s5_ow2, R.raw.s5_grunt, R.raw.s5_grunt2, R.raw.s5_grunt3, R.raw.s5_grunt4, R.raw.s5_getnaked, R.raw.s5_naughty, R.raw.s5_spank, R.raw.s5_slapme, R.raw.s5_discp, R.raw.s5_discp2, R.raw.s5_stripp, R.raw.s5_stripp2, R.raw.s5_stripp3, R.raw.s5_cam, R.raw.s5_moresex, R.raw.s5_nosex, R.raw.s5_sogood, R.raw.s5_shutupb, R.raw.s5_loveu, R.raw.s5_loveu2, R.raw.s5_loveu3, R.raw.s5_surpsome, R.raw.s5_cudd, R.raw.s5_funnywom, R.raw.s5_knowwomen, R.raw.s5_treatcrap, R.raw.s5_treatcrap2, R.raw.s5_insane, R.raw.s5_ret, R.raw.s5_shes5, R.raw.s5_moron, R.raw.s5_moron2, R.raw.s5_dinner, R.raw.s5_dinner2, R.raw.s5_hungry, R.raw.s5_greenbeans, R.raw.s5_pot, R.raw.s5_water, R.raw.s5_butt, R.raw.s5_bon, R.raw.s5_coolwhip, R.raw.s5_coolwhip2, R.raw.s5_coolwhip3, R.raw.s5_coolwhip5, R.raw.s5_coolwhip6, R.raw.s5_coolwhip7, R.raw.s5_playdoh, R.raw.s5_playdoh2, R.raw.s5_playdoh3, R.raw.s5_gay};

    GridView myGridView;
    /**
     * Folder set in onCreateView; setTone builds its file path from it, so it must match the
     * folder that savefile writes into.
     */
    File directory;
    /**
     * Root of the tab's layout, used as the anchor view for the settings Snackbar in
     * requestPermissions.
     */
    View layout;

    /**
     * Builds one Button per label and forwards taps to the host activity by position.
     */
    public class CustomGridAdapter extends BaseAdapter {
        LayoutInflater inflater;
        private Context context;
        private String[] items;

        public CustomGridAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
            // The inflater is fetched once here and reused for every new cell.
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int i) {
            return items[i];
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id; the label array has no other key.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A recycled cell is reused as is; a new one is inflated only when none is passed in.
            if (view == null){
                view = inflater.inflate(R.layout.single_item, null);
            }
            // Text and listener are set on every call, because a recycled cell may still carry the
            // label and listener of another position.
            Button button = view.findViewById(R.id.button);
            button.setText(items[position]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a MainActivity host receives the tap; under any other host the click
                    // does nothing.
                    if(context instanceof MainActivity){
                        ((MainActivity)context).TabFourItemClicked(position);
                    }
                }
            });

            return view;
        }
    }

    /**
     * Index of the last long-pressed item. It is read later by savefile and setTone, after the
     * dialogs close, so it has to outlive the listener call.
     */
    int position;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,final ViewGroup container,Bundle savedInstanceState){
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View layoutView = inflater.inflate(R.layout.tab4_layout, container,false);


        layout = layoutView.findViewById(R.id.tab4);
        File sdCard = Environment.getExternalStorageDirectory();
        directory = new File (sdCard.getAbsolutePath() + "/2131623995/");

        myGridView = layoutView.findViewById(R.id.tabFourGridView);
        CustomGridAdapter adapter = new CustomGridAdapter(getActivity(),items);
        myGridView.setAdapter(adapter);
        myGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                // Stored before any dialog opens, so the file name chosen later matches the
                // pressed item.
                position = pos;
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Tab4.this.getContext(),android.R.style.Theme_Material_Light_Dialog_Alert);
                // The array order fixes the dialog indexes: 0 is share and 1 is set tone, as
                // handled in the switch below.
                CharSequence[] options = new CharSequence[]{getText(R.string.share_sound_title),getText(R.string.set_tone_as_title)};

                alertDialogBuilder.setItems(options, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        switch(which){
                            case 0:
                                // Without storage permission this only asks for it and stops. The
                                // answer arrives asynchronously, so the share happens only on a
                                // later long press once permission is granted.
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(getActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
                                }else{
                                    // Writes items[position] plus ".mp3". The URI below is built
                                    // for that same path, so the folder and name here must stay in
                                    // step with savefile.
                                    savefile(pos, true);
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        // The authority is the package name plus ".fileprovider".
                                        // The read-grant flag below lets the receiving app open
                                        // the file through this URI.
                                        Uri sendFileURI = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory().toString() + "/2131623995/" + items[position] + ".mp3"));
                                        shareIntent.putExtra(Intent.EXTRA_STREAM,sendFileURI);
                                        shareIntent.setType("audio/mp3");
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(Intent.createChooser(shareIntent, getText(R.string.share_sound_via)));
                                }
                                break;
                            case 1:
                                // Any prompt raised here is answered later, so the check below
                                // sees the state from before the prompt. A first attempt without
                                // the grants therefore only shows the requests.
                                requestPermissions();
                                    if (ContextCompat.checkSelfPermission(getContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        // From API 23, writing system settings needs a separate
                                        // grant, checked with canWrite. setTone needs it for
                                        // setActualDefaultRingtoneUri. Older versions skip the
                                        // check.
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                            if (Settings.System.canWrite(Tab4.this.getContext())) {
                                                // show() returns without waiting for a choice, so
                                                // savefile copies the file without an extension
                                                // before the user can pick a type and setTone reads
                                                // it.
                                                buildalertdielog_withpermissions();
                                                savefile(pos,false);
                                            }
                                        } else {
                                            buildalertdielog_withpermissions();
                                            savefile(pos,false);
                                        }
                                    }
                                break;
                        }
                    }
                });
                alertDialogBuilder.create();
                alertDialogBuilder.show();
                // Returning true consumes the long press, so no normal click fires with it.
                return true;
            }
        });

        return layoutView;
    }

    /**
     * Does nothing below API 23. Otherwise it asks for storage permission if it is missing, and,
     * separately, shows an indefinite Snackbar when settings can't be written; both can appear at
     * once.
     */
    private void requestPermissions(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
                }
            if (!(Settings.System.canWrite(getContext()))) {
                Snackbar.make(layout,getText(R.string.notice_that_app_needs_access_to_settings),Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Context context = view.getContext();
                        Intent intent=new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The "package:" URI opens the write-settings screen for this app only,
                        // rather than the general list.
                        intent.setData(Uri.parse("package:" +  context.getPackageName()));
                        // The new-task flag lets the settings screen start from the view's
                        // context, which need not be an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).show();
            }
        }
    }

    /**
     * Shows the tone-type dialog. Option index i calls setTone(i + 1): 0 gives ringtone (1), 1
     * gives notification (2) and 2 gives alarm (3), each after a short toast naming the choice.
     */
    public void buildalertdielog_withpermissions(){
        AlertDialog.Builder alertDialogBuilder;
        // The Material dialog theme is used from API 21 and the Holo light theme before it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(Tab4.this.getContext(),android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(Tab4.this.getContext(),AlertDialog.THEME_HOLO_LIGHT);
        }
        CharSequence[] options = new CharSequence[]{getText(R.string.ringtone_title),getText(R.string.notification_title),getText(R.string.alarm_title)};

        alertDialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch(which){
                    case 0:
                        Toast.makeText(Tab4.this.getContext(), getText(R.string.ringtone_title), Toast.LENGTH_SHORT).show();
                        setTone(1);
                        break;
                    case 1:
                        Toast.makeText(Tab4.this.getContext(), getText(R.string.notification_title), Toast.LENGTH_SHORT).show();
                        setTone(2);
                        break;
                    case 2:
                        Toast.makeText(Tab4.this.getContext(), getText(R.string.alarm_title), Toast.LENGTH_SHORT).show();
                        setTone(3);
                        break;
                }
            }
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    /**
     * source selects the raw resource, but the file name comes from the position field. Callers
     * pass the long-pressed pos, which equals position, so the two agree. share = true adds ".mp3"
     * for the chooser; false keeps the bare label that setTone expects.
     */
    public void savefile(int source, boolean share){
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File (sdCard.getAbsolutePath() + "/2131623995/");
        // The result of mkdirs is not checked. If the folder can't be made, the FileOutputStream
        // constructor throws FileNotFoundException, an IOException handled below, leaving out
        // null.
        directory.mkdirs();
        File file;
        if(share){
            file = new File(directory, items[position] + ".mp3");
        }else {
            file = new File(directory,items[position]);
        }
        InputStream in = getResources().openRawResource(soundfiles[source]);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buff = new byte[1024];
            int read = 0;
            // read returns -1 at the end of the stream. A 2500-byte resource is read as 1024, 1024
            // and 452 bytes, and only the count read is written, so the last chunk carries no
            // stale bytes from the buffer.
            while ((read = in.read(buff, 0, buff.length)) != -1) {
                out.write(buff, 0, read);
            }
            in.close();
            out.close();
        }catch(IOException e){
            Log.e("Failed to save file: ","###");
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
         * which is 1, 2 or 3 for ringtone, notification or alarm. The path has no extension, so it
         * matches what savefile writes with share = false. Any other value sets none of the three
         * flags and no default.
         */
        public void setTone(int which){
            File file = new File(directory,items[position]);
            try {
                ContentValues values = new ContentValues();
                // The DATA column ties the media row to the file on disk; the title is the button
                // label.
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                values.put(MediaStore.MediaColumns.TITLE, items[position]);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                // For which from 1 to 3, exactly one of the three role flags is true.
                switch(which){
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
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                // getContentUriForPath picks the internal or external audio table from where the
                // path lies.
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                // The resolver, table URI, path and values are passed to ToneRows.keep, and the
                // Uri it returns becomes the new default below.
                Uri newUri = ToneRows.keep(Tab4.this.getContext().getContentResolver(), uri, file.getAbsolutePath(), values);
                // The same which value picks the default-sound type, keeping it in line with the
                // flag set above.
                switch(which){
                    case 1:
                        RingtoneManager.setActualDefaultRingtoneUri(Tab4.this.getContext(), RingtoneManager.TYPE_RINGTONE, newUri);
                        break;
                    case 2:
                        RingtoneManager.setActualDefaultRingtoneUri(Tab4.this.getContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
                        break;
                    case 3:
                        RingtoneManager.setActualDefaultRingtoneUri(Tab4.this.getContext(), RingtoneManager.TYPE_ALARM, newUri);
                        break;
                }

            } catch (Exception e) {
                Log.e("Failed to save: ","######");

            }

        }
}
