/*
 * Exercises the money screens under Robolectric against the BackendServer in server. These are
 * wallet history with its in and out filters, withdrawal with its refusal order, deposit through a
 * UPI intent, the wallet list, point transfer, and saving UPI numbers and bank details. Each test
 * seeds a user's balance, wallet entries or saved methods directly on BackendServer.User, acts
 * through the views, and then checks both the screen and that user's balance and wallet on the
 * server. The newest wallet entry is at index 0 because BackendServer.move inserts at the front.
 * Removed endpoints answer 404 to reach the error paths.
 */
package com.brisarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.brisarel.activty.AddFundsActivity;
import com.brisarel.activty.WalletHistoryActivity;
import com.brisarel.fgrgment.WithdrawMethodFragment;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import upi.UpiPayActivity;

/** Wallet history, withdrawals, add funds, the wallet, transfers and payment methods. */
public class WalletTest extends AppTestBase {

    @Test
    public void walletHistoryShowsAllInAndOut() {
        BackendServer.User user = loggedIn(0);
        server.move(user, 1000, "Fund added by UPI");
        server.move(user, -300, "Fund Withdrawal By PhonePe (9876501234)");
        // The cached balance is set to the 700 left after 1000 in and 300 out, the value the
        // screen is then expected to show.
        prefs().edit().putString("BalanceAvailable", "700").commit();
        WalletHistoryActivity history = Robolectric.buildActivity(WalletHistoryActivity.class).setup().get();
        waitFor(() -> shows(history, "+1000") && shows(history, "-300"));
        assertTrue(shows(history, "700"));
        assertTrue(shows(history, "Fund Withdrawal By PhonePe (9876501234)"));

        // btnIn keeps only plus entries and btnOut only minus ones; each filter loads again from
        // the server, hence the waits.
        history.findViewById(R.id.btnIn).performClick();
        waitFor(() -> shows(history, "+1000") && !shows(history, "-300"));
        history.findViewById(R.id.btnOut).performClick();
        waitFor(() -> shows(history, "-300") && !shows(history, "+1000"));
        history.findViewById(R.id.btnAll).performClick();
        waitFor(() -> shows(history, "+1000") && shows(history, "-300"));

        // After the 404 the toast appears, and the progress view must be gone rather than left
        // showing.
        server.endpoints.remove("kalyanwalletHistorymilan.php");
        history.findViewById(R.id.btnIn).performClick();
        awaitToast("History Not Found");
        assertEquals(View.GONE, history.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void withdrawalToASavedMethodIsDebitedAndListed() {
        BackendServer.User user = loggedIn(1000);
        // A saved PhonePe number is the only method, so the spinner holds a placeholder row plus
        // one entry.
        user.phonepayNo = "9876501234";
        MainActivity main = openMain();
        select(main, R.id.nav_withdraw);
        Spinner methods = main.findViewById(R.id.spiner1);
        waitFor(() -> methods.getCount() == 2);
        assertEquals("PhonePe(9876501234)", methods.getItemAtPosition(1));
        // The hours come from the default withdrawOpenTime 00:00:00 and withdrawCloseTime
        // 23:59:59, shown in 12-hour form.
        assertTrue(shows(main, "Withdraw Open Time 12:00 AM"));
        assertTrue(shows(main, "Withdraw Close Time 11:59 PM"));
        settle();

        type(main, R.id.etdata, "600");
        methods.setSelection(1);
        settle();
        click(main, R.id.btn_sybmit);
        awaitToast("Withdrawal request submitted");
        // 1000 - 600 leaves 400, which must reach the screen, the server and the cached
        // BalanceAvailable.
        waitFor(() -> shows(main, "400"));
        assertEquals(400, user.balance);
        assertEquals("400", prefs().getString("BalanceAvailable", ""));
        assertEquals("Fund Withdrawal By PhonePe (9876501234)", user.wallet.get(0).get("remark"));

        // The add button opens the methods; back on this screen the list holds the withdrawal.
        click(main, R.id.addbtn);
        assertTrue(shown(main) instanceof WithdrawMethodFragment);
        // Popping back to the withdrawal screen loads its history again, where the 600 debit
        // appears as -600.
        main.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> shows(main, "-600"));
        assertTrue(shows(main, "Fund Withdrawal By PhonePe (9876501234)"));
    }

    @Test
    public void withdrawalChecksRefuseInTheirOrder() {
        // 12000 is above maxWithdrawal 10000, so an amount can pass the balance check and still
        // hit the maximum.
        BackendServer.User user = loggedIn(12000);
        user.googlepayNo = "9876501234";
        MainActivity main = openMain();
        select(main, R.id.nav_withdraw);
        Spinner methods = main.findViewById(R.id.spiner1);
        waitFor(() -> methods.getCount() == 2);
        settle();

        // Each submit fixes the previous refusal and trips the next one: no points, no method,
        // 12001 above the 12000 balance, 10001 above the 10000 maximum, and 499 below the 500
        // minimum.
        click(main, R.id.btn_sybmit);
        waitFor(() -> shows(main, "Please Enter Points"));
        type(main, R.id.etdata, "600");
        click(main, R.id.btn_sybmit);
        waitFor(() -> shows(main, "Please Select Payment Method"));
        methods.setSelection(1);
        settle();
        type(main, R.id.etdata, "12001");
        click(main, R.id.btn_sybmit);
        waitFor(() -> shows(main, "Please Recharge Your Wallet "));
        type(main, R.id.etdata, "10001");
        click(main, R.id.btn_sybmit);
        waitFor(() -> shows(main, "Maximum Wihdrawal Limit is 10000"));
        type(main, R.id.etdata, "499");
        click(main, R.id.btn_sybmit);
        waitFor(() -> shows(main, "Minimum Wihdrawal Limit is 500"));
        // Back on the placeholder row, nothing is sent.
        methods.setSelection(0);
        settle();
        type(main, R.id.etdata, "600");
        click(main, R.id.btn_sybmit);
        settle();
        // No refused submit debited or recorded anything.
        assertEquals(12000, user.balance);
        assertTrue(user.wallet.isEmpty());
    }

    /** Starts the payment from AddFundsActivity and hands the UPI stand-in's answer back to it. */
    static void payThroughUpi(AddFundsActivity addFunds, Intent upiIntent) {
        // The intent is copied so the UPI activity gets its own instance; receiveResult then
        // delivers that activity's result code and data to AddFundsActivity as the answer to this
        // request.
        Activity upiApp = Robolectric.buildActivity(UpiPayActivity.class, new Intent(upiIntent)).setup().get();
        shadowOf(addFunds).receiveResult(upiIntent, shadowOf(upiApp).getResultCode(), shadowOf(upiApp).getResultIntent());
    }

    @Test
    public void addFundsPaysThroughUpiAndRecordsTheDeposit() {
        BackendServer.User user = loggedIn(200);
        // The deposit limits are placed in preferences before the screen opens; 100 and 50000
        // match the server's defaults.
        prefs().edit().putString("minDeposite", "100").putString("maxDeposite", "50000").commit();
        AddFundsActivity addFunds = Robolectric.buildActivity(AddFundsActivity.class).setup().get();
        type(addFunds, R.id.etamount, "500");
        addFunds.findViewById(R.id.btn_add).performClick();
        // The amount must go out in a upi: VIEW intent whose pa is server.upiId.
        Intent upiIntent = awaitIntent(addFunds);
        Uri uri = upiIntent.getData();
        assertEquals(Intent.ACTION_VIEW, upiIntent.getAction());
        assertEquals("upi", uri.getScheme());
        assertEquals(server.upiId, uri.getQueryParameter("pa"));
        assertEquals("500", uri.getQueryParameter("am"));

        // With pay set, the payment is expected to succeed, and 200 + 500 gives the 700 checked
        // below.
        UpiPayActivity.pay = true;
        payThroughUpi(addFunds, upiIntent);
        awaitToast("500 points added to your wallet");
        assertEquals(700, user.balance);
        assertEquals("plus", user.wallet.get(0).get("balanceType"));
        // The deposit's wallet remark must include the transaction reference tr sent in the UPI
        // link.
        assertTrue(((String) user.wallet.get(0).get("remark")).contains(uri.getQueryParameter("tr")));
    }

    @Test
    public void depositBelowTheMinimumOrUnpaidRecordsNothing() {
        BackendServer.User user = loggedIn(200);
        prefs().edit().putString("minDeposite", "100").putString("maxDeposite", "50000").commit();
        AddFundsActivity addFunds = Robolectric.buildActivity(AddFundsActivity.class).setup().get();
        // 99 is below minDeposite 100, so no UPI intent may start.
        type(addFunds, R.id.etamount, "99");
        addFunds.findViewById(R.id.btn_add).performClick();
        awaitToast("Minimum Deposit is 100");
        settle();
        assertNull(nextStarted(addFunds));

        type(addFunds, R.id.etamount, "500");
        addFunds.findViewById(R.id.btn_add).performClick();
        // pay is not set here, and the test expects a failed payment, leaving the balance at 200
        // and the wallet empty.
        payThroughUpi(addFunds, awaitIntent(addFunds));
        awaitToast("Payment Failed");
        settle();
        assertEquals(200, user.balance);
        assertTrue(user.wallet.isEmpty());
    }

    @Test
    public void walletShowsTheBalanceAndEntries() {
        BackendServer.User user = loggedIn(0);
        // One 750 credit, so the list shows +750 and tvbalance shows 750.
        server.move(user, 750, "Fund added by UPI");
        MainActivity main = openMain();
        main.findViewById(R.id.walletimg).performClick();
        // Runs the pending fragment switch now so the wallet's views exist before the wait.
        main.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> shows(main, "+750"));
        assertTrue(shows(main, "Fund added by UPI"));
        assertTrue(shows(main.findViewById(R.id.tvbalance), "750"));
    }

