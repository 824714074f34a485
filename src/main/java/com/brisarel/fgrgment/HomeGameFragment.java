/*
 * Home screen of the app: builds the layout, wires its tiles to swap fragments in the host's
 * fragment_container or to start activities, and fills the screen from four asynchronous Retrofit
 * calls (contacts, banners, game list, login check). Each callback writes into fields the click
 * handlers read later: gameList for game taps, whatsappNumber for the WhatsApp tile, and the
 * contact number shown in tvnnumber for the call tile. A swipe refresh reruns the login check and
 * the game list load. The login check runs again on every resume, stores account limits in the
 * "myprefs" preferences and sends the user to LoginActivity when the server answers with a false
 * status.
 */
package com.brisarel.fgrgment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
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
import com.brisarel.activty.GameRateActivity;
import com.brisarel.activty.LoginActivity;
import com.brisarel.adapter.AdapterSlidingImage;
import com.brisarel.adapter.HomeGameAdpter;
import com.brisarel.adapter.RecyclerViewClickListener;
import com.brisarel.adapter.SliderAdapterExample;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple fragment subclass.
 * Use the {@link HomeGameFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeGameFragment extends BaseFragment implements RecyclerViewClickListener , SwipeRefreshLayout.OnRefreshListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    SliderView imageSlider;
    AdapterSlidingImage adapterSlidingImage;
    CardView lineartop;
    ProgressBar progress;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView recycler;
    TextView ivStarLine, whtsapp;
    ImageView ivCall;
    LinearLayout llCall, llWithdraw;
    LinearLayout lincall, linearaddd, llAddFund;
    LinearLayout linwhats;
    ConstraintLayout consa;
    private String mParam1;
    private String mParam2;
    RecyclerView rowitem;
    TextView tvempty;
    TextView tvnnumber;
    SharedPreferences preferences;
    private ArrayList<SliderlistItem> sliderlist = new ArrayList<>();
    /**
     * Holds the list the current HomeGameAdpter shows. loadGameList swaps in the response list,
     * and itemclick and itemlikeclick index into it by adapter position.
     */
    ArrayList<GameListItem> gameList = new ArrayList<>();
    ArrayList<String> arrayList = new ArrayList<>();
    private int currentPage = 0;
    private Handler handler;
    private int delay = 5000;
    HomeGameAdpter homeAdpter;
    ViewPager mpager;
    LinearLayout profilehead;
    LinearLayout imgsort;
    LinearLayout starlinehead , gameratehead ;
    String whatsappNumber;
    LinearLayout walletbottom;
    LinearLayout bidhistorybottom;
    ImageView llWhats;
    SliderAdapterExample adapter;
    String sharemsg;
    /**
     * Filled only by bannerapi, and only when the response has at least one banner, so an empty
     * response keeps the banners from the last call.
     */
    ArrayList<SliderlistItem> banner_list = new ArrayList<>();
    TextView tvrs;
    String tvNumberShow;

    public HomeGameFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeGameFragment.
     */
    public static HomeGameFragment newInstance(String param1, String param2) {
        // The two strings travel in the arguments bundle and are read back in onCreate under the
        // same ARG_PARAM keys.
        HomeGameFragment fragment = new HomeGameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment comes from the plain constructor rather than
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_game, container, false);
        profilehead = view.findViewById(R.id.profilehead);
        starlinehead = view.findViewById(R.id.starlinehead);
        gameratehead = view.findViewById(R.id.gameratehead);
        walletbottom = view.findViewById(R.id.walletbottom);
        bidhistorybottom = view.findViewById(R.id.bidhistorybottom);
        lineartop = view.findViewById(R.id.lineartop);
        rowitem = view.findViewById(R.id.rowitem);
        progress = view.findViewById(R.id.progress);
        tvempty = view.findViewById(R.id.tvempty);
        tvnnumber = view.findViewById(R.id.tvnnumber);
        whtsapp = view.findViewById(R.id.whtsapp);
        ivStarLine = view.findViewById(R.id.ivStarLine);
        llAddFund = view.findViewById(R.id.llAddFund);
        linearaddd = view.findViewById(R.id.linearaddd);
        llCall = view.findViewById(R.id.llCall);
        llWithdraw = view.findViewById(R.id.llWithdraw);
        imgsort = view.findViewById(R.id.imgsort);
        consa = view.findViewById(R.id.consa);
        // tvrs is looked up in the host activity's layout, not this fragment's view, so the host
        // must contain R.id.tvrs. checklogin writes the available balance into it.
        tvrs = getActivity().findViewById(R.id.tvrs);
        // The contact request is queued here and its callback runs later on the main thread, after
        // onCreateView has returned, so tvnnumber and whtsapp are already bound when it fires.
        contacts();
        recycler = view.findViewById(R.id.recycler);
        imageSlider = view.findViewById(R.id.imageSlider);
        mpager = view.findViewById(R.id.mpager);
        // rel2 also belongs to the host activity. Each time this fragment creates its view it
        // makes that bar visible.
        LinearLayout rel2 = getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        recycler = view.findViewById(R.id.recycler);
        // The slider adapter starts with no items. bannerapi fills it later through renewItems
        // once banners arrive.
        adapter= new SliderAdapterExample(getContext());
        SliderView sliderView = view.findViewById(R.id.imageSlider);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM); //set indicator animation
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        // The slider auto-advances every 3 seconds, and startAutoCycle begins cycling right away,
        // before any banner has loaded.
        sliderView.setScrollTimeInSec(3); //set scroll delay in seconds :
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
        // Queued after the slider adapter is set, because the response path ends in
        // adapter.renewItems and needs that adapter.
        bannerapi();
        profilehead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                ProfileFragment someFragment = new ProfileFragment();
                transaction.replace(R.id.fragment_container, someFragment, "StarlineFragment");
                // With addToBackStack, Back returns to this fragment. The fragment instance is
                // kept, so fields such as banner_list and gameList survive and onCreateView runs
                // again.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        starlinehead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                StarlineFragment someFragment = new StarlineFragment();
                transaction.replace(R.id.fragment_container, someFragment, "StarlineFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        llWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                WithdrwalPointFragment someFragment = new WithdrwalPointFragment();
                transaction.replace(R.id.fragment_container, someFragment,"WithdrwalPointFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        bidhistorybottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                HistoryFragment someFragment = new HistoryFragment();
                transaction.replace(R.id.fragment_container, someFragment, "StarlineFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        gameratehead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), GameRateActivity.class);
                startActivity(i);
            }
        });
        walletbottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                WalletFragment someFragment = new WalletFragment();
                transaction.replace(R.id.fragment_container, someFragment, "StarlineFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        imgsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the WhatsApp number from the contacts response. Until that response
                // arrives, whatsappNumber is null and the concatenation puts the text "null" into
                // the link.
                String url = "https://wa.me/" + whatsappNumber + "/?text=" + "  ";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // The number is whatever tvnnumber shows: the contacts response once it has
                // arrived, otherwise the layout's initial text.
                Intent intentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvnnumber.getText().toString()));
                startActivity(intentDial);
            }
        });
        ivStarLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                StarlineFragment someFragment = new StarlineFragment();
                transaction.replace(R.id.fragment_container, someFragment, "StarlineFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        llAddFund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AddFundsActivity is started on top of the host activity. On return, onResume
                // reruns checklogin, which refreshes the balance in tvrs.
                Intent i = new Intent(getActivity(), AddFundsActivity.class);
                startActivity(i);
            }
        });
        // loadGameList is called here and again in the posted runnable below, so each view
        // creation sends two game list requests and each successful response rebuilds the adapter.
        loadGameList();
        /*
         * Sets up a SwipeRefreshLayout.OnRefreshListener that is invoked when the user
         * performs a swipe-to-refresh gesture.
         */
        mSwipeRefreshLayout.setOnRefreshListener(this);

        /*
         * Showing Swipe Refresh animation on activity create As animation won't start on onCreate, post runnable is used
         */
        mSwipeRefreshLayout.setColorSchemeResources(R.color.yello,
                R.color.btncolor,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // post defers the runnable until the view is attached, which lets setRefreshing(true) show
        // the spinner. Only the loadGameList callbacks turn it off again, because checklogin never
        // touches the refresh state.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);

                checklogin();
                loadGameList();

            }
        });
        return view;
    }

    /**
     * Runs on a swipe-down gesture. The spinner stops when loadGameList gets either a response or
     * a failure. A login check that fails changes nothing on screen.
     */
    @Override
    public void onRefresh() {

        checklogin();
        loadGameList();
    }
    /**
     * Runs each time the fragment returns to the foreground, for example after AddFundsActivity or
     * GameRateActivity closes. On first display this adds to the check already queued in the
     * posted runnable.
     */
    @Override
    public void onResume() {
        super.onResume();
        checklogin();
    }
    private void addFundSpannableString() {
        String avail = "Withdrawals are available now ";
        String now = "Withdraw Now";
        SpannableString spText = new SpannableString(avail + now);
        spText.setSpan(new StyleSpan(Typeface.BOLD), 0, avail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spText.setSpan(new RelativeSizeSpan(1.2f), avail.length(), spText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spText.setSpan(new RelativeSizeSpan(0.9f), 0, avail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void init(ArrayList<SliderlistItem> resdata) {
        Log.d("1111", "initR: " + resdata);

        adapterSlidingImage = new AdapterSlidingImage(getActivity(), resdata);
        mpager.setAdapter(adapterSlidingImage);


    }


    /**
     * position indexes gameList, so gameList must be the same list the current adapter shows. type
     * is passed on as the game session. The bundle key names must match what GamesFragment reads.
     */
    @Override
    public void itemclick(String type, int position, int child_position) {
        // The GamesFragment replaces this fragment in fragment_container and is put on the back
        // stack, so Back returns here and onCreateView runs again.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        GamesFragment someFragment = new GamesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameList.get(position).getGameId());
        bundle.putString("gamesession", type);
        bundle.putString("gamename", gameList.get(position).getName());
        bundle.putString("From", "searchflag");
        someFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_container, someFragment,"GamesFragment");
        transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * Opens the summary for the tapped game. position indexes gameList, as in itemclick.
     */
    @Override
    public void itemlikeclick(String type, int position, int child_position) {
        // SummaryActivity gets only the game id under the "ids" key. The session type and the
        // child position are not passed on.
        Intent i = new Intent(getActivity(), SummaryActivity.class);
        i.putExtra("ids", gameList.get(position).getGameId());
        startActivity(i);
    }

    /**
     * Loads the game list. A true status replaces gameList and builds a new adapter. A false
     * status shows the empty label, and the adapter set by an earlier response stays in place.
     */
    public void loadGameList() {

        // A new service proxy is built on every call. The empty string is sent as the request
        // argument as it stands.
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<GameResponse> call = apiService.getGameList("");
        call.enqueue(new Callback<GameResponse>() {
            @Override
            public void onResponse(Call<GameResponse> call, Response<GameResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    tvempty.setVisibility(View.GONE);
                    // gameList is replaced by the new response list rather than refilled, so the
                    // item click handlers index the list the new adapter holds.
                    gameList = response.body().getGameList();
                    // The adapter gets consa along with the list and the activity. A new
                    // LinearLayoutManager is also attached on every successful response.
                    homeAdpter = new HomeGameAdpter(getActivity(), gameList,consa);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    rowitem.setLayoutManager(layoutManager);
                    rowitem.setAdapter(homeAdpter);
                    // clicks must run after homeAdpter is assigned, because it calls
                    // setClickListener on it. Called before the first successful response, it
                    // would fail on a null adapter.
                    clicks();
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.GONE);
                    tvempty.setVisibility(View.VISIBLE);
                }
                // Reached whether the status was true or false, so the swipe spinner always stops
                // once a response arrives, even one with a null body.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<GameResponse> call, Throwable t) {
                // The failure path also hides the progress bar and shows the empty label, but it
                // leaves the old adapter and gameList in place, so earlier items stay tappable.
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
                progress.setVisibility(View.GONE);
                tvempty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Registers this fragment as the adapter's listener, which routes row taps to itemclick and
     * itemlikeclick.
     */
    public void clicks() {
        homeAdpter.setClickListener(this);
    }

    public void bannerapi() {
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SlideResponse> call = apiService.sliderList("");
        call.enqueue(new Callback<SlideResponse>() {
            @Override
            public void onResponse(Call<SlideResponse> call, Response<SlideResponse> response) {

                // A null body, such as an HTTP error response, skips every branch, so the progress
                // bar keeps its current visibility.
                if (response.body() != null) {
                    if (response.body().isStatus()) {
                        ArrayList<SliderlistItem> list = response.body().getSliderlist();
                        // The banners are swapped in only for a non-empty list. For example, three
                        // items replace banner_list with those three and renew the slider, while
                        // zero items leave the slider as it was.
                        if (list.size() > 0) {
                            banner_list.clear();
                            banner_list.addAll(list);
                            renewItems();
                        }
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
     * Builds fresh SliderlistItem objects that carry only the image of each banner, then hands the
     * whole list to the slider adapter. For example, three banners give three items with just
     * their image set.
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
        // Uses the same "myprefs" file as contacts. A missing User_ID sends an empty id to
        // loginCheck.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // The editor is created before the request and committed inside the callback, so the
        // values below are saved only on a true status.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        userid = sharedPreferences.getString("User_ID", "");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<LoginCheckResponse> call = apiService.loginCheck(userid);
        call.enqueue(new Callback<LoginCheckResponse>() {
            @Override
            public void onResponse(Call<LoginCheckResponse> call, Response<LoginCheckResponse> response) {
                if (response.body() != null) {
                    if (response.body().isStatus()) {

                        if (response.body().getBettingStatus().equalsIgnoreCase("0")) {

                            llWithdraw.setVisibility(View.GONE);
                            llAddFund.setVisibility(View.GONE);
                            linearaddd.setVisibility(View.GONE);
                            walletbottom.setVisibility(View.GONE);
                            lineartop.setVisibility(View.GONE);

                        } else {
                            llWithdraw.setVisibility(View.GONE);
                            llAddFund.setVisibility(View.GONE);
                            linearaddd.setVisibility(View.GONE);
                            walletbottom.setVisibility(View.GONE);
                            lineartop.setVisibility(View.GONE);

                        }
                        // Every limit and status is stored as a string, so other screens must read
                        // these keys with getString and convert the values themselves.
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

                        // The balance is shown in the host activity's tvrs view. The host's own
                        // checklogin is then called when the fragment is still attached.
                        tvrs.setText(String.valueOf(response.body().getBalanceAvailable()));
                        // The cast needs the host activity to be MainActivity.
                        if (getActivity()!=null){
                            ((MainActivity) getActivity()).checklogin();
                        }

                        sharemsg = response.body().getApp_share_content();
                        // apply updates the in-memory preferences at once and writes them to disk
                        // in the background, so later reads in this process see the new values.
                        editor.apply();

                    } else if (getActivity() != null) {
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        startActivity(i);
                        getActivity().finish();
                    }


                }
            }

            // A network failure is ignored. The saved preferences, the visibility of the views and
            // tvrs all keep their previous values.
            @Override
            public void onFailure(Call<LoginCheckResponse> call, Throwable t) {

            }
        });
    }

    private void checkWithdrawalTime(String withdrawOpenTime, String withdrawCloseTime) {
        try {
            // Get current date
            String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
            String startTime = currentDate + " " + withdrawOpenTime;
            String endTime = currentDate + " " + withdrawCloseTime;

            // Parse the open and close times
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            sdf.parse(startTime);
            sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace(); }
    }

    /**
     * Fetches the support contact details, shows them, and saves them in "myprefs". The
     * whatsappNumber field it sets is what the WhatsApp tile builds its link from.
     */
    public void contacts() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<ContactResponse> call = apiService.contactDetail("");
        call.enqueue(new Callback<ContactResponse>() {
            @Override
            public void onResponse(Call<ContactResponse> call, Response<ContactResponse> response) {

                if (response.body() != null && response.body().isStatus()) {

                    tvnnumber.setText(response.body().getMobile1());
                    whtsapp.setText(response.body().getWhatsappMobile());
                    whatsappNumber = response.body().getWhatsappMobile();
                    // The "" + concatenation stores the text "null" when the response has no
                    // WhatsApp number, not an absent value.
                    editor.putString("WHATS_MOBILE_NUMBER", "" + whatsappNumber);
                    editor.putString("MOBILE_NUMBER", "" + response.body().getMobile1());
                    editor.apply();

                }
            }

            // On failure whatsappNumber keeps its previous value, which is null if no response has
            // arrived yet, and tvnnumber keeps its previous text.
            @Override
            public void onFailure(Call<ContactResponse> call, Throwable t) {

            }
        });
    }
}
