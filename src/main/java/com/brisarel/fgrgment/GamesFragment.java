/*
 * Builds a grid of game-type tiles from one of three pairs of label and icon tables, picked by the
 * From argument, and lets the user collect bids for the chosen type before placing them all in one
 * request. Tapping a tile sets the shared type field, reconfigures the entry form and clears the
 * bid list. add checks the form against the type's lengths and the cached bid limits and appends
 * an AddPointModel, and tapping a listed bid removes it through onItemClick. submit checks the
 * total against the cached balance, builds a JSON body from the list and routes it by type to a
 * bid endpoint. send then writes the server's new balance to the preferences, this screen and the
 * host activity. Only choose shows the form, and add and submit depend on the type it sets.
 */
package com.brisarel.fgrgment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.Gamemodel;
import com.brisarel.R;
import com.brisarel.adapter.SpMainAdapter;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.interfaces.CallBackListener;
import com.brisarel.model.AddPointModel;
import com.brisarel.model.singledigit.SingleDigitResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays one market (arguments gameid, gamesession "open" or "close", gamename, and From, which is
 * "starline" or "gali" for those markets): its game types as tiles; a type's form adds bids to a
 * list, and submit sends the list to that type's bid endpoint.
 */
public class GamesFragment extends Fragment implements CallBackListener {
    /**
     * Tile labels for main markets. The strings double as the type key matched in lengths,
     * hasSession and submit, so they must stay in step with those checks.
     */
    static final String[] MAIN = {"Single Digit", "Jodi Digit", "Single Panna", "Double Panna", "Triple Panna",
            "Half Sangam", "Full Sangam"};
    /**
     * Icons indexed in parallel with MAIN. Each pair of arrays must keep the same length and
     * order.
     */
    static final int[] MAIN_IMAGES = {R.drawable.game_single_digit, R.drawable.game_jodi_digit, R.drawable.game_single_panna,
            R.drawable.game_double_panna, R.drawable.game_triple_panna, R.drawable.game_half_sangam, R.drawable.game_full_sangam};
    /**
     * Starline offers only the single digit and panna types, in the same order as STARLINE_IMAGES.
     */
    static final String[] STARLINE = {"Single Digit", "Single Panna", "Double Panna", "Triple Panna"};
    static final int[] STARLINE_IMAGES = {R.drawable.game_single_digit, R.drawable.game_single_panna,
            R.drawable.game_double_panna, R.drawable.game_triple_panna};
    /**
     * Gali labels. "Left Digit" and "Right Digit" fall to the default one-digit length in lengths.
     */
    static final String[] GALI = {"Left Digit", "Right Digit", "Jodi"};
    static final int[] GALI_IMAGES = {R.drawable.game_left_digit, R.drawable.game_right_digit, R.drawable.game_gali_jodi};

