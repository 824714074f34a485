/*
 * Drives MainActivity under Robolectric against the in-process BackendServer held in server. Each
 * test first shapes the server's settings, markets, users or endpoints, then opens the screen and
 * acts through views and the navigation drawer. It then checks the views, shared preferences,
 * started intents and toasts. Removing an entry from server.endpoints makes that call answer HTTP
 * 404, which is how the error paths are reached. Replies arrive asynchronously, so checks that
 * depend on them go through waitFor or settle rather than asserting at once. The fixed markets
 * Sunrise (closed), Evening (not yet open) and Noon (running) are relied on by name.
 */
package com.brisarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.brisarel.activty.LoginActivity;
import com.brisarel.activty.MainTaincwActivity;
import com.brisarel.fgrgment.HomeGameFragment;
import com.brisarel.fgrgment.hOmeFragment;
import com.google.android.material.navigation.NavigationView;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The main screen, maintenance and the two home screens. */
@Config(qualifiers = "w400dp-h2000dp")
public class MainTest extends AppTestBase {

    /**
     * Logs in a user with the given balance and opens MainActivity; tests that must change the
     * server before the screen opens call loggedIn and openMain() separately instead.
     */
    private MainActivity openMain(int balance) {
        loggedIn(balance);
        return openMain();
    }

    @Test
    public void mainShowsTheUserTheHomeAndTheBalance() {
        MainActivity main = openMain(750);
        NavigationView drawer = main.findViewById(R.id.navigations);
        assertEquals("Asha", ((TextView) drawer.getHeaderView(0).findViewById(R.id.hearusername)).getText().toString());
        assertEquals("9876543210", ((TextView) drawer.getHeaderView(0).findViewById(R.id.hearusermail)).getText().toString());
        // tvrs holds the balance passed to openMain.
        assertEquals("750", ((TextView) main.findViewById(R.id.tvrs)).getText().toString());
        // The expected values come from the server's maxWithdrawal setting, which it holds as the
        // int 10000, and its minBidAmount setting; the app keeps both as strings, the second under
        // the key MinBidAmount.
        assertEquals("10000", prefs().getString("maxWithdrawal", ""));
        assertEquals("10", prefs().getString("MinBidAmount", ""));
        // Pull to refresh: the rows are bound again, now with the cached bettingStatus.
        ((hOmeFragment) shown(main)).onRefresh();
        settle();
        // Sunrise closed an hour ago and Noon runs until two hours from now, so both the running
        // and the closed labels must appear.
        assertTrue(shows(main, "Sunrise"));
        assertTrue(shows(main, "Market is Running"));
        assertTrue(shows(main, "Market is Closed"));
        assertTrue(shows(main, server.supportWhatsapp));
        assertTrue(shows(main, server.supportMobile));
        // llCall dials server.supportMobile, the mobile1 value of the contact details reply.
        main.findViewById(R.id.llCall).performClick();
        assertEquals("tel:" + server.supportMobile, shadowOf(main).getNextStartedActivity().getDataString());
        // With the main markets gone, only starline and gali markets remain, and the home list is
        // expected to fall back to its empty text after a refresh.
        server.markets.removeIf(market -> market.kind.equals("main"));
        ((hOmeFragment) shown(main)).onRefresh();
        waitFor(() -> shows(main, "No Market Found"));
        // walletimg switches the shown fragment to the wallet.
        main.findViewById(R.id.walletimg).performClick();
        assertEquals("WalletFragment", shown(main).getClass().getSimpleName());
        // Back with the drawer open only closes the drawer.
        ((DrawerLayout) main.findViewById(R.id.my_drawer_layout)).openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertEquals("WalletFragment", shown(main).getClass().getSimpleName());
    }

