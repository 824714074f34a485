/*
 * Plays markets end to end under Robolectric. Tests open MainActivity for a user made by loggedIn,
 * move to a fragment, tap a game tile, add digit and point rows and submit. They then compare the
 * toast, the screen, the preferences and the BackendServer's bids and balances. Helpers find views
 * by their shown text and climb to RecyclerView rows, so most steps depend on the texts the server
 * returns. Results are declared straight on the server, and the balance checks trace the payout as
 * points times rate.
 */
package com.brisarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.activty.GameChartActivity;
import com.brisarel.activty.GameRateActivity;
import com.brisarel.fgrgment.GamesFragment;
import com.brisarel.fgrgment.StarlineFragment;
import com.brisarel.fgrgment.hOmeFragment;
import com.brisarel.gali_desawar.GaliDerawarListFragment;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Playing a market, bid and win histories, rates, charts, starline and gali. */
@Config(qualifiers = "w400dp-h2000dp")
public class GameTest extends AppTestBase {

    /**
     * Swaps the fragment in and runs the transaction at once, so its views exist when this
     * returns.
     */
    void open(MainActivity main, Fragment fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /** The row of a RecyclerView that shows this text. */
    static View row(MainActivity main, String text) {
        // Waits first because list rows are filled from server replies; the climb stops at the
        // RecyclerView's direct child, the item view that holds the row's buttons.
        waitFor(() -> find(main.getWindow().getDecorView(), text) != null);
        View row = find(main.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Pulls the home list down once checklogin has cached bettingStatus, which its rows read. */
    void refreshHome(MainActivity main) {
        ((hOmeFragment) shown(main)).onRefresh();
        // Noon showing Market is Running marks the refreshed rows as drawn with bettingStatus in
        // place.
        waitFor(() -> find(row(main, "Noon"), "Market is Running") != null);
    }

    void play(MainActivity main, String market) {
        // imgpalhy is the row's play button; running pending transactions makes the fragment it
        // opens visible to shown().
        row(main, market).findViewById(R.id.imgpalhy).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /** Opens GamesFragment straight on a market, as its row's play does. */
    void games(MainActivity main, BackendServer.Market market, String session) {
        // gamesession fixes which session the bids go to; the tests pass close for Noon.
        Bundle bundle = new Bundle();
        bundle.putString("gameid", market.gameId);
        bundle.putString("gamesession", session);
        bundle.putString("gamename", market.name);
        bundle.putString("From", "searchflag");
        GamesFragment games = new GamesFragment();
        games.setArguments(bundle);
        open(main, games);
    }

    /**
     * The click listener sits on the tile around the label, so the label's parent is clicked.
     */
    void tile(MainActivity main, String word) {
        ((View) find(main.getWindow().getDecorView(), word).getParent()).performClick();
    }

    void add(MainActivity main, String digit, String points) {
        // Rows are checked on the add button, before anything is sent.
        type(main, R.id.etDigit, digit);
        type(main, R.id.etPoints, points);
        main.findViewById(R.id.btnAdd).performClick();
    }

    void submit(MainActivity main, String reply) {
        // Waits for a toast with exactly this text, so a different reply times out after ten
        // seconds instead of failing at once.
        main.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> reply.equals(ShadowToast.getTextOfLatestToast()));
    }

    BackendServer.Market market(String name) {
        // Linear search by name; a name not on the server gives null, and the caller's next field
        // access then throws.
        for (BackendServer.Market market : server.markets) {
            if (market.name.equals(name)) {
                return market;
            }
        }
        return null;
    }

    @Test
    public void aRunningMarketIsPlayedFromHome() {
        // A balance of 1000 minus the 50 and 20 point rows gives the 930 asserted after submit.
        BackendServer.User user = loggedIn(1000);
        MainActivity main = openMain();
        refreshHome(main);
        play(main, "Noon");
        assertTrue(shown(main) instanceof GamesFragment);
        assertTrue(shows(main, "Full Sangam"));
        tile(main, "Single Digit");
        add(main, "6", "50");
        add(main, "3", "20");
        assertTrue(shows(main, "Total: 70"));
        submit(main, "Bid placed successfully");
        assertEquals(930, user.balance);
        assertEquals("930", prefs().getString("BalanceAvailable", ""));
        assertTrue(shows(main, "Balance: 930"));
        // Each added row becomes one bid on the server, so two rows give two bids, the first being
        // 6 for 50 points.
        assertEquals(2, server.bids.size());
        BackendServer.Bid bid = server.bids.get(0);
        assertEquals(market("Noon").gameId, bid.gameId);
        assertEquals("Single Digit", bid.type);
        // Noon is past its open time, so only its close session is played.
        assertEquals("close", bid.session);
        assertEquals("6", bid.digit);
        assertEquals(50, bid.points);
    }

    @Test
    public void bidsAndWinsAreListed() {
        BackendServer.User user = loggedIn(1000);
        BackendServer.Market noon = market("Noon");
        // Bids placed directly on the server skip the UI; declaring 123 for the open session wins
        // only the panna.
        BackendServer.Bid panna = server.placeBid(user, noon, "Single Panna", "open", "123", 10);
        server.placeBid(user, noon, "Single Digit", "close", "8", 20);
        server.declareResult(noon, "open", "123");
        // 1000 - 30 staked + 10 points x 140 = 2370.
        assertEquals(1000 - 30 + 10 * 140, user.balance);
        MainActivity main = openMain();
        select(main, R.id.nav_bid);
        // Rows are matched as whole strings of date, market, type, session, digit and points,
        // separated by two spaces.
        String row = panna.date + "  Noon  Single Panna open  123  10 points";
        waitFor(() -> shows(main, row));
        assertTrue(shows(main, panna.date + "  Noon  Single Digit close  8  20 points"));

        select(main, R.id.nav_his);
        // The win history appends the winnings to the same row text.
        waitFor(() -> shows(main, row + "  won 1400"));
        // The close bid, whose session has no result yet, must not be listed as a loss.
        assertFalse(shows(main, panna.date + "  Noon  Single Digit close  8  20 points  won 0"));
    }

    @Test
    public void ratesComeFromTheServer() {
        loggedIn(0);
        // Overriding one rate shows that the screen reads rates from the server; other types keep
        // the server's defaults.
        server.rates.put("Jodi Digit", 95);
        GameRateActivity rates = Robolectric.buildActivity(GameRateActivity.class).setup().get();
        waitFor(() -> shows(rates, "Jodi Digit  1 : 95"));
        assertTrue(shows(rates, "Single Digit  1 : 9"));
        assertTrue(shows(rates, "Full Sangam  1 : 10000"));
    }

    @Test
    public void aMarketsChartShowsItsDeclaredResults() {
        loggedIn(0);
        BackendServer.Market noon = market("Noon");
        server.declareResult(noon, "open", "123");
        server.declareResult(noon, "close", "468");
        // The chart must show 6 and 8, the middle of 123-68-468, along with both pannas.
        assertEquals("123-68-468", noon.result);
        GameChartActivity charts = Robolectric.buildActivity(GameChartActivity.class).setup().get();
        waitFor(() -> shows(charts, "Noon"));
        ListView markets = charts.findViewById(R.id.lvMarkets);
        // Position 2 is expected to be Noon, as the gameId check on the next intent confirms.
        markets.performItemClick(null, 2, 2);
        Intent toChart = awaitIntent(charts);
        assertEquals(SummaryActivity.class.getName(), toChart.getComponent().getClassName());
        assertEquals(noon.gameId, toChart.getStringExtra("ids"));

        SummaryActivity chart = Robolectric.buildActivity(SummaryActivity.class, toChart).setup().get();
        waitFor(() -> shows(chart, "468"));
        // The chart must show the key under which the results were stored on the market.
        assertTrue(shows(chart, noon.declared.keySet().iterator().next()));
        assertTrue(shows(chart, "Open"));
        assertTrue(shows(chart, "123"));
        assertTrue(shows(chart, "6"));
        assertTrue(shows(chart, "8"));
    }

    @Test
    public void aStarlineMarketIsPlayedAndCharted() {
        BackendServer.User user = loggedIn(1000);
        MainActivity main = openMain();
        open(main, new StarlineFragment());
        play(main, "Star Day");
        // Starline offers Triple Panna but no Jodi Digit, and its Single Digit tile has no Open
        // session choice.
        assertTrue(shows(main, "Triple Panna"));
        assertFalse(shows(main, "Jodi Digit"));
        tile(main, "Single Digit");
        assertFalse(shows(main, "Open"));
        add(main, "5", "10");
        submit(main, "Bid placed successfully");
        BackendServer.Market starDay = market("Star Day");
        assertEquals(starDay.gameId, server.bids.get(0).gameId);
        server.declareResult(starDay, "open", "140");
        // 1000 - 10 staked + 10 x 9 won = 1080.
        assertEquals(1000 - 10 + 10 * 9, user.balance);

        open(main, new StarlineFragment());
        // imgsuma is the row's chart button; it starts SummaryActivity with the market id in ids.
        row(main, "Star Day").findViewById(R.id.imgsuma).performClick();
        Intent toChart = awaitIntent(main);
        assertEquals(starDay.gameId, toChart.getStringExtra("ids"));
        SummaryActivity chart = Robolectric.buildActivity(SummaryActivity.class, toChart).setup().get();
        waitFor(() -> shows(chart, "140"));
        assertTrue(shows(chart, "Result"));
        assertTrue(shows(chart, "5"));
    }

    @Test
    public void aGaliMarketIsPlayedWithTheGaliTypes() {
        BackendServer.User user = loggedIn(1000);
        MainActivity main = openMain();
        open(main, new GaliDerawarListFragment());
        play(main, "Gali");
        // Gali markets show Left Digit and Right Digit tiles instead of Single Digit.
        assertTrue(shows(main, "Left Digit"));
        assertTrue(shows(main, "Right Digit"));
        assertFalse(shows(main, "Single Digit"));
        tile(main, "Jodi");
        add(main, "47", "20");
        submit(main, "Bid placed successfully");
        BackendServer.Bid bid = server.bids.get(0);
        // The Jodi tile sends its type with a Gali prefix.
        assertEquals("Gali Jodi", bid.type);
        assertEquals("47", bid.digit);
        server.declareResult(market("Gali"), "open", "47");
        // 1000 - 20 + 20 x 90 = 2780.
        assertEquals(1000 - 20 + 20 * 90, user.balance);
    }

    @Test
    public void aGaliMarketsChartShowsItsDeclaredJodi() {
        loggedIn(0);
        // Declared before the screen opens, so the chart's first load already includes it.
        server.declareResult(market("Gali"), "open", "47");
        MainActivity main = openMain();
        open(main, new GaliDerawarListFragment());
        row(main, "Gali").findViewById(R.id.imgsuma).performClick();
        SummaryActivity chart = Robolectric.buildActivity(SummaryActivity.class, awaitIntent(main)).setup().get();
        waitFor(() -> shows(chart, "47"));
        assertTrue(shows(chart, "Jodi"));
    }

    @Test
    public void pointsMustLieWithinTheBidLimits() {
        loggedIn(1000);
        MainActivity main = openMain();
        games(main, market("Noon"), "close");
        tile(main, "Single Digit");
        // 9 and 10001 fall just outside 10 to 10000; their toasts come at once and neither row
        // enters the total, while 10000 itself is accepted.
        add(main, "6", "9");
        assertEquals("Minimum bid amount is 10", ShadowToast.getTextOfLatestToast());
        add(main, "6", "10001");
        assertEquals("Maximum bid amount is 10000", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(main, "Total: 0"));
        add(main, "6", "10000");
        assertTrue(shows(main, "Total: 10000"));
    }

    @Test
    public void aTotalAboveTheBalanceIsRefused() {
        BackendServer.User user = loggedIn(50);
        MainActivity main = openMain();
        games(main, market("Noon"), "close");
        tile(main, "Single Digit");
        // 30 + 30 = 60 exceeds the balance of 50; settle lets any stray request land before the
        // server is checked.
        add(main, "6", "30");
        add(main, "7", "30");
        submit(main, "Insufficient balance");
        settle();
        assertTrue(server.bids.isEmpty());
        assertEquals(50, user.balance);
    }

    @Test
    public void aBidRemovedFromTheListIsNotSent() {
        loggedIn(1000);
        MainActivity main = openMain();
        games(main, market("Noon"), "close");
        tile(main, "Single Digit");
        add(main, "6", "10");
        add(main, "7", "20");
        RecyclerView list = main.findViewById(R.id.recBids);
        // Rows are laid out after the adapter changes, so the test waits for both before clicking
        // the first row's remove button.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.ivClose).performClick();
        // Removing the first row, 6 for 10 points, leaves only the 20.
        assertTrue(shows(main, "Total: 20"));
        submit(main, "Bid placed successfully");
        assertEquals(1, server.bids.size());
        assertEquals("7", server.bids.get(0).digit);
    }

    @Test
    public void aClosedMarketCannotBePlayed() {
        BackendServer.User user = loggedIn(1000);
        MainActivity main = openMain();
        refreshHome(main);
        // The home row of a closed market does not open the games screen.
        play(main, "Sunrise");
        assertFalse(shown(main) instanceof GamesFragment);

        // Opening the screen directly skips that gate; the server then refuses, and no bid or
        // charge is made.
        games(main, market("Sunrise"), "close");
        tile(main, "Single Digit");
        add(main, "6", "10");
        submit(main, "Market is closed");
        assertTrue(server.bids.isEmpty());
        assertEquals(1000, user.balance);
    }

    @Test
    public void anHttpErrorLeavesTheGameScreensStanding() {
        loggedIn(500);
        MainActivity main = openMain();
        // Removed after openMain, so the cached limits and balance are already in place; each
        // screen below must survive the failed requests.
        for (String endpoint : new String[] {"gameRateListmilankalyan.php", "gameListkalyanmilan.php", "pannaChartmilankalyan.php",
                "milankalyanstarlineGameList.php", "kalyanmilanbidHistory.php", "milankalyansingleDigitBid-v2.php"}) {
            server.endpoints.remove(endpoint);
        }
        Robolectric.buildActivity(GameRateActivity.class).setup();
        Robolectric.buildActivity(GameChartActivity.class).setup();
        Robolectric.buildActivity(SummaryActivity.class, new Intent().putExtra("ids", market("Noon").gameId)).setup();
        open(main, new StarlineFragment());
        settle();
        select(main, R.id.nav_bid);
        games(main, market("Noon"), "close");
        tile(main, "Single Digit");
        add(main, "6", "50");
        main.findViewById(R.id.btnSubmit).performClick();
        // The bid submit must still dismiss its progress dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
