package com.oblatra.stewiegriffinsoundboard;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.oblatra.stewiegriffinsoundboard.tabs.Tab1;
import com.oblatra.stewiegriffinsoundboard.tabs.Tab2;
import com.oblatra.stewiegriffinsoundboard.tabs.Tab3;
import com.oblatra.stewiegriffinsoundboard.tabs.Tab4;

/**
 * Shows the four sound tabs in a ViewPager under a TabLayout and plays the clip of a tapped
 * button. The tabs' grid adapters get this activity as their context and call the
 * Tab...ItemClicked methods with the button's grid position.
 */
public class MainActivity extends AppCompatActivity {

    /** The clip now playing; released when it is done or replaced. */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void TabOneItemClicked(int position) {
        play(Tab1.soundfiles[position]);
    }

    public void TabTwoItemClicked(int position) {
        play(Tab2.soundfiles[position]);
    }

    public void TabThreeItemClicked(int position) {
        play(Tab3.soundfiles[position]);
    }

    public void TabFourItemClicked(int position) {
        play(Tab4.soundfiles[position]);
    }

    /**
     * Stops and releases the clip still playing, then plays the raw resource soundfile.
     * MediaPlayer.create returns null when the clip can't be prepared; then nothing plays.
     */
    void play(int soundfile) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, soundfile);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
            }
        });
        mediaPlayer.start();
    }

    /**
     * One page a tab, titled after its clips' group.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Tab1();
                case 1:
                    return new Tab2();
                case 2:
                    return new Tab3();
                default:
                    return new Tab4();
            }
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int[] titles = {R.string.tab1_title, R.string.tab2_title, R.string.tab3_title, R.string.tab4_title};
            return getText(titles[position]);
        }
    }
}
