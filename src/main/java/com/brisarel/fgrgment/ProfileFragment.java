/*
 * Prefills the profile form from the cached preferences, and sends the edited name and email
 * together with the stored user id. FIRSTNAME and EMAIL are written back only after a true status,
 * so this code never caches values the server refused. The mobile number is only displayed and is
 * never sent.
 */
package com.brisarel.fgrgment;

import static android.content.Context.MODE_PRIVATE;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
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
import com.brisarel.model.UpdateResponse;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the name, mobile and email held in "myprefs"; a changed name and email are sent with
 * updateprofile and kept in the prefs once the server accepts them.
 */
public class ProfileFragment extends Fragment {
    EditText etName, etEmail;
    TextView tvMobile;
    AppCompatButton btnUpdate;
    /**
     * A new dialog per update request, dismissed by both callbacks.
     */
    ProgressDialog progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        etName = view.findViewById(R.id.etName);
        etEmail = view.findViewById(R.id.etEmail);
        tvMobile = view.findViewById(R.id.tvMobile);
        btnUpdate = view.findViewById(R.id.btnUpdate);
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", MODE_PRIVATE);
        etName.setText(preferences.getString("FIRSTNAME", ""));
        etEmail.setText(preferences.getString("EMAIL", ""));
        tvMobile.setText(preferences.getString("MOBILE", ""));
        // The text is read at tap time and passed as arguments, so the callback stores exactly
        // what was sent, even if the fields change in the meantime.
        btnUpdate.setOnClickListener(v -> updateProfile(etName.getText().toString(), etEmail.getText().toString()));
        return view;
    }

    public void updateProfile(String name, String email) {
        progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        // Captured by the callback below to store the accepted values.
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", MODE_PRIVATE);
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), preferences.getString("User_ID", "")));
        // Values are sent as typed, with no trimming or format check.
        params.put("name", RequestBody.create(MediaType.parse("multipart/form-data"), name));
        params.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), email));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.updateprofile(params).enqueue(new Callback<UpdateResponse>() {
            @Override
            public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                progress.dismiss();
                // With no body, neither the prefs nor the screen change.
                if (response.body() == null) {
                    return;
                }
                if (response.body().isStatus()) {
                    // apply writes to disk asynchronously, but the in-memory prefs update at once,
                    // so later reads see the new name.
                    preferences.edit().putString("FIRSTNAME", name).putString("EMAIL", email).apply();
                }
                // The prefs update above does not need the activity, so it happens even after the
                // fragment is detached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateResponse> call, Throwable t) {
                // A failure only closes the dialog. The fields keep the edited text, and the prefs
                // are unchanged.
                progress.dismiss();
            }
        });
    }
}