    @Test
    public void pointsAreTransferredToACheckedUser() {
        BackendServer.User sender = loggedIn(1000);
        // The receiver must be verified, because BackendServer.addUser leaves verified false.
        BackendServer.User receiver = server.addUser("Ravi", "9123456780", "ravi@example.com", "pass123", "4321");
        receiver.verified = true;
        MainActivity main = openMain();
        select(main, R.id.nav_transfer_point);
        type(main, R.id.etmobile, "9123456780");
        // btn_check looks the mobile up and shows the receiver's name before a transfer.
        click(main, R.id.btn_check);
        waitFor(() -> shows(main, "Ravi"));
        type(main, R.id.etpoints, "300");
        click(main, R.id.btn_transfer);
        awaitToast("300 points transferred to Ravi");
        // The sender ends at 1000 - 300 = 700 and the receiver at 0 + 300, each with one wallet
        // entry of opposite balanceType.
        waitFor(() -> shows(main.findViewById(R.id.tvbalance), "700"));
        assertEquals("700", prefs().getString("BalanceAvailable", ""));
        assertEquals(700, sender.balance);
        assertEquals(300, receiver.balance);
        assertEquals("minus", sender.wallet.get(0).get("balanceType"));
        assertEquals("plus", receiver.wallet.get(0).get("balanceType"));
    }

