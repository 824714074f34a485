/*
 * Drives the account screens under Robolectric against a fresh BackendServer that AppTestBase
 * creates for each test. Each test builds an activity, types into its fields by view id and clicks
 * its buttons. It then spins the main looper until a toast, a shown text or a started activity
 * appears. Intents taken from one screen are fed to the next, so a test follows the same chain a
 * user walks. Results are checked both in the server's user records and in the shared preferences
 * the app writes.
 */
package com.brisarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brisarel.activty.ChangePasswordActivity;
import com.brisarel.activty.ForgetPasswordActivity;
import com.brisarel.activty.LoginActivity;
import com.brisarel.activty.NewPinActivity;
import com.brisarel.activty.PinActivity;
import com.brisarel.activty.SignupActivity;
import com.brisarel.activty.SplashActivity;
import com.brisarel.activty.VerigfyOTpActivity;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Start, login, sign-up, OTP, forgotten password and PIN. */
public class AccountTest extends AppTestBase {

    @Test
    public void startOpensLoginWhenLoggedOutAndPinWhenLoggedIn() {
        // awaitStarted also removes the intent from Robolectric's started-activity queue, so the
        // check after the second splash does not see this one.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), awaitStarted(splash));
        // The splash picks its target from the stored login: with loggedIn's preferences in place,
        // the same start leads to the PIN screen.
        loggedIn(0);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(NewPinActivity.class.getName(), awaitStarted(splash));
    }

