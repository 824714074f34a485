/*
 * Stand-in for a UPI payment app (Google Pay, PhonePe, Paytm...), a billing service that moves real
 * money and is not run here. It answers the upi://pay intent as those apps do, with the usual UPI
 * "response" extra, and always unpaid (Status=FAILURE) unless a test has set pay, which then holds
 * for one payment.
 */
package upi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UpiPayActivity extends Activity {
    /** Set only by tests: the next payment is made. */
    public static boolean pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String txnRef = uri == null ? "" : uri.getQueryParameter("tr");
        String response = pay
                ? "txnId=UPI" + System.currentTimeMillis() + "&responseCode=00&Status=SUCCESS&txnRef=" + txnRef
                : "txnId=&responseCode=ZD&Status=FAILURE&txnRef=" + txnRef;
        pay = false;
        setResult(RESULT_OK, new Intent().putExtra("response", response));
        finish();
    }
}
