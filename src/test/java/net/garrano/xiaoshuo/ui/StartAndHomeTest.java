/*
 * Checks the splash screen's timing and the home screen's bottom tabs against the test server. The
 * splash probes both sources and sets both flags on the app. It then opens the home screen and
 * finishes at 5000 ms of looper time, and has started nothing at 4900 ms. The home test selects
 * each tab in turn and reads the nav host's primary fragment to see which screen is showing.
 */
package net.garrano.xiaoshuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import net.garrano.xiaoshuo.R;
import net.garrano.xiaoshuo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void splashProbesBothSourcesAndOpensHomeAfterFiveSeconds() {
        IndexActivity splash = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The probes finish later, so the test waits for both flags before it measures the delay.
        TestSupport.waitFor(() -> XiaoshuoApp.instance.sourceOne && XiaoshuoApp.instance.sourceTwo);
        assertTrue(splash.getInitStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bottomBarSwitchesTheFourTabsAndBothBannersHide() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle();
        BottomNavigationView nav = home.findViewById(R.id.bnView);
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        // Ending on tab1 shows that going back to the first tab brings back HomeFragment.
        int[] tabs = {R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab1};
        Class<?>[] shown = {JingxuanFragment.class, FenleiFragment.class, SousuoFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            TestSupport.idle();
            Fragment current = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(shown[i].isInstance(current));
        }
        // The u3dAdView holder keeps its one child but stays hidden, and googleAdView is hidden
        // too.
        FrameLayout unity = home.findViewById(R.id.u3dAdView);
        assertEquals(1, unity.getChildCount());
        assertEquals(View.GONE, unity.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.googleAdView).getVisibility());
    }
}
