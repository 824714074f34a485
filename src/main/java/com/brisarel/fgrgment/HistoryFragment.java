/*
 * Fetches the user's bids once, when the view is created, and shows each bid as one line of text
 * in a ListView. The layout field and the bidList and row methods are protected, so a subclass can
 * change the screen, the endpoint and the row text while onCreateView keeps the same request and
 * display flow. A false status shows the server's message instead of a list.
 */
package com.brisarel.fgrgment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.bidhis.BidHistoryResponse;
import com.brisarel.model.bidhis.BidListItem;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's bids from bidHistory, one row each.
 */
public class HistoryFragment extends Fragment {
    /**
     * Looked up by id in whichever layout is set, so any replacement layout needs a ListView with
     * id lvHistory.
     */
    ListView lvHistory;
    /**
     * Read in onCreateView, so a subclass must set it before the view is created.
     */
    protected int layout = R.layout.fragment_history;

    /** The call that lists this screen's bids. */
    protected Call<BidHistoryResponse> bidList(APIInterface apiService, HashMap<String, RequestBody> map) {
        return apiService.bidHistory(map);
    }

    /** The row shown for one bid. */
    protected String row(BidListItem bid) {
        // Example: date d, game g, type t, session s, digit 5 and 10 points give "d  g  t s  5  10
        // points".
        return bid.getDate() + "  " + bid.getGameName() + "  " + bid.getGameType() + " " + bid.getSession()
                + "  " + bid.getDigit() + "  " + bid.getPoints() + " points";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout, container, false);
        lvHistory = view.findViewById(R.id.lvHistory);
        String userid = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString("User_ID", "");
        HashMap<String, RequestBody> map = new HashMap<>();
        // When no user id is stored, it is sent as an empty string.
        map.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        bidList(apiService, map).enqueue(new Callback<BidHistoryResponse>() {
            @Override
            public void onResponse(Call<BidHistoryResponse> call, Response<BidHistoryResponse> response) {
                if (response.body() == null || getActivity() == null) {
                    return;
                }
                if (!response.body().isStatus()) {
                    Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<String> rows = new ArrayList<>();
                // The adapter is rebuilt from this reply's full list each time the view is
                // created.
                for (BidListItem bid : response.body().getBidList()) {
                    rows.add(row(bid));
                }
                lvHistory.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailure(Call<BidHistoryResponse> call, Throwable t) {
                // Any transport failure shows the same generic message, and the list stays empty.
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
