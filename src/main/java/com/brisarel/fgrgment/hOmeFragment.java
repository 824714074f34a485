/*
 * Home screen fragment that builds its layout, wires buttons that swap other fragments into the
 * activity's fragment_container, and starts asynchronous Retrofit requests for contacts, slider
 * banners, the game list and a login check. Each callback writes straight into views bound in
 * onCreateView. The game list replaces gameList and gets a fresh adapter, and that adapter's
 * clicks come back through itemclick and itemlikeclick as positions into gameList. checklogin
 * copies the server's limits and balance into the "myprefs" shared preferences and shows or hides
 * the fund and withdraw buttons. When the server reports a false login status, checklogin sends
 * the user to the login screen. Pull-to-refresh repeats the login check and the game load, and
 * onResume repeats the login check alone.
 */
package com.brisarel.fgrgment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brisarel.MainActivity;
import com.brisarel.R;
import com.brisarel.SummaryActivity;
import com.brisarel.activty.AddFundsActivity;
import com.brisarel.activty.LoginActivity;
import com.brisarel.adapter.AdapterSlidingImage;
import com.brisarel.adapter.HomeGameAdpter;
import com.brisarel.adapter.RecyclerViewClickListener;
import com.brisarel.adapter.SliderAdapterExample;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.gali_desawar.GaliDerawarListFragment;
import com.brisarel.model.checklog.LoginCheckResponse;
import com.brisarel.model.constact.ContactResponse;
import com.brisarel.model.game.GameListItem;
import com.brisarel.model.game.GameResponse;
import com.brisarel.model.slide.SlideResponse;
import com.brisarel.model.slide.SliderlistItem;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the game adapter's click listener, through itemclick and itemlikeclick, and as the swipe
 * layout's refresh listener, through onRefresh, so both widgets call back into this instance.
 */
