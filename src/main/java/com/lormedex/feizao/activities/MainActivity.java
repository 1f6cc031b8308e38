/*
 * Hosts the home screen's bottom tabs, one fragment per title in TAB_TITLES. Selecting a tab hides
 * the shown fragment and shows that slot's fragment, made on first use and found by its tag
 * afterwards. Reselecting, back presses and the activity's own results are passed to the fragment
 * on show. When already logged in, the RongCloud connection starts as the data is set up.
 */
package com.lormedex.feizao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.app.base.config.ThemeConfig;
import com.base.app.config.ClientConfig;
import com.build.flavor.config.FlavorConfig;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.family.act.FamilyIndexFragment;
import com.lormedex.feizao.fragments.LiveFocusFragment;
import com.lormedex.feizao.fragments.MessageFragment;
import com.lormedex.feizao.fragments.RankFragment;
import com.lormedex.feizao.fragments.RankFragmentTheme6;
import com.lormedex.feizao.fragments.UserFragment;
import com.lormedex.feizao.rongcloud.helper.RongCloudEventHandler;
import com.lormedex.feizao.social.fragment.HomeNearbyFragment;
import com.lormedex.feizao.social.fragment.UserFragmentTheme3_4;
import com.lormedex.feizao.voicechat.fragment.HomeVoiceChatFragment;

/**
 * 主页：底部标签栏，每个标签一个页面（关注、排行、消息、家族、附近、语聊、我的）。
 * 已登录时启动即连接融云（RongCloudEventHandler.connect）；标签启动的页面返回的结果交给当前标签。
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * Seven titles; a title's index is the slot passed to tabFragment and used in the fragment
     * tag.
     */
    private static final int[] TAB_TITLES = {R.string.main_tab_live_focus, R.string.main_tab_rank,
            R.string.main_tab_message, R.string.main_tab_family, R.string.main_tab_nearby,
            R.string.main_tab_voice_chat, R.string.main_tab_me};

    private Fragment current;

    /**
     * The fragment of each tab slot (the order of TAB_TITLES), picked by the variant settings as the
     * fragments read them.
     */
    static Fragment tabFragment(int slot) {
        // Each slot is built fresh; showTab calls this only when no fragment with that slot's tag
        // exists.
        switch (slot) {
            case 0:
                return new LiveFocusFragment();
            case 1:
                // Theme 6 gets its own rank fragment; every other theme uses RankFragment.
                return ThemeConfig.getInstance().themeVersion == 6 ? new RankFragmentTheme6() : new RankFragment();
            case 2:
                return new MessageFragment();
            case 3:
                return new FamilyIndexFragment();
            case 4:
                return HomeNearbyFragment.newInstance();
            case 5:
                return HomeVoiceChatFragment.newInstance();
            // Slot 6, and any slot above it, is the me tab. Channel 3 or 4 picks the theme 3/4
            // fragment first; otherwise flavor 6 picks the social UserFragment, and anything else
            // the default UserFragment.
            default:
                int channel = ClientConfig.getInstance().channel;
                return channel == 3 || channel == 4 ? UserFragmentTheme3_4.newInstance()
                        : FlavorConfig.getInstance().flavor == 6 ? com.lormedex.feizao.social.fragment.UserFragment.newInstance()
                        : new UserFragment();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public void initWidgets() {
        TabLayout tabs = (TabLayout) findViewById(R.id.main_tabs);
        // Added before the tabs so the first tab's automatic selection also reaches showTab.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the shown tab again is passed to its fragment, if it is a BaseFragment.
                if (current instanceof BaseFragment) {
                    ((BaseFragment) current).onTabClickAgain();
                }
            }
        });
        // TabLayout selects the first tab added, which shows slot 0 at start.
        for (int title : TAB_TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Connects only when already logged in; the null argument is passed on as it is.
        if (AppLocalConfig.getInstance().isLogged) {
            RongCloudEventHandler.getInstance().connect(null);
        }
    }

    private void showTab(int slot) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous fragment is hidden, not removed, so its views and state remain.
        if (current != null) {
            transaction.hide(current);
        }
        // Tags such as "tab2" let a fragment from an earlier visit, or one restored by the
        // fragment manager, be reused.
        current = getSupportFragmentManager().findFragmentByTag("tab" + slot);
        if (current == null) {
            current = tabFragment(slot);
            transaction.add(R.id.main_content, current, "tab" + slot);
        } else {
            transaction.show(current);
        }
        // Committed at once, so the fragment is added or shown before dispatchTabSelected runs.
        transaction.commitNow();
        if (current instanceof BaseFragment) {
            BaseFragment.dispatchTabSelected((BaseFragment) current);
        }
    }

    /** The tabs start their screens from this activity: each result goes on to the current tab. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support FragmentActivity encodes requests started by fragments in the upper 16 bits
        // and routes those itself. Only plain codes are forwarded: 4099 >> 16 is 0 and goes to the
        // current tab, while 0x10005 >> 16 is 1 and is skipped.
        if ((requestCode >> 16) == 0 && current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The current fragment may consume back; the activity handles it only when the fragment
        // does not.
        if (!(current instanceof BaseFragment) || !((BaseFragment) current).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
