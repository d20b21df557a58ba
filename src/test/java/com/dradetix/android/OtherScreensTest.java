/*
 * Robolectric tests start several secondary screens through the shared driver from AppTest and
 * check what each one shows or does: the web page's loaded URL and title bar, the user list before
 * and after a refresh, the two rule pages' texts, and how the Find entries pass clicks to the
 * fragment. The user-list test depends on call order, because the refresh must show the number
 * from the first signIn next to the one from the second, so the second signIn has to run before
 * onRefresh.
 */
package com.dradetix.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dradetix.android.mvp.ui.activity.PddWebActivity;
import com.dradetix.android.mvp.ui.activity.UserActivity;
import com.dradetix.android.mvp.ui.fragment.FindFragment;
import com.dradetix.android.mvp.ui.fragment.FindFragment_ViewBinding;
import com.dradetix.android.ui.activity.UserProfitRuleActivity;
import com.dradetix.android.ui.activity.WithdrawRuleActivity;
import com.suoai.collecting.audiohelper.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherScreensTest extends AppTest {

    @Test
    public void webPageLoadsItsUrlUnderATitleBar() {
        PddWebActivity web = driver.start(PddWebActivity.class, new Intent().putExtra("url", "http://127.0.0.1:18080/api/version"));
        // The URL is read back from Robolectric's WebView shadow, which records what loadUrl was
        // given and fetches nothing, so this check does not need the local address to answer.
        assertEquals("http://127.0.0.1:18080/api/version", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(driver.texts().contains("返回"));
    }

    @Test
    public void userListIsInjectedLoadsUsersAndRefreshes() throws Exception {
        signIn("13800000060", "123456789012345", true);
        UserActivity users = driver.start(UserActivity.class, null);
        // A non-null getRxPermissions() is this test's only proof that the activity's fields were
        // injected when it started.
        assertNotNull(users.getRxPermissions());
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("手机号：13800000060", "设备号：123456789012345")));

        // The second sign-in happens while the activity stays open, so only the refresh can bring
        // the new number onto the list.
        signIn("13800000061", null, false);
        users.onRefresh();
        driver.settle();
        // Both numbers are expected, so after the refresh the list must still hold the first user
        // as well as the new one.
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("手机号：13800000060", "手机号：13800000061")));
    }

    @Test
    public void rulePagesShowTheirText() {
        driver.start(UserProfitRuleActivity.class, null);
        assertTrue(driver.texts().contains("收益说明"));
        driver.start(WithdrawRuleActivity.class, null);
        assertTrue(driver.texts().contains("提现说明"));
        // Index 2 ties this check to the order of driver.texts(), so adding any text ahead of the
        // numbered steps on the withdraw page breaks it.
        assertTrue(driver.texts().get(2).startsWith("1. 选择提现金额"));
    }

    @Test
    public void findEntriesHandTheirClickToTheFragment() {
        List<View> clicked = new ArrayList<>();
        // The anonymous subclass only records the clicked view and skips the fragment's own
        // handling, so the test checks the click wiring and nothing that follows from it.
        FindFragment fragment = new FindFragment() {
            @Override
            public void onClick(View view) {
                clicked.add(view);
            }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        // The binding looks entries up by id under root, so every id it binds needs a view there;
        // a bare View per id is enough for it to find them.
        int[] ids = {R.id.ll_act_ygngqd, R.id.ll_act_ttchb, R.id.ll_act_zpcmd, R.id.ll_act_xjggk, R.id.ll_hot_jrbk,
                R.id.ll_hot_ppqc, R.id.ll_hot_1o9by, R.id.ll_sale_xsms, R.id.ll_sale_czzx, R.id.ll_sale_dqzc,
                R.id.ll_sale_bybt, R.id.ibt_shop};
        for (int id : ids) {
            View entry = new View(root.getContext());
            entry.setId(id);
            root.addView(entry);
        }
        // The binding is built directly against root, so the fragment is never attached to any
        // activity.
        new FindFragment_ViewBinding(fragment, root);
        host.setContentView(root);

        root.findViewById(R.id.ibt_shop).performClick();
        driver.settle();

        // Only ibt_shop was clicked, so exactly one recorded view shows that the click reached the
        // fragment once.
        assertEquals(1, clicked.size());
    }
}
