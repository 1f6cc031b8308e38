/*
 * Exercises the family tab inside MainActivity. openTab selects the tab at index 3 and waits until
 * both the family list and the head reply have been shown. The tests then tap the create button
 * and confirm the fee dialog. Before opening the tab, each test sets the user's level to 10 and
 * coin to "10000" in UserInfoConfig. A paid creation goes on to FamilyCreateStep1Activity; a code
 * 120 reply ends in a low-balance toast.
 */
package com.lormedex.feizao.family.act;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.MainActivity;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.family.FamilyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamilyIndexFragmentTest extends FamilyTestBase {

    private View openTab(MainActivity main) throws Exception {
        // The tab's views sit under main_content, so findText searches from there.
        View root = main.findViewById(R.id.main_content);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        // the list and the head (price, top list) come in separate replies
        waitUntil(() -> findText(root, "甜心家族 Lv.3（12人）") != null && findText(root, "星河家族 Lv.5（42人）") != null);
        return root;
    }

    @Test
    public void aPaymentRefusedForLowBalanceSaysSo() throws Exception {
        // payForCreate is forced to code 120 even though the local coin value is high, so the
        // toast here comes from the reply's code.
        backend.answer("/family/payForCreate", "{\"code\":120,\"msg\":\"\",\"data\":null}");
        UserInfoConfig.getInstance().level = 10;
        UserInfoConfig.getInstance().coin = "10000";
        View root = openTab(Robolectric.setupActivity(MainActivity.class));

        click(root.findViewById(R.id.btn_family_head_btn_create));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.family_dialog_btn_negative));
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creatingAFamilyChargesTheFeeBeforeTheFormOpens() throws Exception {
        UserInfoConfig.getInstance().level = 10;
        UserInfoConfig.getInstance().coin = "10000";
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View root = openTab(main);
        assertNotNull(findText(root, "星河家族 Lv.5（42人）"));
        // no family yet: the rule page opens once
        assertEquals(UrlActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(root.findViewById(R.id.btn_family_head_btn_create));
        // The fee of 5000 in the dialog comes from the head reply.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "创建家族需要支付5000星币，确定支付吗？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.family_dialog_btn_negative));
        // peekNextStartedActivity waits without consuming the intent, so it can still be read
        // below.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        // The fee request was sent before the create form opened.
        assertNotNull(backend.lastRequest("/family/payForCreate"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FamilyCreateStep1Activity.class.getName(), next.getComponent().getClassName());
    }
}
