/*
 * Builds a PersonInfoHeadLayout2 inside a bare activity while the signed-in id is 10086. It feeds
 * the header a profile as a string map and checks what the header shows and where its clicks lead.
 * Profile data goes in through setUserInfo and the family list through setFamilyInfo. Clicks are
 * read back as intents captured on the activity's shadow.
 */
package com.lormedex.feizao.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.family.act.FamilyDetailActivity;
import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.user.act.UserFansActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoHeadLayout2Test {

    @Test
    public void anotherAnchorsHeaderShowsTheLiveCardAndOpensFansAndFamily() {
        // The signed-in id 10086 differs from the profile's id 20001.
        UserInfoConfig.getInstance().id = "10086";
        Activity activity = Robolectric.setupActivity(Activity.class);
        PersonInfoHeadLayout2 header = new PersonInfoHeadLayout2(activity);
        activity.setContentView(header);
        Map<String, String> user = new HashMap<>();
        user.put("id", "20001");
        user.put("type", "2");
        user.put("sex", "2");
        user.put("fansNum", "9");
        user.put("isPlaying", "false");
        header.setUserInfo(user);

        assertEquals(View.VISIBLE, header.findViewById(R.id.item_live_layout).getVisibility());
        // The fansNum value 9 is expected at the end of the fan label.
        assertEquals("直播间粉丝 9", ((TextView) header.findViewById(R.id.person_anchor_fan)).getText().toString());
        assertEquals("她支持的家族", ((TextView) header.findViewById(R.id.tv_personinfo_family_support_title)).getText().toString());
        // Not live: the photo can't open the room.
        assertFalse(header.findViewById(R.id.item_live_photo_layout).isEnabled());

        header.findViewById(R.id.item_fans_layout).performClick();
        // The fans page opens for a result, so its intent is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        ShadowActivity.IntentForResult fans = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserFansActivity.class.getName(), fans.intent.getComponent().getClassName());
        assertEquals("20001", fans.intent.getStringExtra(UserFansActivity.EXTRA_USER_ID));
        // The default of true means the check passes only if the extra is present and false.
        assertFalse(fans.intent.getBooleanExtra(UserFansActivity.EXTRA_IS_OWNER, true));

        FamilyListBean family = new FamilyListBean();
        family.familyId = 7;
        family.familyName = "星河家族";
        header.setFamilyInfo(null, Collections.singletonList(family));
        ListView list = (ListView) header.findViewById(R.id.lv_personinfo_family_support);
        // The row view comes straight from the adapter because the header is never laid out.
        // Position 0 is the single family, whose int familyId 7 must arrive as the string extra
        // "7".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FamilyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra(FamilyDetailActivity.FAMILY_ID_EXTRA_KEY));
    }
}