public class hOmeFragment extends BaseFragment implements RecyclerViewClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView recycler;

    LinearLayout historybottom,chartbottom,profilebottom, linearaddd;
    LinearLayout linearbottomhome;
    LinearLayout homebottom;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Reassigned, not refilled, on each successful game load, so a position from an adapter built
     * from an older list can point at different items.
     */
    ArrayList<GameListItem> gameList = new ArrayList<>();
    HomeGameAdpter homeAdpter;
    SharedPreferences preferences;
    ArrayList<String> arrayList = new ArrayList<>();
    ViewPager mpager;
    SliderAdapterExample adapter;
    RecyclerView rowitem;
    AdapterSlidingImage adapterSlidingImage;
    TextView tvnnumber, whtsapp;
    LinearLayout llAddFund, llCall, llWithdraw, imgsort;
    ConstraintLayout consa;
    TextView tv_callNo, tvrs;
    ProgressBar progress;
    TextView tvempty;
    ImageView llWhats, gali;
    TextView dpboss;

    /**
     * Both stay null until a successful contacts() response sets them; llCall then dials "tel:" +
     * phone, which reads "tel:null" before that response.
     */
    String whatsappNumber, phone;

    SliderView imageSlider;
    private int currentPage = 0;
    private int delay = 5000;

    /**
     * Cleared and refilled only when a banner response carries a non-empty list, and read by
     * renewItems.
     */
    ArrayList<SliderlistItem> banner_list = new ArrayList<>();
    private Handler handler;
    private String mParam1;
    private String mParam2;

    /**
     * Arguments go into a Bundle so the framework can restore them when it recreates the fragment;
     * onCreate copies them into mParam1 and mParam2.
     */
    public static hOmeFragment newInstance(String param1, String param2) {
        hOmeFragment fragment = new hOmeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, as homebottom
        // does, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_h_ome, container, false);
        gali = view.findViewById(R.id.gali);
        dpboss = view.findViewById(R.id.dpboss);
        tv_callNo = view.findViewById(R.id.tv_callNo);
        chartbottom = view.findViewById(R.id.chartbottom);
        linearbottomhome = view.findViewById(R.id.linearbottomhome);
        historybottom = view.findViewById(R.id.historybottom);

        // Each bottom-bar button replaces the current fragment in fragment_container and adds the
        // transaction to the back stack, so the back button returns to this screen.
        chartbottom.setOnClickListener(v -> {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            HomeGameFragment someFragment = new HomeGameFragment();
            transaction.replace(R.id.fragment_container, someFragment, "StarlineFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        });

        gali.setOnClickListener(v -> {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            GaliDerawarListFragment someFragment = new GaliDerawarListFragment();
            transaction.replace(R.id.fragment_container, someFragment, "GaliDerawarListFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        });

        // Opens a fixed web address through ACTION_VIEW, so the system picks the app that handles
        // it, normally a browser.
        dpboss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dpboss.net/"));
                startActivity(intent);
            }
        });

        historybottom.setOnClickListener(v -> {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            HistoryFragment someFragment = new HistoryFragment();
            transaction.replace(R.id.fragment_container, someFragment, "StarlineFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        });

        profilebottom = view.findViewById(R.id.profilebottom);
        profilebottom.setOnClickListener(v -> {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            ProfileFragment someFragment = new ProfileFragment();
            transaction.replace(R.id.fragment_container, someFragment, "StarlineFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        });

        homebottom = view.findViewById(R.id.homebottom);
        homebottom.setOnClickListener(v -> {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            hOmeFragment someFragment = new hOmeFragment();
            transaction.replace(R.id.fragment_container, someFragment, "StarlineFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        });

        rowitem = view.findViewById(R.id.rowitem);
        progress = view.findViewById(R.id.progress);
        tvempty = view.findViewById(R.id.tvempty);
        tvnnumber = view.findViewById(R.id.tvnnumber);
        whtsapp = view.findViewById(R.id.whtsapp);
        llAddFund = view.findViewById(R.id.llAddFund);
        llCall = view.findViewById(R.id.llCall);
        llWithdraw = view.findViewById(R.id.llWithdraw);
        imgsort = view.findViewById(R.id.imgsort);
        consa = view.findViewById(R.id.consa);
        // tvrs and rel2 are looked up in the host activity's layout, not in this fragment's view,
        // so the host must contain those ids; rel2.setVisibility would throw if the lookup
        // returned null.
        tvrs = getActivity().findViewById(R.id.tvrs);
        // Safe to start here because whtsapp and tv_callNo are already bound, and the callback
        // only runs after onCreateView has returned.
        contacts();
        imageSlider = view.findViewById(R.id.imageSlider);
        LinearLayout rel2 = getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.VISIBLE);

        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        // The slider adapter must exist before bannerapi runs, because a banner response ends in
        // adapter.renewItems.
        adapter = new SliderAdapterExample(getContext());

        // Same view as imageSlider; it is looked up a second time to configure it.
        SliderView sliderView = view.findViewById(R.id.imageSlider);

        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        // The slider advances on its own every 3 seconds once auto-cycling starts below.
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
        bannerapi();

        imgsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // whatsappNumber is filled only by the contacts() response. Until then it is
                    // null, and concatenation puts "null" into the link.
                    String url = "https://wa.me/" + whatsappNumber;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }

            }
        });

        // Opens the withdrawal screen; checkWithdrawalTime may later replace this listener with
        // one that only shows the open hours.
        llWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                WithdrwalPointFragment someFragment = new WithdrwalPointFragment();
                transaction.replace(R.id.fragment_container, someFragment, "WithdrwalPointFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });


        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so it needs no call permission.
                Intent intentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intentDial);

            }
        });

        // Add-funds is a separate activity, not a fragment, so it leaves this fragment's back
        // stack alone.
        llAddFund.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AddFundsActivity.class);
            startActivity(intent);

        });

        // Together with the posted runnable below, the first display sends two game-list requests,
        // and the last to answer sets the final adapter.
        loadGameList();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.yello, R.color.btncolor,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // post delays the call until the swipe layout is attached, so setRefreshing(true) shows
        // the spinner; the game-list callbacks turn it off again.
        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         mSwipeRefreshLayout.setRefreshing(true);
                                         checklogin();
                                         loadGameList();
                                     }
                                 }
        );

        return view;
    }

    @Override
    public void onRefresh() {
        // A pull repeats the login check and the game load but not the banner or contact requests.
        checklogin();
        loadGameList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first display, so the first screen sends a login check from here and
        // another from the posted runnable.
        checklogin();

    }

    /**
     * Opens a fixed invite link only when the messaging app's package is installed; otherwise it
     * shows a short toast.
     */
    void intentMessageTelegram(String msg) {
        boolean isAppInstalled = isAppAvailable(getActivity().getApplicationContext(),
                "org.telegram.messenger");
        if (isAppInstalled) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/+exampleinvite"));
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Telegram not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot see, which is mapped to
     * false; on newer Android releases package-visibility rules decide what counts as visible.
     */
    public static boolean isAppAvailable(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds an AdapterSlidingImage over resdata and keeps it in adapterSlidingImage.
     */
    private void init(ArrayList<SliderlistItem> resdata) {
        Log.d("1111", "initR: " + resdata);
        adapterSlidingImage = new AdapterSlidingImage(getActivity(), resdata);

    }

    /**
     * position indexes the current gameList; type is passed on as "gamesession", and
     * child_position is not read.
     */
    @Override
    public void itemclick(String type, int position, int child_position) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        GamesFragment someFragment = new GamesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameList.get(position).getGameId());
        bundle.putString("gamesession", type);
        bundle.putString("gamename", gameList.get(position).getName());
        // The games screen receives the fixed "From" value "searchflag" with the game id, session
        // and name.
        bundle.putString("From", "searchflag");
        someFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_container, someFragment, "GamesFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void itemlikeclick(String type, int position, int child_position) {
        // Opens the summary activity for the clicked game, passing its id under the extra key
        // "ids".
        Intent i = new Intent(getActivity(), SummaryActivity.class);
        i.putExtra("ids", gameList.get(position).getGameId());
        startActivity(i);
    }

    public void loadGameList() {
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);

        // Retrofit's enqueue runs the call off the main thread and delivers onResponse or
        // onFailure on the main thread, so the callbacks can touch views directly.
        Call<GameResponse> call = apiService.getGameList("");
        call.enqueue(new Callback<GameResponse>() {
            @Override
            public void onResponse(Call<GameResponse> call, Response<GameResponse> response) {
                // A true status replaces the whole game list and builds a new adapter. itemclick
                // and itemlikeclick index gameList, so a position must come from the adapter built
                // from the current list.
                if (response.body() != null && response.body().isStatus()) {
                    // A true status counts as success whatever the list size, so an empty list
                    // hides the empty message and shows no rows.
                    tvempty.setVisibility(View.GONE);
                    gameList = response.body().getGameList();
                    homeAdpter = new HomeGameAdpter(getActivity(), gameList, consa);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    rowitem.setLayoutManager(layoutManager);
                    rowitem.setAdapter(homeAdpter);
                    // Every new HomeGameAdpter instance needs the click listener set again, so this
                    // must follow each adapter rebuild.
                    clicks();
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.GONE);
                    tvempty.setVisibility(View.VISIBLE);

                }
                // Reached on both branches, so any response, including one with a null body, stops
                // the refresh spinner.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<GameResponse> call, Throwable t) {
                // A network or parse failure shows a toast and the empty message while any earlier
                // list stays on screen.
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
                progress.setVisibility(View.GONE);
                tvempty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Assumes homeAdpter is already built; loadGameList calls this only after it creates a new
     * adapter.
     */
    public void clicks() {
        homeAdpter.setClickListener(this);
    }

    public void bannerapi() {
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);

        Call<SlideResponse> call = apiService.sliderList("");
        call.enqueue(new Callback<SlideResponse>() {
            @Override
            public void onResponse(Call<SlideResponse> call, Response<SlideResponse> response) {
                // A null body changes nothing, not even the progress bar.
                if (response.body() == null) {
                } else {
                    if (response.body().isStatus()) {
                        ArrayList<SliderlistItem> list = response.body().getSliderlist();
                        // An empty list leaves the previous banners in place instead of clearing
                        // the slider.
                        if (list.size() > 0) {
                            banner_list.clear();
                            banner_list.addAll(list);
                            renewItems();
                        }
                        // Both status branches hide the progress bar.
                        progress.setVisibility(View.GONE);

                    } else {
                        progress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<SlideResponse> call, Throwable t) {
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies only the image field into new SliderlistItem objects; for example 3 banners give 3
     * items carrying the same 3 images, and the adapter gets this new list instead of banner_list.
     */
    public void renewItems() {
        List<SliderlistItem> sliderItemList = new ArrayList<>();
        for (int i = 0; i < banner_list.size(); i++) {
            SliderlistItem sliderItem = new SliderlistItem();
            sliderItem.setImage(banner_list.get(i).getImage());
            sliderItemList.add(sliderItem);
        }
        adapter.renewItems(sliderItemList);

    }

    @Override
    public void checklogin() {
        // Reads User_ID from "myprefs"; when it is absent the empty string is sent to loginCheck.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        userid = sharedPreferences.getString("User_ID", "");

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);

        Call<LoginCheckResponse> call = apiService.loginCheck(userid);

        call.enqueue(new Callback<LoginCheckResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginCheckResponse> call, @NonNull Response<LoginCheckResponse> response) {
                // A null body does nothing; a false status opens the login activity and finishes
                // the host, but only while the fragment is still attached.
                if (response.body() != null) {
                    if (response.body().isStatus()) {
                        // A betting status of "0" (case-insensitive) hides both fund buttons; any
                        // other value shows them and then applies the withdrawal-hours check.
                        if (response.body().getBettingStatus().equalsIgnoreCase("0")) {
                            llWithdraw.setVisibility(View.GONE);
                            llAddFund.setVisibility(View.GONE);
                            linearbottomhome.setVisibility(View.GONE);

                        } else {
                            llAddFund.setVisibility(View.VISIBLE);
                            linearbottomhome.setVisibility(View.GONE);
                            llWithdraw.setVisibility(View.VISIBLE);

                            checkWithdrawalTime(response.body().getWithdrawOpenTime(),
                                    response.body().getWithdrawCloseTime());

                        }

                        // Numeric values are saved as strings through String.valueOf; nothing is
                        // written until editor.apply runs below.
                        editor.putString("maxWithdrawal", String.valueOf(response.body().getMaxWithdrawal()));
                        editor.putString("minWithdrawal", String.valueOf(response.body().getMinWithdrawal()));
                        editor.putString("bettingStatus", response.body().getBettingStatus());
                        editor.putString("BalanceAvailable", String.valueOf(response.body().getBalanceAvailable()));
                        editor.putString("maxBidAmount", response.body().getMaxBidAmount());
                        editor.putString("MinBidAmount", response.body().getMinBidAmount());
                        editor.putString("maxDeposite", response.body().getMaxDeposite());
                        editor.putString("minDeposite", response.body().getMinDeposite());
                        editor.putString("maxTransfer", response.body().getMaxTransfer());
                        editor.putString("transferStatus", response.body().getTransferStatus());
                        editor.putString("withdrawCloseTime", response.body().getWithdrawCloseTime());
                        editor.putString("withdrawOpenTime", response.body().getWithdrawOpenTime());

                        // Shows the balance in the activity-level tvrs view looked up in
                        // onCreateView.
                        tvrs.setText(String.valueOf(response.body().getBalanceAvailable()));

                        // The cast requires the host to be MainActivity, which then runs its own
                        // login check.
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).checklogin();
                        }

                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so prefs read after this call already see the new
                        // values.
                        editor.apply();
                    } else if (getActivity() != null) {
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        startActivity(i);
                        getActivity().finish();
                    }
                }
            }

            // A failed login check leaves the screen and the stored preferences unchanged.
            @Override
            public void onFailure(@NonNull Call<LoginCheckResponse> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Combines today's date with the server's open and close times and tests open < now < close
     * strictly; for example with open "10:00:00" and close "18:00:00", 12:30 is inside the window
     * and 19:00 is outside.
     */
    private void checkWithdrawalTime(String withdrawOpenTime, String withdrawCloseTime) {
        try {
            // The date part uses the default locale, while the parser below uses the pattern
            // without a locale argument.
            String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());

            String openDateTime = currentDate + " " + withdrawOpenTime;
            String closeDateTime = currentDate + " " + withdrawCloseTime;

            // Times must match HH:mm:ss; a null or differently formatted time throws
            // ParseException, which is caught below and leaves the button as the caller set it.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date date_open = sdf.parse(openDateTime);
            Date date_close = sdf.parse(closeDateTime);

            Calendar cal_current = Calendar.getInstance();

            // A window that crosses midnight, with close earlier than open on the same day, never
            // passes this test.
            if (date_open.getTime() < cal_current.getTimeInMillis() &&
                    date_close.getTime() > cal_current.getTimeInMillis()) {

                llWithdraw.setVisibility(View.VISIBLE);

            } else {

                llWithdraw.setVisibility(View.VISIBLE);
                // Outside the window a tap no longer opens the withdrawal screen and shows the
                // hours instead; for 10:00:00 to 18:00:00 the toast reads "OPEN TIME 10:00 AM
                // CLOSE TIME 06:00 PM", with AM/PM markers taken from the locale.
                llWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa");
                        String openDate = displayFormat.format(date_open);
                        String closeDate = displayFormat.format(date_close);

                        Toast.makeText(requireActivity(), "OPEN TIME " + openDate + " CLOSE TIME " + closeDate, Toast.LENGTH_LONG).show();
                    }
                });
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the contact text views and the whatsappNumber and phone fields, and saves both numbers
     * to "myprefs".
     */
    public void contacts() {
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);

        Call<ContactResponse> call = apiService.contactDetail("");
        call.enqueue(new Callback<ContactResponse>() {
            @Override
            public void onResponse(Call<ContactResponse> call, Response<ContactResponse> response) {
                // Any other outcome, including a false status, leaves the fields null and the text
                // views untouched.
                if (response.body() != null && response.body().isStatus()) {
                    whtsapp.setText(response.body().getWhatsappMobile());
                    whatsappNumber = response.body().getWhatsappMobile();

                    phone = response.body().getMobile1();
                    tv_callNo.setText(phone);
                    // "" + value turns a null number into the string "null" in the stored
                    // preference.
                    editor.putString("WHATS_MOBILE_NUMBER", "" + whatsappNumber);
                    editor.putString("MOBILE_NUMBER", "" + response.body().getMobile1());
                    editor.apply();
                }
            }

            // On failure the contact fields stay null, so the call and chat buttons build
            // addresses containing "null".
            @Override
            public void onFailure(Call<ContactResponse> call, Throwable t) {
            }
        });
    }

}