    @Test
    public void transferRefusesAnUnknownMobileAndPointsAboveTheMaximum() {
        BackendServer.User sender = loggedIn(9000);
        server.addUser("Ravi", "9123456780", "ravi@example.com", "pass123", "4321").verified = true;
        MainActivity main = openMain();
        select(main, R.id.nav_transfer_point);
        // No user has this number, so the check fails and no receiver is kept.
        type(main, R.id.etmobile, "9000000099");
        click(main, R.id.btn_check);
        awaitToast("No other user has this mobile number");
        type(main, R.id.etpoints, "300");
        // Without a checked receiver, the transfer is refused.
        click(main, R.id.btn_transfer);
        awaitToast("Please check the receiver's mobile number");

        type(main, R.id.etmobile, "9123456780");
        click(main, R.id.btn_check);
        waitFor(() -> shows(main, "Ravi"));
        // 5001 is within the 9000 balance but above maxTransfer 5000.
        type(main, R.id.etpoints, "5001");
        click(main, R.id.btn_transfer);
        awaitToast("Maximum Transfer Limit is 5000");
        settle();
        // Neither refusal debited the sender.
        assertEquals(9000, sender.balance);
        assertTrue(sender.wallet.isEmpty());
    }

    @Test
    public void upiNumberAndBankAccountAreShownAndSaved() {
        BackendServer.User user = loggedIn(0);
        user.phonepayNo = "9876501234";
        user.bankName = "State Bank";
        MainActivity main = openMain();
        select(main, R.id.nav_withdraw);
        click(main, R.id.addbtn);
        // llphonepe opens the form for the PhonePe number, which is filled with the saved number
        // once it loads.
        click(main, R.id.llphonepe);
        assertTrue(shows(main, "PhonePe Number"));
        EditText number = main.findViewById(R.id.etnumber);
        waitFor(() -> "9876501234".contentEquals(number.getText()));
        number.setText("9123400000");
        click(main, R.id.btn_save);
        awaitToast("Number saved");
        // Saving changes only the PhonePe number; the Google Pay number stays unsaved.
        assertEquals("9123400000", user.phonepayNo);
        assertEquals("", user.googlepayNo);

        select(main, R.id.nav_bank);
        EditText bank = main.findViewById(R.id.etbank);
        // The bank name comes loaded from the server; the other three fields are typed, and the
        // name is kept as loaded.
        waitFor(() -> "State Bank".contentEquals(bank.getText()));
        type(main, R.id.etholder, "Asha Rao");
        type(main, R.id.etaccount, "123456789012");
        type(main, R.id.etifsc, "SBIN0000001");
        click(main, R.id.btn_save);
        awaitToast("Bank details saved");
        assertEquals("Asha Rao", user.accountHolderName);
        assertEquals("123456789012", user.accountNumber);
        assertEquals("SBIN0000001", user.ifscCode);
        assertEquals("State Bank", user.bankName);
    }

    @Test
    public void anHttpErrorOnTheMethodsStillLetsWithdrawalAskForOne() {
        loggedIn(1000);
        MainActivity main = openMain();
        // Both requests of the withdrawal screen answer 404, set up after MainActivity has opened.
        server.endpoints.remove("signupaccountDetail.php");
        server.endpoints.remove("kalyanwalletHistorymilan.php");
        select(main, R.id.nav_withdraw);
        // The error toast shows and the loading dialog must be dismissed; the spinner then holds
        // only its placeholder, so a submit asks for a method.
        waitFor(() -> ShadowToast.showedToast("Somethings Wents Wrong") && !ShadowDialog.getLatestDialog().isShowing());
        type(main, R.id.etdata, "600");
        click(main, R.id.btn_sybmit);
        waitFor(() -> shows(main, "Please Select Payment Method"));
    }
}