    @Test
    public void bettingStatusZeroHidesTheBettingItems() {
        // The string "0" replaces the default "1" that loginCheck hands back among the settings.
        server.settings.put("bettingStatus", "0");
        MainActivity main = openMain(100);
        Menu menu = ((NavigationView) main.findViewById(R.id.navigations)).getMenu();
        // Each betting-related drawer item must be hidden while profile stays visible, so hiding
        // the whole menu would fail this test.
        for (int id : new int[] {R.id.nav_wallet, R.id.nav_his, R.id.nav_bid, R.id.nav_games, R.id.nav_how}) {
            assertFalse(menu.findItem(id).isVisible());
        }
        assertTrue(menu.findItem(R.id.nav_profile).isVisible());
        // The balance text and the withdraw and add-fund buttons are removed from layout, not just
        // made invisible.
        assertEquals(View.GONE, main.findViewById(R.id.tvrs).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llWithdraw).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llAddFund).getVisibility());
    }

    @Test
    public void anEndedSessionOpensLoginAndAServerErrorKeepsIt() {
        // The session check is removed first, so MainActivity's Logincheckkalyanmilan.php call
        // gets a 404.
        BackendServer.User user = loggedIn(0);
        BackendServer.Endpoint check = server.endpoints.remove("Logincheckkalyanmilan.php");
        MainActivity kept = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // A failed call is not taken as an ended session: no activity starts and the stored
        // User_ID is kept.
        assertNull(nextStarted(kept));
        assertEquals(user.userId, prefs().getString("User_ID", ""));
        server.endpoints.put("Logincheckkalyanmilan.php", check);
        // With the endpoint back and active false, BackendServer.session returns null, so the
        // reply carries status false and "Session ended".
        user.active = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), awaitStarted(main));
        // The ended session also clears the stored user id.
        assertEquals("", prefs().getString("User_ID", ""));
    }

    @Test
    public void maintenanceOpensTheMaintenanceScreenWithTheMessage() {
        // loginCheck copies every setting into its reply, so the app receives and stores this
        // status.
        server.settings.put("maintainence_status", "1");
        loggedIn(0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the reply has been stored; the test expects the switch to the maintenance
        // screen on the following pause and resume rather than straight from the reply.
        waitFor(() -> "1".equals(prefs().getString("maintainence_status", "")));
        controller.pause().resume();
        Intent toMaintenance = awaitIntent(controller.get());
        assertEquals(MainTaincwActivity.class.getName(), toMaintenance.getComponent().getClassName());
        // The captured intent is replayed into a new MainTaincwActivity so the message it shows
        // can be compared with App_maintainence_msg.
        MainTaincwActivity screen = Robolectric.buildActivity(MainTaincwActivity.class, toMaintenance).setup().get();
        assertTrue(shows(screen, (String) server.settings.get("App_maintainence_msg")));
    }

    @Test
    public void logoutClearsThePrefsAndOpensLogin() {
        MainActivity main = openMain(0);
        // Logging out asks for confirmation in a dialog, and yess confirms it.
        select(main, R.id.nav_out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yess).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(main));
        assertEquals("", prefs().getString("User_ID", ""));
        // Both the user id and the cached balance must be emptied.
        assertEquals("", prefs().getString("BalanceAvailable", ""));
    }

    @Test
    public void everyDrawerItemReachesItsScreen() {
        MainActivity main = openMain(300);
        // Expected label per drawer item: an activity's simple class name followed by its mAction
        // extra if it has one, or else the shown fragment's simple name followed by its upitype
        // argument if it has arguments. The LinkedHashMap keeps the items in this order.
        Map<Integer, String> screens = new LinkedHashMap<>();
        screens.put(R.id.nav_home, "hOmeFragment");
        screens.put(R.id.nav_profile, "ProfileFragment");
        screens.put(R.id.nav_wallet, "WalletFragment");
        screens.put(R.id.nav_wallet_history, "WalletHistoryActivity");
        screens.put(R.id.nav_add_fund, "AddFundsActivity");
        screens.put(R.id.nav_withdraw, "WithdrwalPointFragment");
        screens.put(R.id.nav_transfer_point, "TransferpointFragment");
        screens.put(R.id.nav_bank, "BankDetailsFragment");
        screens.put(R.id.nav_manage_gpay, "AddupiFragment googlepay");
        screens.put(R.id.nav_manage_paytm, "AddupiFragment paytm");
        screens.put(R.id.nav_manage_phonepe, "AddupiFragment phonepe");
        screens.put(R.id.nav_bid, "HistoryFragment");
        screens.put(R.id.nav_his, "WinHistoryFragment");
        screens.put(R.id.nav_games, "GameRateActivity");
        screens.put(R.id.nav_games_chart, "GameChartActivity");
        screens.put(R.id.nav_how, "HowtoPlayActivity");
        screens.put(R.id.nav_con, "ConstactusActivity");
        screens.put(R.id.nav_change_password, "ForgetPasswordActivity change_password");
        for (Map.Entry<Integer, String> item : screens.entrySet()) {
            select(main, item.getKey());
            Intent started = shadowOf(main).getNextStartedActivity();
            String opened;
            if (started != null) {
                // getShortClassName gives ".activty.WalletHistoryActivity" for a class under
                // com.brisarel.activty; the regex drops everything up to the last dot, leaving
                // "WalletHistoryActivity".
                opened = started.getComponent().getShortClassName().replaceAll(".*\\.", "")
                        + (started.hasExtra("mAction") ? " " + started.getStringExtra("mAction") : "");
            } else {
                // No activity was started, so the item replaced the fragment inside MainActivity.
                Fragment fragment = shown(main);
                opened = fragment.getClass().getSimpleName()
                        + (fragment.getArguments() != null ? " " + fragment.getArguments().getString("upitype") : "");
            }
            assertEquals(item.getValue(), opened);
        }

        select(main, R.id.nav_share);
        // The share item starts a chooser, and the shared text lies in the intent wrapped under
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.settings.get("app_share_content"), share.getStringExtra(Intent.EXTRA_TEXT));
        select(main, R.id.nav_rate);
        assertEquals("market://details?id=com.brisarel", shadowOf(main).getNextStartedActivity().getDataString());
        // Where no store app takes market://, a browser opens the app link.
        shadowOf(main.getApplication()).checkActivities(true);
        // A made-up browser activity registered for VIEW on https gives the fallback link
        // something to resolve to.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        select(main, R.id.nav_rate);
        // The fallback is the app_link setting with the package added as the id query parameter.
        assertEquals(server.settings.get("app_link") + "?id=com.brisarel", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void outsideTheWithdrawalHoursWithdrawShowsTheHours() {
        // Open and close times one second apart at midnight leave almost no window; the toast
        // keeps only minutes, so both times read 12:00 AM.
        server.settings.put("withdrawOpenTime", "00:00:00");
        server.settings.put("withdrawCloseTime", "00:00:01");
        MainActivity main = openMain(0);
        main.findViewById(R.id.llWithdraw).performClick();
        assertEquals("OPEN TIME 12:00 AM CLOSE TIME 12:00 AM", ShadowToast.getTextOfLatestToast());
        // A refused withdraw leaves the home fragment in place.
        assertTrue(shown(main) instanceof hOmeFragment);
    }

    @Test
    public void homeGameFragmentListsTheMarkets() {
        MainActivity main = openMain(0);
        // chartbottom opens HomeGameFragment, which must list both Evening, not yet open, and
        // Noon, running.
        main.findViewById(R.id.chartbottom).performClick();
        assertTrue(shown(main) instanceof HomeGameFragment);
        waitFor(() -> shows(main, "Evening"));
        assertTrue(shows(main, "Noon"));
    }

    @Test
    public void anHttpErrorShowsNoMarketFoundOnBothHomeScreens() {
        loggedIn(0);
        // The game list, the slider list and the contact details all answer 404.
        for (String endpoint : new String[] {"gameListkalyanmilan.php", "kalyansliderListmilan.php", "kalyanmilancontactDetail.php"}) {
            server.endpoints.remove(endpoint);
        }
        MainActivity main = openMain();
        waitFor(() -> shows(main, "No Market Found"));
        // From here the session check fails too, so HomeGameFragment meets only errors, and
        // MainActivity must still not finish.
        server.endpoints.remove("Logincheckkalyanmilan.php");
        main.findViewById(R.id.chartbottom).performClick();
        assertTrue(shown(main) instanceof HomeGameFragment);
        waitFor(() -> shows(main, "No Market Found"));
        settle();
        assertFalse(main.isFinishing());
    }

    @Test
    public void leavingAScreenBeforeItsReplyKeepsMainRunning() {
        MainActivity main = openMain(0);
        // Each item starts a request, and back leaves its screen before the reply; settle then
        // lets the late replies arrive with no screen left to bind them.
        for (int item : new int[] {R.id.nav_wallet, R.id.nav_withdraw, R.id.nav_bid}) {
            select(main, item);
            main.onBackPressed();
        }
        settle();
        assertTrue(shown(main) instanceof hOmeFragment);
    }
}
