/*
 * Shows and edits one saved UPI number, of the kind named by the upitype argument. On creation it
 * fetches the account details and fills the field with that kind's number. On save it sends the
 * field, under a kind-specific part name, to that kind's save endpoint. The title, loaded field,
 * part key and endpoint each branch on upitype the same way, and any value other than googlepay or
 * paytm falls through to the PhonePe choice in all four. So these places must change together when
 * a kind is added.
 */
package com.brisarel.fgrgment;

import static android.content.Context.MODE_PRIVATE;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.SaveMethodResponse;
import com.brisarel.model.mehos.MethodsResponse;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The UPI number of one kind ("upitype": googlepay, paytm or phonepe): shows the saved one
 * (getAccountDetail) and saves a new one through that kind's endpoint.
 */
public class AddupiFragment extends Fragment {
    TextView tvtitle;
    EditText etnumber;
    AppCompatButton btn_save;
    ProgressDialog progress;
    /**
     * upitype comes from the fragment arguments; userid comes from myprefs and is empty if not
     * stored.
     */
    String upitype, userid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addupi, container, false);
        tvtitle = view.findViewById(R.id.tvtitle);
        etnumber = view.findViewById(R.id.etnumber);
        btn_save = view.findViewById(R.id.btn_save);
        // Arguments must be present with upitype set, since upitype.equals is called on it below.
        upitype = getArguments().getString("upitype");
        userid = getActivity().getSharedPreferences("myprefs", MODE_PRIVATE).getString("User_ID", "");
        // paytm gives Paytm Number; any unrecognised value gives PhonePe Number.
        tvtitle.setText(upitype.equals("googlepay") ? "Google Pay Number" : upitype.equals("paytm") ? "Paytm Number" : "PhonePe Number");
        btn_save.setOnClickListener(v -> save());
        // The fetch starts once the view is built, and its reply overwrites the field even if the
        // user has already typed in it.
        loadNumber();
        return view;
    }

    public void loadNumber() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.getAccountDetail(params).enqueue(new Callback<MethodsResponse>() {
            @Override
            public void onResponse(Call<MethodsResponse> call, Response<MethodsResponse> response) {
                // Only a non-null body with true status fills the field; otherwise the field is
                // left as it is and nothing is shown.
                if (response.body() != null && response.body().isStatus()) {
                    etnumber.setText(upitype.equals("googlepay") ? response.body().getGooglepayNo()
                            : upitype.equals("paytm") ? response.body().getPaytmNo() : response.body().getPhonepayNo());
                }
            }

            @Override
            public void onFailure(Call<MethodsResponse> call, Throwable t) {
            }
        });
    }

    public void save() {
        progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        HashMap<String, RequestBody> params = new HashMap<>();
        // The part name follows the kind: googlepay gives googlepayNo, paytm gives paytmNo, and
        // anything else gives phonepayNo.
        String key = upitype.equals("googlepay") ? "googlepayNo" : upitype.equals("paytm") ? "paytmNo" : "phonepayNo";
        params.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        // The number is sent as typed, with no format check here.
        params.put(key, RequestBody.create(MediaType.parse("multipart/form-data"), etnumber.getText().toString()));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        // The same branch as the key, so a paytm save posts paytmNo to savepaytmdetails.
        Call<SaveMethodResponse> call = upitype.equals("googlepay") ? apiService.savegoogledetails(params)
                : upitype.equals("paytm") ? apiService.savepaytmdetails(params) : apiService.savephonepedetails(params);
        call.enqueue(new Callback<SaveMethodResponse>() {
            @Override
            public void onResponse(Call<SaveMethodResponse> call, Response<SaveMethodResponse> response) {
                progress.dismiss();
                // getActivity is checked because the fragment may be detached by the time the
                // reply arrives.
                if (response.body() != null && getActivity() != null) {
                    Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SaveMethodResponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
