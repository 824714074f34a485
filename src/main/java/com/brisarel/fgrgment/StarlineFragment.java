/*
 * Loads a market list once per view and shows it with HomeGameAdpter, with this fragment as its
 * click listener. itemclick swaps a GamesFragment into the activity's fragment_container and adds
 * it to the back stack. It passes the row's id and name, the adapter's type string as gamesession,
 * and from as From. itemlikeclick starts SummaryActivity with the id and a true extra keyed by
 * from. The layout, from and marketList members are protected, so a subclass can reuse this flow
 * for another kind of market.
 */
package com.brisarel.fgrgment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.R;
import com.brisarel.SummaryActivity;
import com.brisarel.adapter.HomeGameAdpter;
import com.brisarel.adapter.RecyclerViewClickListener;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.game.GameListItem;
import com.brisarel.model.startline.StarlineResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The starline markets from starlineGameList, in the home screen's rows: a running one's play opens
 * GamesFragment with the starline types, the chart icon its chart from starlineChart.
 */
public class StarlineFragment extends Fragment implements RecyclerViewClickListener {
    /**
     * Replaced, not appended, by each successful response. Adapter positions index into it.
     */
    ArrayList<GameListItem> markets = new ArrayList<>();
    RecyclerView rvMarkets;
    /**
     * Must contain a RecyclerView with id rvMarkets.
     */
    protected int layout = R.layout.fragment_starline;
    // Given to GamesFragment as "From": it picks the game types; and to SummaryActivity as the
    // extra that picks the chart.
    protected String from = "starline";

    /** The call that lists this screen's markets. */
    protected Call<StarlineResponse> marketList(APIInterface apiService, String userid) {
        return apiService.starlineGameList(userid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout, container, false);
        rvMarkets = view.findViewById(R.id.rvMarkets);
        rvMarkets.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passed as the list call's only argument; it is an empty string when no id is stored.
        String userid = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString("User_ID", "");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        marketList(apiService, userid).enqueue(new Callback<StarlineResponse>() {
            @Override
            public void onResponse(Call<StarlineResponse> call, Response<StarlineResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    // The same list object goes to the adapter, so click positions match it.
                    markets = response.body().getGameList();
                    HomeGameAdpter adapter = new HomeGameAdpter(getActivity(), markets, null);
                    adapter.setClickListener(StarlineFragment.this);
                    rvMarkets.setAdapter(adapter);
                } else if (response.body() != null && getActivity() != null) {
                    Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StarlineResponse> call, Throwable t) {
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void itemclick(String type, int position, int child_position) {
        // replace swaps this screen out, and addToBackStack lets Back return to it.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        GamesFragment gamesFragment = new GamesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", markets.get(position).getGameId());
        // The adapter's type string becomes gamesession. GamesFragment disables the open session
        // when it is "close".
        bundle.putString("gamesession", type);
        bundle.putString("gamename", markets.get(position).getName());
        bundle.putString("From", from);
        gamesFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_container, gamesFragment, "GamesFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void itemlikeclick(String type, int position, int child_position) {
        Intent i = new Intent(getActivity(), SummaryActivity.class);
        i.putExtra("ids", markets.get(position).getGameId());
        // The extra's key is the from value itself, for example "starline", and its value is true.
        i.putExtra(from, true);
        startActivity(i);
    }
}
