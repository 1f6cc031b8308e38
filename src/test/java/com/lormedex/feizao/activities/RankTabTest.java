package com.lormedex.feizao.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.fragments.ranking.RankHotFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankTabTest extends ScreenTestBase {

    /** The texts on screen, in layout order. */
    static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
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
        waitUntil(() -> shownTexts(root).contains("星河"));

        assertTrue(backend.lastRequest("/rank/getRankData") != null);
        List<String> texts = shownTexts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("PK榜", "人气榜", "日榜",
                "今日主播人气排名，每天0点更新", "甜甜圈", "夏天的风", "小鹿乱撞", "4")));

        // Another rank type: the hot rank's week list, then the PK rank with the anchor's own record.
        Fragment rankTab = main.getSupportFragmentManager().findFragmentByTag("tab1");
        Fragment hot = rankTab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RankHotFragment).findFirst().get();
        ((TabLayout) hot.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitUntil(() -> !shownTexts(root).contains("星河"));
        texts = shownTexts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("本周主播人气排名，每周一0点更新", "夏天的风", "甜甜圈")));
        assertFalse(texts.contains("小鹿乱撞"));

        ((TabLayout) rankTab.getView().findViewById(R.id.tab_layout)).getTabAt(0).select();
        waitUntil(() -> shownTexts(root).contains("本周胜率 75%"));
        texts = shownTexts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("胜 6 场", "负 2 场", "小鹿乱撞", "甜甜圈")));
        assertEquals(1, backend.requests().stream().filter(r -> r.path.equals("/rank/getRankData")).count());
    }
}
