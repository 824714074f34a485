package com.brisarel.gali_desawar;

import com.brisarel.R;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.fgrgment.StarlineFragment;
import com.brisarel.model.startline.StarlineResponse;

import retrofit2.Call;

/**
 * The gali markets from getGaliDisawarGameList, in the home screen's rows: a running one's play
 * opens GamesFragment with the gali types, the chart icon its jodi chart from galiDisawarJodiChart.
 */
public class GaliDerawarListFragment extends StarlineFragment {

    public GaliDerawarListFragment() {
        layout = R.layout.fragment_gali_derawar_list;
        from = "gali";
    }

    @Override
    protected Call<StarlineResponse> marketList(APIInterface apiService, String userid) {
        return apiService.getGaliDisawarGameList(userid);
    }
}
