/*
 * Shows a withdrawal form: it reads limits, balance and the withdrawal window from the "myprefs"
 * preferences, lists past withdrawals, and fills a spinner with the user's payment methods from
 * the server. onCreateView sets this up. callWalletHistory and loadPaymentMethods then run as
 * async Retrofit calls whose callbacks fill the list and the spinner. On submit, validate checks
 * the entry against the cached numbers and calls submit. After a successful withdrawal, submit
 * calls checklogin, which writes fresh account values back to preferences and to balanceAvailable.
 * The spinner listener writes selectedMethod, which validate and submit read; balanceAvailable is
 * read by validate and rewritten by checklogin.
 */
package com.brisarel.fgrgment;

import static android.content.Context.MODE_PRIVATE;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.brisarel.R;
import com.brisarel.adapter.WalletAdpter;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.checklog.LoginCheckResponse;
import com.brisarel.model.mehos.MethodsResponse;
import com.brisarel.model.wallethis.WalletHistoryResponse;
import com.brisarel.model.wallethis.WalletListItem;
import com.brisarel.model.withpois.WithdrawPointResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, so onClick tells the three registered views apart by id.
 */
public class WithdrwalPointFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * keys for the values to return.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Spinner spiner1;
    /**
     * Whole-point balance, first parsed from preferences in onCreateView and later replaced by
     * checklogin; validate compares the entered points against it.
     */
    int balanceAvailable;
    ImageView backimg;
    TextView etdata;
    AppCompatButton addbtn,btn_sybmit;
    TextView tvrs;
    TextView tvBalance;
    WalletAdpter walletAdpter;
    LinearLayoutCompat cons1;
    private TextView tvOpenTime,tvCloseTime;
    int pointsInt;
    ArrayList<String> methodLabels = new ArrayList<>();
    ArrayList<String> methodKeys = new ArrayList<>();
    ProgressDialog progress;
    RecyclerView recwall;
    /**
     * Read only in onCreateView. checklogin stores new limits in preferences but does not assign
     * these fields, so new limits apply the next time the view is created.
     */
    int maxWithdrawal,minWithdrawal;
    /**
     * Holds a key from methodKeys, not a display label, because it is sent as the "method" field.
     */
    String selectedMethod;

    public WithdrwalPointFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle rather than in fields, so the framework can hand
     * them back when it recreates the fragment.
     */
    public static WithdrwalPointFragment newInstance(String param1, String param2) {
        WithdrwalPointFragment fragment = new WithdrwalPointFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor, as onClick does
        // for WithdrawMethodFragment.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrwal_point, container, false);
        // Looks in the host activity's layout, not in this fragment's view, so the activity must
        // contain a view with id rel2.
        LinearLayout linearLayout = getActivity().findViewById(R.id.rel2);
        linearLayout.setVisibility(View.GONE);
        spiner1 = view.findViewById(R.id.spiner1);
        addbtn = view.findViewById(R.id.addbtn);
        btn_sybmit=view.findViewById(R.id.btn_sybmit);
        tvrs=view.findViewById(R.id.tvrs);
        etdata=view.findViewById(R.id.etdata);
        // tvBalance and tvrs are both bound to R.id.tvrs, so the balance set here and the one
        // refreshed by checklogin land in the same TextView.
        tvBalance=view.findViewById(R.id.tvrs);
        backimg=view.findViewById(R.id.backimg);
        tvOpenTime=view.findViewById(R.id.tvOpenTime);
        tvCloseTime=view.findViewById(R.id.tvCloseTime);
        cons1=view.findViewById(R.id.cons1);
        recwall=view.findViewById(R.id.recwall);
        addbtn.setOnClickListener(this::onClick);
        backimg.setOnClickListener(this::onClick);
        btn_sybmit.setOnClickListener(this::onClick);

       // Each key must already hold a decimal integer string for Integer.parseInt. checklogin
       // writes them in that form with String.valueOf.
       SharedPreferences preferences = getActivity().getSharedPreferences("myprefs",MODE_PRIVATE);
       maxWithdrawal=Integer.parseInt(preferences.getString("maxWithdrawal",""));
       minWithdrawal=Integer.parseInt(preferences.getString("minWithdrawal",""));
       balanceAvailable=Integer.parseInt(preferences.getString("BalanceAvailable",""));
       setTime(preferences);
        // Only starts a network call; the rest of onCreateView runs before any history arrives.
        callWalletHistory();
       String balance =preferences.getString("BalanceAvailable","");
        tvBalance.setText(balance);

           loadPaymentMethods();
        return view;

    }

    /**
     * Converts stored 24-hour times to 12-hour text. For example, "18:30:00" becomes "06:30 PM",
     * with the AM/PM text taken from the default locale. Both parses run before either setText, so
     * a bad open or close time leaves both labels with their layout text.
     */
    private void setTime(SharedPreferences preferences) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat formatterOut = new SimpleDateFormat("hh:mm a");
            Date openDate = formatter.parse(preferences.getString("withdrawOpenTime", ""));
            Date closeDate = formatter.parse(preferences.getString("withdrawCloseTime", ""));
            String openTime =formatterOut.format(openDate);
            String closeTime =formatterOut.format(closeDate);
            tvCloseTime.setText("Withdraw Close Time "+closeTime);
            tvOpenTime.setText("Withdraw Open Time "+openTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * Checks run in a fixed order, and the first failure shows a message and stops: empty entry,
     * no method, placeholder method, balance, maximum, minimum. Only an entry that passes all of
     * them reaches submit. Example with balance 500, max 1000, min 100: entering 50 passes the
     * balance and max checks and fails on min. Entering 600 fails the balance check first and
     * shows the recharge message, even though 600 is under the maximum.
     */
    public void validate() {
        String points = etdata.getText().toString();
        // pointsInt is updated only for non-empty input. An empty field stops at the first branch
        // below, so the previous value is never used.
        if (!points.isEmpty()){
            // Integer.parseInt throws NumberFormatException for text that is not a whole number
            // within int range, and nothing in this method catches it.
            pointsInt=Integer.parseInt(etdata.getText().toString());
        }

        if (points.isEmpty()) {
            // Every message in this method uses the same steps: the Snackbar is made from cons1,
            // and its view is moved to the top with a 100-pixel top margin before show.
            Snackbar snack = Snackbar.make(cons1, "Please Enter Points", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.setMargins(0, 100, 0, 0);
            view.setLayoutParams(params);
            snack.show();
        } else {
            // selectedMethod stays null until the spinner reports a selection. Picking the
            // placeholder row sets it back to "Select Payment Methods".
            if (selectedMethod!=null){

                if (selectedMethod.equalsIgnoreCase("Select Payment Methods")){
                    Snackbar snack = Snackbar.make(cons1, "Please Select Payment Method", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.setMargins(0, 100, 0, 0);
                    view.setLayoutParams(params);
                    snack.show();
                }
                else if (pointsInt<=balanceAvailable){

                    // Both limits are inclusive: with max 1000 and min 100, both 1000 and 100
                    // reach submit.
                    if (pointsInt<=maxWithdrawal){

                        if (pointsInt>=minWithdrawal){

                            // Passes the typed text, not pointsInt, so the server gets the string
                            // as entered. For example, "0100" is sent as "0100" although the
                            // checks used 100.
                            submit(points);

                        }
                        else {

                            Snackbar snack = Snackbar.make(cons1, "Minimum Wihdrawal Limit is "+minWithdrawal, Snackbar.LENGTH_LONG);
                            View view = snack.getView();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                            params.gravity = Gravity.TOP;
                            params.setMargins(0, 100, 0, 0);
                            view.setLayoutParams(params);
                            snack.show();
                        }

                    }else {

                        Snackbar snack = Snackbar.make(cons1, "Maximum Wihdrawal Limit is "+maxWithdrawal, Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        params.setMargins(0, 100, 0, 0);
                        view.setLayoutParams(params);
                        snack.show();
                    }

                }
                else {

                    Snackbar snack = Snackbar.make(cons1, "Please Recharge Your Wallet ", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.setMargins(0, 100, 0, 0);
                    view.setLayoutParams(params);
                    snack.show();

                }



            }
            else {
                Snackbar snack = Snackbar.make(cons1, "Please Select Payment Method", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.setMargins(0, 100, 0, 0);
                view.setLayoutParams(params);
                snack.show();
            }


        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addbtn:
                // Replaces this fragment and adds the transaction to the back stack. Coming back
                // rebuilds this view, so onCreateView runs again and reloads preferences, history
                // and methods.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                WithdrawMethodFragment someFragment =  new WithdrawMethodFragment();
                transaction.replace(R.id.fragment_container, someFragment,"WithdrawMethodFragment");
                transaction.addToBackStack(null);
                transaction.commit();
                break;

            case R.id.backimg:

                // Pops the top back-stack entry, returning to whatever screen the transaction that
                // opened this one replaced.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
                break;

            case R.id.btn_sybmit:
                validate();
                break;
        }
    }
    /**
     * Builds two parallel lists. methodLabels holds the spinner labels and methodKeys holds the
     * keys sent as "method". Spinner positions index methodKeys, so both lists must get entries
     * in the same order. For example, with only a PhonePe number the lists are ["Select Payment
     * Methods", "PhonePe(<number>)"] and ["Select Payment Methods", "phonePe"].
     */
    public void loadPaymentMethods() {
        // Each map key is passed to getAccountDetail with its RequestBody as the value.
        HashMap<String, RequestBody> params = new HashMap<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", MODE_PRIVATE);
        String userid = preferences.getString("User_ID", "");
        // Clearing first keeps repeated calls, one per onCreateView, from adding the same methods
        // twice.
        methodLabels.clear();
        methodKeys.clear();
        params.put("userId",
                RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        // The placeholder takes index 0 in both lists, so spinner position 0 maps to the
        // placeholder key.
        methodLabels.add("Select Payment Methods");
        methodKeys.add("Select Payment Methods");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<MethodsResponse> call = apiService.getAccountDetail(params);
        call.enqueue(new Callback<MethodsResponse>() {
            @Override
            public void onResponse(Call<MethodsResponse> call, Response<MethodsResponse> response) {

                // When the body is null or status is false, the spinner gets no new adapter and no
                // listener, and selectedMethod keeps its current value.
                if (response.body() != null && response.body().isStatus()){


                    // Methods are added in a fixed order: PayTm, then PhonePe, then Googlepay.
                    // Each appears only when its number is non-null and not empty, and its label
                    // wraps the number in parentheses.
                    if (response.body().getPaytmNo() !=null  && !response.body().getPaytmNo().equalsIgnoreCase("")) {
                        String label ="PayTm(".concat(response.body().getPaytmNo()+")");
                        methodLabels.add(label);
                        methodKeys.add("payTm");
                    }
                    if (response.body().getPhonepayNo()!=null && !response.body().getPhonepayNo().equalsIgnoreCase("")) {
                        String label ="PhonePe(".concat(response.body().getPhonepayNo()+")");
                        methodKeys.add("phonePe");
                        methodLabels.add(label);
                    }
                    if (response.body().getGooglepayNo()!=null && !response.body().getGooglepayNo().equalsIgnoreCase("")) {
                        String label ="Googlepay(".concat(response.body().getGooglepayNo()+")");
                        methodKeys.add("googlePay");
                        methodLabels.add(label);
                    }
                    // getActivity is null once the fragment is detached. In that case no adapter
                    // is set, but the listener below is still attached.
                    if (getActivity() != null) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.customspinner, R.id.text1, methodLabels);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        spiner1.setAdapter(adapter);
                    }
                    // The listener is attached only after a successful response. Until a selection
                    // is reported, selectedMethod is null and validate asks for a payment method.
                    spiner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // selectedMethod takes the key at the selected position.
                            // equalsIgnoreCase lets "phonepe" match the stored "phonePe".
                            if (methodKeys.get(position).equalsIgnoreCase("Select Payment Methods")){
                                selectedMethod=methodKeys.get(position);
                            }
                            if (methodKeys.get(position).equalsIgnoreCase("payTm")){

                                selectedMethod=methodKeys.get(position);
                            }
                                if (methodKeys.get(position).equalsIgnoreCase("googlePay")){
                                selectedMethod=methodKeys.get(position);
                            }
                                if (methodKeys.get(position).equalsIgnoreCase("phonepe")){
                                selectedMethod=methodKeys.get(position);
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
                else if (getActivity() != null) {
                    Toast.makeText(getActivity(),"Somethings Wents Wrong",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MethodsResponse> call, Throwable t) {
                // Retrofit calls onFailure for network errors and for response-conversion errors,
                // and the spinner keeps whatever adapter it already had.
                Toast.makeText(getActivity(),"Something Went Wrong",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends userId, the raw entered text as amount, and selectedMethod as method, all as multipart
     * form parts. On success it clears the field, shows the server message and calls checklogin to
     * refresh the balance.
     */
    public void submit(String points) {

        // The progress field is reassigned here and in callWalletHistory. Each callback dismisses
        // whatever dialog the field refers to when it runs.
        progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        HashMap<String, RequestBody> params = new HashMap<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", MODE_PRIVATE);
        String userid = preferences.getString("User_ID", "");
        params.put("userId",
                RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        params.put("amount",
                RequestBody.create(MediaType.parse("multipart/form-data"), points));
        // Through validate, selectedMethod is non-null and not the placeholder at this point.
        params.put("method",
                RequestBody.create(MediaType.parse("multipart/form-data"), selectedMethod));
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);
        Call<WithdrawPointResponse> call =apiService.withdrawPoint(params);
        call.enqueue(new Callback<WithdrawPointResponse>() {
            @Override
            public void onResponse(Call<WithdrawPointResponse> call, Response<WithdrawPointResponse> response) {
                // A null body or a detached fragment skips the messages. The dialog is still
                // dismissed below, so it never stays on screen.
                if(null != response.body() && getActivity() != null) {
                    if (response.body().isStatus()) {
                        etdata.setText("");
                        Toast.makeText(getActivity(),""+response.body().getMsg(),Toast.LENGTH_SHORT).show();
                        // Refreshes the stored balance so the next validate compares against the
                        // server's post-withdrawal amount.
                        checklogin();
                    }
                    else {
                        Toast.makeText(getActivity(),""+response.body().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<WithdrawPointResponse> call, Throwable t) {
                progress.dismiss();
            }
        });
    }
    @Override
    public void checklogin() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myprefs", MODE_PRIVATE);
        // The editor is created before the request and used inside the callback. apply updates the
        // in-memory preferences at once and writes them to disk in the background.
        SharedPreferences.Editor editor=sharedPreferences.edit();
        String userid = sharedPreferences.getString("User_ID","");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<LoginCheckResponse> call = apiService.loginCheck(userid);
        call.enqueue(new Callback<LoginCheckResponse>() {
            @Override
            public void onResponse(Call<LoginCheckResponse> call, Response<LoginCheckResponse> response) {

                if (response.body() != null && response.body().isStatus()) {
                    editor.putString("maxWithdrawal",String.valueOf(response.body().getMaxWithdrawal()) );
                    editor.putString("minWithdrawal",String.valueOf(response.body().getMinWithdrawal()) );
                    editor.putString("bettingStatus",response.body().getBettingStatus() );
                    editor.putString("BalanceAvailable",String.valueOf(response.body().getBalanceAvailable()) );
                    editor.putString("maxBidAmount",response.body().getMaxBidAmount() );
                    editor.putString("MinBidAmount",response.body().getMinBidAmount() );
                    editor.putString("maxDeposite",response.body().getMaxDeposite() );
                    editor.putString("minDeposite",response.body().getMinDeposite() );
                    editor.putString("maxTransfer",response.body().getMaxTransfer() );
                    editor.putString("transferStatus", response.body().getTransferStatus());
                    editor.putString("withdrawCloseTime", response.body().getWithdrawCloseTime());
                    editor.putString("withdrawOpenTime", response.body().getWithdrawOpenTime());
                    editor.apply();

                    // Updating the field as well as the text means the next validate uses the new
                    // balance without recreating the view.
                    balanceAvailable=response.body().getBalanceAvailable();
                    tvrs.setText(String.valueOf(response.body().getBalanceAvailable()));
                }
            }

            @Override
            public void onFailure(Call<LoginCheckResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the user's wallet history and shows only the withdrawal entries in recwall, with a
     * progress dialog shown until the response arrives.
     */
    public void callWalletHistory() {

        progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myprefs", MODE_PRIVATE);
        String userid = sharedPreferences.getString("User_ID","");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<WalletHistoryResponse> call = apiService.walletList(userid);
        call.enqueue(new Callback<WalletHistoryResponse>() {
            @Override
            public void onResponse(Call<WalletHistoryResponse> call, Response<WalletHistoryResponse> response) {
                if (response.body() != null && response.body().isStatus()){
                    ArrayList<WalletListItem>  walletList = response.body().getWalletList();
                    ArrayList<WalletListItem> withdrawalList = new ArrayList<>();
                    // An empty history creates no adapter, so recwall keeps whatever it showed
                    // before, but the dialog is still dismissed.
                    if (walletList.size()>0){

                        // Keep only withdrawal entries
                        for (int i=0;i<walletList.size();i++){

                            // Matching is case-insensitive and uses Locale.ROOT, so "Fund
                            // Withdrawal By ..." matches whatever the device language's casing
                            // rules are.
                            if (response.body().getWalletList().get(i).getRemark().toLowerCase(Locale.ROOT).contains("fund withdrawal by")){

                                withdrawalList.add(walletList.get(i));

                            }
                        }

                        // A new adapter holding only the filtered entries is built on every call
                        // rather than updating an existing one.
                        walletAdpter=new WalletAdpter(getActivity(),withdrawalList);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                        recwall.setLayoutManager(layoutManager);
                        recwall.setAdapter(walletAdpter);

                    }
                    progress.dismiss();

                }
                else {

                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),"History Not Found",Toast.LENGTH_SHORT).show();
                    }
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<WalletHistoryResponse> call, Throwable t) {
                // getActivity can be null here if the fragment has already been detached when the
                // call fails.
                Toast.makeText(getActivity(),"Something Went Wrong",Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
