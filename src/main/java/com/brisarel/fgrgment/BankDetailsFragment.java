/*
 * Fills four edit fields from the server when the view is built, and posts them back when the save
 * button is tapped. onCreateView reads the user id from the "myprefs" preferences before it wires
 * the button and calls loadBank, so both requests carry that id as a multipart "userId" part.
 * Loading and saving share the same four EditText fields: loadBank writes into them only on a true
 * status, and save reads whatever they hold at tap time. Each save creates a new progress dialog,
 * and that call's callbacks dismiss it.
 */
package com.brisarel.fgrgment;

import static android.content.Context.MODE_PRIVATE;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.SaveMethodResponse;
import com.brisarel.model.banks.BankResponse;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bank account (holder, account number, IFSC, bank name): loaded with bankdetails, saved with
 * savedetails.
 */
public class BankDetailsFragment extends Fragment {
    /**
     * Bound in onCreateView and shared: loadBank writes these fields, and save reads them.
     */
    EditText etholder, etaccount, etifsc, etbank;
    AppCompatButton btn_save;
    /**
     * Set by save and dismissed by its callback, whether the request succeeds or fails.
     */
    ProgressDialog progress;
    /**
     * Taken from the "User_ID" preference. When none is stored it is an empty string, and that is
     * still sent.
     */
    String userid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_details, container, false);
        etholder = view.findViewById(R.id.etholder);
        etaccount = view.findViewById(R.id.etaccount);
        etifsc = view.findViewById(R.id.etifsc);
        etbank = view.findViewById(R.id.etbank);
        btn_save = view.findViewById(R.id.btn_save);
        // The id must be read before loadBank below, which sends it.
        userid = getActivity().getSharedPreferences("myprefs", MODE_PRIVATE).getString("User_ID", "");
        btn_save.setOnClickListener(v -> save());
        // Starts the fetch only after the fields are bound, because the callback writes straight
        // into them.
        loadBank();
        return view;
    }

    public void loadBank() {
        HashMap<String, RequestBody> params = new HashMap<>();
        // Each value travels as its own multipart part, keyed by the server's field name.
        params.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.bankdetails(params).enqueue(new Callback<BankResponse>() {
            @Override
            public void onResponse(Call<BankResponse> call, Response<BankResponse> response) {
                // A null body or a false status leaves the fields as they were, which is empty on
                // first show.
                if (response.body() != null && response.body().isStatus()) {
                    etholder.setText(response.body().getAccountHolderName());
                    etaccount.setText(response.body().getAccountNumber());
                    etifsc.setText(response.body().getIfscCode());
                    etbank.setText(response.body().getBankName());
                }
            }

            // A network or parse failure is ignored, and the form stays as it was.
            @Override
            public void onFailure(Call<BankResponse> call, Throwable t) {
            }
        });
    }

    public void save() {
        // Shown before the request goes out; both callbacks below dismiss it.
        progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        // Field text is sent untrimmed and unchecked, so empty fields go as empty parts.
        params.put("accountHolderName", RequestBody.create(MediaType.parse("multipart/form-data"), etholder.getText().toString()));
        params.put("accountNumber", RequestBody.create(MediaType.parse("multipart/form-data"), etaccount.getText().toString()));
        params.put("ifscCode", RequestBody.create(MediaType.parse("multipart/form-data"), etifsc.getText().toString()));
        params.put("bankName", RequestBody.create(MediaType.parse("multipart/form-data"), etbank.getText().toString()));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.savedetails(params).enqueue(new Callback<SaveMethodResponse>() {
            @Override
            public void onResponse(Call<SaveMethodResponse> call, Response<SaveMethodResponse> response) {
                progress.dismiss();
                // getActivity() is null once the fragment is detached. The toast is then skipped,
                // but the dialog above is still dismissed.
                if (response.body() != null && getActivity() != null) {
                    Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SaveMethodResponse> call, Throwable t) {
                progress.dismiss();
                // Any transport failure gets the same generic message, without any text from the
                // server.
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
