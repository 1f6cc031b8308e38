/*
 * Exercises the main page's rank tab at slot 1, reading the screen through shownTexts, which lists
 * visible, non-empty texts in depth-first order. The first test moves from the hot rank's day list
 * to its week list and then to the PK rank. It also checks that "/rank/getRankData" is requested
 * once for all three views. The second test swaps ThemeConfig's instance for theme 6 by
 * reflection. It then checks that first place sits above the list, that it opens the profile, and
 * that the day page is rebuilt after being paged away. The theme is reset in a finally block so
 * later tests see no leftover.
 */
package com.lormedex.feizao.activities;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.base.config.ThemeConfig;
import com.lormedex.feizao.R;
import com.lormedex.feizao.fragments.RankFragmentTheme6;
import com.lormedex.feizao.fragments.ranking.RankHotFragment;
import com.lormedex.feizao.fragments.ranking.RankHotFragmentTheme6;
import com.lormedex.feizao.user.act.PersonInfoActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RankTabTest extends ScreenTestBase {

    /** The texts on screen, in layout order. */
    static List<String> shownTexts(View view) {
        // MeTabTest also uses this to read its screen.
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Walks the tree depth first and adds each text before its children's texts, which gives the
     * order that RankTabTest's sublist assertion relies on.
     */
    private static void collect(View view, List<String> texts) {
        // A view that is hidden, or has no visible rect on screen, is skipped together with its
        // whole subtree, so pages scrolled out of a pager add nothing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons and tab labels are TextViews too, which is why "PK榜" and "日榜" can be matched.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void rankTabShowsTheHotListAndSwitchesRankType() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View root = main.findViewById(R.id.main_content);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        // The first hot rank entry's name appearing means the day list has loaded and is shown.
        waitUntil(() -> shownTexts(root).contains("星河"));

        assertTrue(backend.lastRequest("/rank/getRankData") != null);
        List<String> texts = shownTexts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("PK榜", "人气榜", "日榜",
                "今日主播人气排名，每天0点更新", "甜甜圈", "夏天的风", "小鹿乱撞", "4")));

        // Another rank type: the hot rank's week list, then the PK rank with the anchor's own record.
        Fragment rankTab = main.getSupportFragmentManager().findFragmentByTag("tab1");
        // The hot rank is one of the rank tab's child fragments, and its own TabLayout switches
        // between day and week.
        Fragment hot = rankTab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RankHotFragment).findFirst().get();
        ((TabLayout) hot.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The day entry disappearing marks the switch to the week list.
        waitUntil(() -> !shownTexts(root).contains("星河"));
        texts = shownTexts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("本周主播人气排名，每周一0点更新", "夏天的风", "甜甜圈")));
        // The week list contains fewer anchors than the day list, so one day entry must be absent.
        assertFalse(texts.contains("小鹿乱撞"));

        ((TabLayout) rankTab.getView().findViewById(R.id.tab_layout)).getTabAt(0).select();
        waitUntil(() -> shownTexts(root).contains("本周胜率 75%"));
        texts = shownTexts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("胜 6 场", "负 2 场", "小鹿乱撞", "甜甜圈")));
        // Three views from one request: the rank data is fetched once and reused when switching.
        assertEquals(1, backend.requests().stream().filter(r -> r.path.equals("/rank/getRankData")).count());
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void themeSixShowsTheFirstPlaceAboveTheListAndOpensTheProfile() throws Exception {
        // ThemeConfig's constructor and its static instance are private, so both are reached by
        // reflection to install theme 6 before the main page is built.
        Constructor<ThemeConfig> theme = ThemeConfig.class.getDeclaredConstructor(int.class);
        theme.setAccessible(true);
        Field instance = ThemeConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, theme.newInstance(6));
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            View root = main.findViewById(R.id.main_content);
            ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
            waitUntil(() -> shownTexts(root).contains("星河"));

            Fragment rankTab = main.getSupportFragmentManager().findFragmentByTag("tab1");
            // Under theme 6 the tab is built as RankFragmentTheme6.
            assertTrue(rankTab instanceof RankFragmentTheme6);
            List<String> texts = shownTexts(root);
            // #1 above the list; the list starts at #2, so #4 is its third row.
            assertEquals(texts.toString(), Arrays.asList("甜甜圈", "人气值", "夏天的风", "人气值", "小鹿乱撞", "人气值", "4", "星河"),
                    texts.subList(texts.indexOf("甜甜圈"), texts.indexOf("星河") + 1));

            // The day page is the first child fragment of the theme 6 hot rank.
            Fragment day = rankTab.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof RankHotFragmentTheme6).findFirst().get()
                    .getChildFragmentManager().getFragments().get(0);
            // Tapping first place must open that user's profile with user id "20001".
            day.getView().findViewById(R.id.group_no1).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("20001", next.getStringExtra(PersonInfoActivity.EXTRA_USER_ID));

            // Two pages away and back: the day page is built again from the same arguments.
            ViewPager pages = day.getParentFragment().getView().findViewById(R.id.rank_viewPager);
            // ViewPager keeps one page on each side by default, so two pages away drops the day
            // page's view.
            pages.setCurrentItem(2, false);
            ShadowLooper.idleMainLooper();
            pages.setCurrentItem(0, false);
            ShadowLooper.idleMainLooper();
            // The view is rebuilt asynchronously, so the test waits until it exists and is
            // attached.
            waitUntil(() -> day.getView() != null && day.getView().isAttachedToWindow());
            assertEquals("甜甜圈", ((TextView) day.getView().findViewById(R.id.group_no1)
                    .findViewById(R.id.item_rank_tv_nickname)).getText().toString());
        } finally {
            // The static instance is cleared even when an assertion fails, so other tests do not
            // run under theme 6.
            instance.set(null, null);
        }
    }
}
