/*
 * Checks the profile, contact and how-to-play screens, and the WebCall request builders, against a
 * fresh BackendServer. Screen tests wait on the main looper for server data to appear, act, then
 * compare the preferences and the server's user record. The WebCall test sends each built request
 * through a real Volley queue and waits for its reply.
 */
package com.brisarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brisarel.activty.HowtoPlayActivity;
import com.brisarel.apiclient.WebCall;
import com.brisarel.fgrgment.ConstactusActivity;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Profile, contact us, how to play and WebCall. */
public class InfoTest extends AppTestBase {

    /**
     * The profile is reached through the drawer after openMain has cached the login data.
     */
    private MainActivity openProfile() {
        MainActivity main = openMain();
        select(main, R.id.nav_profile);
        return main;
    }

    @Test
    public void profileShowsTheUserAndSavesTheChanges() {
        BackendServer.User user = loggedIn(0);
        MainActivity main = openProfile();
        // The mobile number appearing marks the profile as loaded, so the typed values are not
        // overwritten by the load.
        waitFor(() -> shows(main, "9876543210"));
        type(main, R.id.etName, "Asha Rao");
        type(main, R.id.etEmail, "asha.rao@example.com");
        main.findViewById(R.id.btnUpdate).performClick();
        // The preferences change only after the server's reply, so the test waits on them; the
        // server record must match too.
        waitFor(() -> "Asha Rao".equals(prefs().getString("FIRSTNAME", "")));
        assertEquals("asha.rao@example.com", prefs().getString("EMAIL", ""));
        assertEquals("Asha Rao", user.name);
        assertEquals("asha.rao@example.com", user.email);
    }

    @Test
    public void aRefusedUpdateLeavesThePrefs() {
        BackendServer.User user = loggedIn(0);
        MainActivity main = openProfile();
        // A name of one space is refused, leaving both the preferences and the record as loggedIn
        // set them.
        type(main, R.id.etName, " ");
        main.findViewById(R.id.btnUpdate).performClick();
        awaitToast("Profile not updated");
        assertEquals("Asha", prefs().getString("FIRSTNAME", ""));
        assertEquals("Asha", user.name);
    }

    @Test
    public void contactUsCallsAndMessagesSupport() {
        ConstactusActivity contact = Robolectric.buildActivity(ConstactusActivity.class).setup().get();
        waitFor(() -> shows(contact, server.supportMobile));
        contact.findViewById(R.id.llCall).performClick();
        // The click starts the dial intent directly, so it is read without waiting.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + server.supportMobile, dial.getDataString());
        contact.findViewById(R.id.llWhats).performClick();
        // The WhatsApp link is compared as an exact string, including the trailing text parameter.
        assertEquals("https://wa.me/" + server.supportWhatsapp + "/?text=  ",
                shadowOf(contact).getNextStartedActivity().getDataString());
    }

    @Test
    public void howToPlayShowsTheServersText() {
        // Set before the screen is built, since the screen fetches the text while starting.
        server.howToPlay = "Choose a market, then a game.";
        HowtoPlayActivity how = Robolectric.buildActivity(HowtoPlayActivity.class).setup().get();
        waitFor(() -> shows(how, "Choose a market, then a game."));
    }

    @Test
    public void webCallPostsJsonThroughARequestQueue() throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        Request<JSONObject> request = WebCall.jsonPostRequest(server.url() + "kalyanmilancontactDetail.php",
                new JSONObject().put("userId", "1"), reply::set, error -> { });
        // The request carries WebCall's own timeout and is not cached, so each send reaches the
        // server.
        assertEquals(WebCall.VOLLEY_TIMEOUT, request.getRetryPolicy().getCurrentTimeout());
        assertFalse(request.shouldCache());
        // A real Volley queue runs the request on its own threads and delivers the reply on the
        // main looper that waitFor idles.
        RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
        queue.add(request);
        waitFor(() -> reply.get() != null);
        assertEquals(server.supportWhatsapp, reply.get().getString("whatsappMobile"));
        // The other helpers return their requests for a queue too.
        String url = server.url() + "kalyanmilancontactDetail.php";
        Map<String, String> form = Collections.singletonMap("userId", "1");
        AtomicReference<String> text = new AtomicReference<>();
        for (Request<?> each : Arrays.asList(
                WebCall.jsonGetRequest(url, null, json -> text.set(json.toString()), error -> { }),
                WebCall.jsonQueryRequest(url, form, text::set, error -> { }),
                WebCall.jsonQuerySyncRequest(url, form, text::set, error -> { }),
                WebCall.jsonPostAuthRequest(url, "key1", new JSONObject(), json -> text.set(json.toString()), error -> { }),
                WebCall.jsonQueryRequestWithHeader(url, form, form, text::set, error -> { }))) {
            // Clearing the reply first makes each wait see only the current request's answer.
            text.set(null);
            queue.add(each);
            waitFor(() -> text.get() != null);
            assertTrue(text.get().contains(server.supportWhatsapp));
        }
        // Stops the queue's dispatcher threads before stopServer shuts the server down.
        queue.stop();
    }
}