    /**
     * One Gamemodel per tile, in tile order; only its photo is read back.
     */
    ArrayList<Gamemodel> games = new ArrayList<>();
    /**
     * Bids pending for the current type. The adapter shows this same list, so every change to it
     * is followed by changed().
     */
    ArrayList<AddPointModel> list = new ArrayList<>();
    SpMainAdapter adapter;
    SharedPreferences preferences;
    /**
     * type holds the last tapped tile's label, which selects the lengths, the session handling and
     * the endpoint.
     */
    String gameid, gamesession, from, userid, type;
    TextView tvBalance, tvType, tvTotal;
    LinearLayout llForm;
    View rgSession;
    RadioButton rbOpen, rbClose;
    EditText etDigit, etPanna, etPoints;
    ProgressDialog progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_games, container, false);
        // From may be absent; in that case the main-market tables are used below.
        gameid = getArguments().getString("gameid");
        gamesession = getArguments().getString("gamesession");
        from = getArguments().getString("From");
        preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        userid = preferences.getString("User_ID", "");

        ((TextView) view.findViewById(R.id.tvGameName)).setText(getArguments().getString("gamename"));
        tvBalance = view.findViewById(R.id.tvBalance);
        // The cached balance string is shown until a successful send replaces it.
        tvBalance.setText("Balance: " + preferences.getString("BalanceAvailable", ""));
        tvType = view.findViewById(R.id.tvType);
        tvTotal = view.findViewById(R.id.tvTotal);
        llForm = view.findViewById(R.id.llForm);
        rgSession = view.findViewById(R.id.rgSession);
        rbOpen = view.findViewById(R.id.rbOpen);
        rbClose = view.findViewById(R.id.rbClose);
        etDigit = view.findViewById(R.id.etDigit);
        etPanna = view.findViewById(R.id.etPanna);
        etPoints = view.findViewById(R.id.etPoints);
        // Once the market is past its open time only its close session is left to play.
        rbOpen.setEnabled(!"close".equals(gamesession));
        (rbOpen.isEnabled() ? rbOpen : rbClose).setChecked(true);

        // Any From other than "gali" or "starline", including null, falls through to the main
        // tables.
        String[] words = "gali".equals(from) ? GALI : "starline".equals(from) ? STARLINE : MAIN;
        int[] images = "gali".equals(from) ? GALI_IMAGES : "starline".equals(from) ? STARLINE_IMAGES : MAIN_IMAGES;
        GridLayout glTypes = view.findViewById(R.id.glTypes);
        // words and images are read by the same index, so the chosen pair must have equal length.
        for (int i = 0; i < words.length; i++) {
            games.add(new Gamemodel(images[i]));
            View tile = inflater.inflate(R.layout.row_game_tile, glTypes, false);
            ((ImageView) tile.findViewById(R.id.ivTile)).setImageResource(games.get(i).getPhoto());
            ((TextView) tile.findViewById(R.id.tvTile)).setText(words[i]);
            // Copied into a local because the lambda needs an effectively final value, and i
            // changes on each pass.
            String word = words[i];
            tile.setOnClickListener(v -> choose(word));
            glTypes.addView(tile);
        }

        // The adapter gets this fragment as its CallBackListener, which is how a tapped row
        // reaches onItemClick.
        adapter = new SpMainAdapter(list, this);
        RecyclerView recBids = view.findViewById(R.id.recBids);
        recBids.setLayoutManager(new LinearLayoutManager(getActivity()));
        recBids.setAdapter(adapter);
        view.findViewById(R.id.btnAdd).setOnClickListener(v -> add());
        view.findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
        return view;
    }

    /** The open and close sessions belong to a main market's digit and panna types. */
    boolean hasSession(String word) {
        // Example: in a main market "Double Panna" ends in "Panna" and has a session, while "Jodi
        // Digit" and the sangams do not. In starline or gali no type has one.
        return !"gali".equals(from) && !"starline".equals(from) && (word.equals("Single Digit") || word.endsWith("Panna"));
    }

    /** The length of the type's value and, for a sangam, of its close panna (else 0). */
    static int[] lengths(String word) {
        // Example: "Half Sangam" gives {1, 3}, an open digit of one character and a close panna of
        // three. Unlisted labels such as "Single Digit", "Left Digit" and "Right Digit" get {1,
        // 0}.
        switch (word) {
            case "Jodi Digit":
            case "Jodi":
                return new int[] {2, 0};
            case "Single Panna":
            case "Double Panna":
            case "Triple Panna":
                return new int[] {3, 0};
            case "Half Sangam":
                return new int[] {1, 3};
            case "Full Sangam":
                return new int[] {3, 3};
            default:
                return new int[] {1, 0};
        }
    }

    /** Shows the type's form with an empty list. */
    void choose(String word) {
        type = word;
        tvType.setText(word);
        int[] lengths = lengths(word);
        // Example: "Full Sangam" gives {3, 3}, so the hint is "Open Panna" and the close panna
        // field shows. "Jodi" gives {2, 0}, so the hint is "Jodi" and the panna field is hidden.
        String first = lengths[0] == 1 ? "Digit" : lengths[0] == 2 ? "Jodi" : "Panna";
        rgSession.setVisibility(hasSession(word) ? View.VISIBLE : View.GONE);
        etDigit.setHint(lengths[1] > 0 ? "Open " + first : first);
        etDigit.setText("");
        etPanna.setHint("Close Panna");
        etPanna.setText("");
        etPanna.setVisibility(lengths[1] > 0 ? View.VISIBLE : View.GONE);
        // Switching type drops the previous type's bids, since submit sends the whole list to one
        // type's endpoint.
        list.clear();
        changed();
        llForm.setVisibility(View.VISIBLE);
    }

    void changed() {
        // Redraws the whole list and recomputes the total.
        adapter.notifyDataSetChanged();
        tvTotal.setText("Total: " + total());
    }

    int total() {
        int total = 0;
        for (AddPointModel bid : list) {
            // Points are stored as strings and parsed back here. add stores only values it has
            // already parsed.
            total += Integer.parseInt(bid.getPoint());
        }
        return total;
    }

    /** Puts the form's bid into the list; the points must lie within the cached bid limits. */
    void add() {
        String digit = etDigit.getText().toString().trim();
        String panna = etPanna.getText().toString().trim();
        String points = etPoints.getText().toString().trim();
        int[] lengths = lengths(type);
        // An empty points field counts as 0, so it fails any minimum above 0.
        int point = points.isEmpty() ? 0 : Integer.parseInt(points);
        // The limits come from cached preferences. If maxBidAmount is not stored, max is 0 and
        // every positive bid is refused.
        int min = Integer.parseInt(preferences.getString("MinBidAmount", "0"));
        int max = Integer.parseInt(preferences.getString("maxBidAmount", "0"));
        // Only lengths are checked. For Half Sangam, "5" with "123" passes, but "5" with an empty
        // panna fails because 0 differs from 3. choose cleared the hidden panna field, so its
        // length of 0 matches the types whose second length is 0.
        if (digit.length() != lengths[0] || panna.length() != lengths[1]) {
            Toast.makeText(getActivity(), "Enter a valid digit or panna", Toast.LENGTH_SHORT).show();
        } else if (point < min) {
            Toast.makeText(getActivity(), "Minimum bid amount is " + min, Toast.LENGTH_SHORT).show();
        } else if (point > max) {
            Toast.makeText(getActivity(), "Maximum bid amount is " + max, Toast.LENGTH_SHORT).show();
        } else {
            // Example: Half Sangam with 5 and 123 is stored as "5-123".
            String value = lengths[1] > 0 ? digit + "-" + panna : digit;
            // A type without a session is listed under its own name, with its value as the close panna.
            String session = hasSession(type) ? (rbOpen.isChecked() ? "open" : "close") : type;
            // Only an open bid fills the open slot. A close bid, or a sessionless bid such as Jodi
            // "42", is stored as session "Jodi", open "" and close "42".
            boolean open = session.equals("open");
            list.add(new AddPointModel(session, open ? value : "", open ? "" : value, String.valueOf(point)));
            etDigit.setText("");
            etPanna.setText("");
            etPoints.setText("");
            changed();
        }
    }

    @Override
    public void onItemClick(AddPointModel addPointModel, int position) {
        // Removes the first element equal to the tapped model, not the given position, then
        // refreshes the list and the total.
        list.remove(addPointModel);
        changed();
    }

    /** Sends the list to the type's endpoint, unless it is empty or its total is above the balance. */
    void submit() {
        if (list.isEmpty()) {
            Toast.makeText(getActivity(), "Add a bid first", Toast.LENGTH_SHORT).show();
            return;
        }
        // If no balance is cached it counts as 0, so any positive total is refused.
        if (total() > Integer.parseInt(preferences.getString("BalanceAvailable", "0"))) {
            Toast.makeText(getActivity(), "Insufficient balance", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject body = new JSONObject();
        try {
            JSONArray bids = new JSONArray();
            for (AddPointModel bid : list) {
                // The digit is read back from whichever slot add filled, which undoes the
                // open/close split made there.
                boolean open = bid.getSession().equals("open");
                // Sessionless types send an empty session, not the type name that add stored in
                // it.
                bids.put(new JSONObject().put("session", hasSession(type) ? bid.getSession() : "")
                        .put("digit", open ? bid.getOpen_panna() : bid.getClose_panna())
                        .put("points", Integer.parseInt(bid.getPoint())));
            }
            // The whole list goes in one request. gameId is the market id taken from the
            // arguments.
            body.put("userId", userid).put("gameId", gameid).put("bids", bids);
        } catch (JSONException e) {
            // On a JSON error no request is made, and no dialog has been shown yet.
            e.printStackTrace();
            return;
        }
        // Shown only after the checks pass, so the early returns above leave nothing to dismiss.
        progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        // The type label picks the endpoint. Of the labels in the tables, only "Jodi" is
        // unmatched, and it goes to the gali jodi endpoint.
        switch (type) {
            case "Single Digit":
                send(apiService.singleDigitBid_v2(body));
                break;
            case "Jodi Digit":
                send(apiService.jodiDigitBid_v2(body));
                break;
            case "Single Panna":
                send(apiService.singlePannaBid_v2(body));
                break;
            case "Double Panna":
                send(apiService.doublePannaBid_v2(body));
                break;
            case "Triple Panna":
                send(apiService.triplePannaBid_v2(body));
                break;
            case "Half Sangam":
                send(apiService.halfSangamBid_v2(body));
                break;
            case "Full Sangam":
                send(apiService.fullSangamBid_v2(body));
                break;
            case "Left Digit":
                send(apiService.galiLeftBid_v2(body));
                break;
            case "Right Digit":
                send(apiService.galiRightBid_v2(body));
                break;
            default:
                send(apiService.galiJodiBid_v2(body));
        }
    }

    /** Shows the server's message; a placed list is cleared and the balance refreshed. */
    <T extends SingleDigitResponse> void send(Call<T> call) {
        // Generic over the response type, so every bid endpoint, each returning a
        // SingleDigitResponse subtype, shares one callback.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                progress.dismiss();
                // With no body, or once the fragment is detached, nothing more happens and the
                // list is kept.
                if (response.body() == null || getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                if (response.body().isStatus()) {
                    // The server's balance replaces the cached one, so the next submit checks
                    // against it.
                    String balance = String.valueOf(response.body().getBalance());
                    preferences.edit().putString("BalanceAvailable", balance).apply();
                    tvBalance.setText("Balance: " + balance);
                    ((TextView) getActivity().findViewById(R.id.tvrs)).setText(balance);
                    // Only a successful placement clears the list. On a false status the bids stay
                    // so they can be corrected.
                    list.clear();
                    changed();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Transport failures keep the list, so the same bids can be submitted again.
                progress.dismiss();
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