    @Test
    public void loginStoresTheUserAndOpensMain() {
        // Verified like loggedIn's user, but with PIN 4321, so the stored M_PIN can be told apart
        // from loggedIn's 1234.
        BackendServer.User user = server.addUser("Ravi", "9123456780", "ravi@example.com", "pass123", "4321");
        user.verified = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The support numbers arrive from the server after the screen is up, so the test waits for
        // them before typing.
        waitFor(() -> shows(login, server.supportMobile));
        assertTrue(shows(login, server.supportWhatsapp));
        type(login, R.id.tvmobile, "9123456780");
        type(login, R.id.tvPassword, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password must end in this toast and start nothing; nextStarted only peeks at the
        // queue, so it consumes nothing.
        waitFor(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(login));

        // The same screen is reused, so the mobile typed above is still in its field and only the
        // password changes.
        type(login, R.id.tvPassword, "pass123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(login));
        // Each stored value must match the server's record, including the PIN that the PIN screen
        // later compares against.
        assertEquals(user.userId, prefs().getString("User_ID", ""));
        assertEquals("Ravi", prefs().getString("FIRSTNAME", ""));
        assertEquals("9123456780", prefs().getString("MOBILE", ""));
        assertEquals("4321", prefs().getString("M_PIN", ""));
        assertEquals("login", prefs().getString("", ""));
    }

    @Test
    public void loginChecksTheMobileBeforeAsking() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty form is refused before any request, with the message shown in the window.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shows(login, "Enter Mobile Number"));
        // Nine digits, one short of the ten-digit numbers used elsewhere, must be refused as
        // invalid and start nothing.
        type(login, R.id.tvmobile, "912345678");
        type(login, R.id.tvPassword, "pass123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shows(login, "Please Enter Valid Mobile Number"));
        assertNull(nextStarted(login));
    }

    @Test
    public void signupThenOtpLogsTheNewUserIn() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(signup, R.id.tvnme, "Meena");
        type(signup, R.id.tvemail, "meena@example.com");
        type(signup, R.id.tvmob, "9988776655");
        type(signup, R.id.tvpass, "secret1");
        // The confirmation differs from the password, so the first submit must stop locally; the
        // empty user list proves no sign-up request reached the server.
        type(signup, R.id.tvConfirmpass, "secret2");
        type(signup, R.id.tvpin, "2468");
        signup.findViewById(R.id.btn_skip).performClick();
        waitFor(() -> shows(signup, "Password doesn't Matched."));
        assertTrue(server.users.isEmpty());

        // Correcting only the confirmation lets the same form go through.
        type(signup, R.id.tvConfirmpass, "secret1");
        signup.findViewById(R.id.btn_skip).performClick();
        // awaitIntent returns the whole intent, so its extras can be checked and then used to
        // build the OTP screen.
        Intent toOtp = awaitIntent(signup);
        BackendServer.User user = server.byMobile("9988776655");
        assertEquals(VerigfyOTpActivity.class.getName(), toOtp.getComponent().getClassName());
        assertEquals("9988776655", toOtp.getStringExtra("mobile"));
        // The OTP travels in the intent, and it must equal the code the server issued for this
        // user.
        assertEquals(user.otp, toOtp.getStringExtra("otp"));

        VerigfyOTpActivity otp = Robolectric.buildActivity(VerigfyOTpActivity.class, toOtp).setup().get();
        // Picks a code sure to differ from the issued one: if the server issued 0000, 1111 is
        // typed, otherwise 0000.
        type(otp, R.id.tvmobile, user.otp.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(otp));

        // Typing into the same field replaces the wrong code.
        type(otp, R.id.tvmobile, user.otp);
        otp.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(otp));
        // Sign-up data typed two screens earlier must reach the preferences once the OTP passes.
        assertEquals(user.userId, prefs().getString("User_ID", ""));
        assertEquals("meena@example.com", prefs().getString("EMAIL", ""));
        assertEquals("2468", prefs().getString("M_PIN", ""));
    }

    @Test
    public void forgottenPasswordIsResetThroughTheOtp() {
        BackendServer.User user = server.addUser("Ravi", "9123456780", "ravi@example.com", "old123", "4321");
        user.verified = true;
        // The mAction extra marks the flow; it must be forwarded to the OTP screen, which then
        // opens ChangePasswordActivity instead of MainActivity.
        Intent start = new Intent().putExtra("mAction", "forgot");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, start).setup().get();
        type(forget, R.id.tvmobile, "9123456780");
        forget.findViewById(R.id.btn_login).performClick();
        Intent toOtp = awaitIntent(forget);
        assertEquals(user.otp, toOtp.getStringExtra("otp"));
        assertEquals("forgot", toOtp.getStringExtra("mAction"));

        VerigfyOTpActivity otp = Robolectric.buildActivity(VerigfyOTpActivity.class, toOtp).setup().get();
        type(otp, R.id.tvmobile, user.otp);
        otp.findViewById(R.id.btn_login).performClick();
        Intent toChange = awaitIntent(otp);
        assertEquals(ChangePasswordActivity.class.getName(), toChange.getComponent().getClassName());

        // Building the screen from the intent the OTP screen produced keeps whatever extras it
        // carried into the password change.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, toChange).setup().get();
        type(change, R.id.tvpass, "new123");
        type(change, R.id.tvConfirmpass, "new123");
        change.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(change));

        // A fresh login with the new password proves the change reached the server, not just the
        // device.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tvmobile, "9123456780");
        type(login, R.id.tvPassword, "new123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(login));
    }

    @Test
    public void pinUnlocksOnlyWithTheStoredPin() {
        // loggedIn stores M_PIN 1234, the PIN the keypad is compared against.
        loggedIn(0);
        NewPinActivity pin = Robolectric.buildActivity(NewPinActivity.class).setup().get();
        // Keys 1, 2, 3 and 5 enter 1235; the check runs on the fourth key, so the toast is
        // asserted right after the clicks without waiting.
        for (int key : new int[] {R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFive}) {
            pin.findViewById(key).performClick();
        }
        assertEquals("Incoreect Pin ..", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(pin));
        // Clearing empties the entry, so the next four keys form a fresh PIN.
        pin.findViewById(R.id.tvClear).performClick();
        for (int key : new int[] {R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour}) {
            pin.findViewById(key).performClick();
        }
        assertEquals(MainActivity.class.getName(), awaitStarted(pin));
    }

    @Test
    public void anHttpErrorClosesTheDialogOfSignupOtpAndPinWithdrawal() {
        // With these handlers removed, requests to the four paths fail, and each screen below must
        // still close its progress dialog.
        for (String endpoint : new String[] {"Accountsignup.php", "LoginOtpcheckkalyanmilan.php", "Passwordforgot.php", "milankalyanwithdrawPoint.php"}) {
            server.endpoints.remove(endpoint);
        }
        // Looks at whichever dialog opened last, so each wait applies to the dialog raised by the
        // latest click.
        BooleanSupplier dismissed = () -> !ShadowDialog.getLatestDialog().isShowing();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(signup, R.id.tvnme, "Meena");
        type(signup, R.id.tvemail, "meena@example.com");
        type(signup, R.id.tvmob, "9988776655");
        type(signup, R.id.tvpass, "secret1");
        type(signup, R.id.tvConfirmpass, "secret1");
        type(signup, R.id.tvpin, "2468");
        signup.findViewById(R.id.btn_skip).performClick();
        waitFor(dismissed);
        assertNull(nextStarted(signup));

        // Sign-up cannot reach the server here, so the OTP screen gets a hand-made intent whose
        // code matches what is typed.
        Intent toOtp = new Intent().putExtra("mobile", "9988776655").putExtra("otp", "1357");
        VerigfyOTpActivity otp = Robolectric.buildActivity(VerigfyOTpActivity.class, toOtp).setup().get();
        type(otp, R.id.tvmobile, "1357");
        otp.findViewById(R.id.btn_login).performClick();
        waitFor(dismissed);
        // Resending also calls the server and must also dismiss its dialog.
        otp.findViewById(R.id.btnResend).performClick();
        waitFor(dismissed);
        assertNull(nextStarted(otp));

        // The withdrawal extras make both PIN screens send a withdrawal once the right PIN, 1234,
        // is entered.
        loggedIn(0);
        Intent withdraw = new Intent().putExtra("pay_money", "withdraw_money").putExtra("ppoints", "500").putExtra("types", "PhonePe");
        NewPinActivity pin = Robolectric.buildActivity(NewPinActivity.class, withdraw).setup().get();
        for (int key : new int[] {R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour}) {
            pin.findViewById(key).performClick();
        }
        waitFor(dismissed);
        // PinActivity takes digits from a keyboard view, so its keys are found by their text
        // rather than by id.
        PinActivity keypad = Robolectric.buildActivity(PinActivity.class, withdraw).setup().get();
        for (String key : new String[] {"1", "2", "3", "4"}) {
            find(keypad.findViewById(R.id.numberKeyboard), key).performClick();
        }
        waitFor(dismissed);
    }
}
