package com.oblatra.stewiegriffinsoundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.GridView;

import com.oblatra.stewiegriffinsoundboard.tabs.Tab1;
import com.oblatra.stewiegriffinsoundboard.tabs.Tab3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows page at in the pager and returns the button at position of that page's grid. */
    Button button(int page, int gridId, int position) {
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(gridId);
        return (Button) grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    @Test
    public void startsOnFourTabsWithTheFirstTabsLabels() {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        String[] titles = {"Seasons 1-2", "Season 3", "Season 4", "Season 5"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        GridView grid = (GridView) activity.findViewById(R.id.tabOneGridView);
        assertTrue(grid.getChildCount() > 3);
        String[] labels = new Tab1().items;
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(labels[i], ((Button) grid.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void tapPlaysThatTabsClipAndReleasesTheOneBefore() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        button(0, R.id.tabOneGridView, 2).performClick();
        ShadowMediaPlayer first = shadowOf(activity.mediaPlayer);
        assertEquals(Tab1.soundfiles[2], first.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, first.getState());

        button(2, R.id.tabThreeGridView, 1).performClick();
        ShadowMediaPlayer second = shadowOf(activity.mediaPlayer);
        assertEquals(Tab3.soundfiles[1], second.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, second.getState());
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
    }
}
