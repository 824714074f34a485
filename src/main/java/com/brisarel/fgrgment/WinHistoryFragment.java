/*
 * Reuses HistoryFragment's screen with its own layout, swapping the request for winHistory and
 * adding the win amount to each row.
 */
package com.brisarel.fgrgment;

import com.brisarel.R;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.bidhis.BidHistoryResponse;
import com.brisarel.model.bidhis.BidListItem;

import java.util.HashMap;

import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * The user's wins from winHistory, one row each.
 */
public class WinHistoryFragment extends HistoryFragment {

    public WinHistoryFragment() {
        layout = R.layout.fragment_win_history;
    }

    @Override
    protected Call<BidHistoryResponse> bidList(APIInterface apiService, HashMap<String, RequestBody> map) {
        return apiService.winHistory(map);
    }

    @Override
    protected String row(BidListItem bid) {
        // For a bid whose winAmount is "90", the row is the base row followed by "  won 90".
        return super.row(bid) + "  won " + bid.getWinAmount();
    }
}
