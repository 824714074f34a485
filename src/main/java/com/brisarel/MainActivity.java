/*
 * MainActivity is the signed-in home screen. It hosts fragments in fragment_container and has a
 * left drawer whose items either swap fragments or start other activities. A header shows the
 * cached name, mobile number and balance from "myprefs". Each resume redirects to the maintenance
 * screen if the cached status asks for it, then re-checks the session through checklogin. That
 * call refreshes the cached limits and settings in the same preferences, shows or hides the
 * betting-related entries, and on a rejected session wipes the preferences and returns to login.
 * Fragment changes go through loadFragment or direct replace transactions, both of which add to
 * the back stack, and onBackPressed finishes the activity once that stack is empty.
 */
package com.brisarel;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.brisarel.activty.AddFundsActivity;
import com.brisarel.activty.BaseActivity;
import com.brisarel.activty.ForgetPasswordActivity;
import com.brisarel.activty.GameChartActivity;
import com.brisarel.activty.GameRateActivity;
import com.brisarel.activty.HowtoPlayActivity;
import com.brisarel.activty.LoginActivity;
import com.brisarel.activty.MainTaincwActivity;
import com.brisarel.activty.WalletHistoryActivity;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.fgrgment.AddupiFragment;
import com.brisarel.fgrgment.BankDetailsFragment;
import com.brisarel.fgrgment.ConstactusActivity;
import com.brisarel.fgrgment.HistoryFragment;
import com.brisarel.fgrgment.ProfileFragment;
import com.brisarel.fgrgment.TransferpointFragment;
import com.brisarel.fgrgment.WalletFragment;
import com.brisarel.fgrgment.WinHistoryFragment;
import com.brisarel.fgrgment.WithdrwalPointFragment;
import com.brisarel.fgrgment.hOmeFragment;
import com.brisarel.model.checklog.LoginCheckResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The single onNavigationItemSelected method satisfies both listener interfaces, because they
 * share its signature. Only the drawer is given this activity as its listener; the bottom bar gets
 * its own anonymous listener in onCreate.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Action the password receiver is registered for in onResume; the IntentFilter matches this
     * exact string.
     */
    public static final String ACTION_BROADCAST_NOTI_STATUS = "com.resham.resham.status";
    /**
     * Text handed to the maintenance screen. It is loaded from the cache in onCreate and replaced
     * by each successful checklogin.
     */
    String maintenanceMessage;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Base URL for the rate fallback. It stays null until a successful checklogin response sets
     * it.
     */
    String appLink;
    /**
     * Null until checklogin succeeds. The value "0" hides the wallet and bidding entries and
     * blocks the wallet tab; any other value shows them.
     */
    String bettingStatus;
    public DrawerLayout drawerLayout;
    TextView hearusermail;
    TextView hearusername;
    ImageView imgdraw;
    /**
     * Starts as the cached value with a "" default, so it is non-null when onResume first compares
     * it. The value "1" sends the user to the maintenance screen.
     */
    String maintenanceStatus;
    BottomNavigationView navigation;
    NavigationView navigationView;
    private BroadcastReceiver receiverPasswordChanged;
    String shareMessage;
    TextView tv1;
    TextView tvrs;
    ImageView update;
    ImageView walletimg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.drawerLayout = findViewById(R.id.my_drawer_layout);
        this.imgdraw = findViewById(R.id.imgdraw);
        this.walletimg = findViewById(R.id.walletimg);
        this.tvrs = findViewById(R.id.tvrs);
        this.tv1 = findViewById(R.id.tv1);
        // A TextView only runs a marquee while it is selected, so this starts any marquee its
        // layout sets.
        this.tv1.setSelected(true);
        this.navigationView = findViewById(R.id.navigations);
        // Passing null removes the drawer's icon tint, so menu icons draw in their own colours.
        this.navigationView.setItemIconTintList(null);
        this.navigationView.setNavigationItemSelectedListener(this);
        // These are cached copies. maintainence_status, App_maintainence_msg and BalanceAvailable
        // are rewritten by checklogin's success branch, but tvrs is set only here, so a fresh
        // balance appears only on the next onCreate.
        SharedPreferences preferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        String name = preferences.getString("FIRSTNAME", "");
        String mobile = preferences.getString("MOBILE", "");
        this.maintenanceStatus = preferences.getString("maintainence_status", "");
        this.maintenanceMessage = preferences.getString("App_maintainence_msg", "");
        this.tvrs.setText(preferences.getString("BalanceAvailable", ""));
        this.navigation = findViewById(R.id.navigation);
        // The bottom bar is hidden, but its listener below is still wired.
        this.navigation.setVisibility(View.GONE);
        // The name and mobile views live inside the drawer's first header view, not in the
        // activity layout, so they are looked up through it.
        View hView = this.navigationView.getHeaderView(0);
        this.hearusermail = hView.findViewById(R.id.hearusermail);
        this.hearusername = hView.findViewById(R.id.hearusername);
        this.hearusername.setText(name);
        this.hearusermail.setText(mobile);
        // The manager holds no fragments yet, so loadFragment takes its empty-manager branch and
        // pushes home onto the back stack. A recreated activity keeps the fragments it restores.
        if (savedInstanceState == null) {
            loadFragment(new hOmeFragment());
        }
        this.imgdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // Both the balance icon and the balance text open the wallet. checklogin hides both when
        // bettingStatus is "0", and that is what keeps them from being tapped then.
        this.walletimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.loadFragment(new WalletFragment());
            }
        });
        this.tvrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.loadFragment(new WalletFragment());
            }
        });
        // The nested tests reduce to: history gives HistoryFragment, person gives home, profile
        // gives ProfileFragment, wallets gives WalletFragment unless bettingStatus is "0", and
        // anything else gives nothing. It returns true for every item, so the bar marks the tapped
        // item as selected even when nothing loads.
        this.navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Fragment fragment;
                int itemId = item.getItemId();
                if (itemId == R.id.history) {
                    fragment = new HistoryFragment();
                } else if (itemId != R.id.person) {
                    if (itemId == R.id.profile) {
                        fragment = new ProfileFragment();
                    } else if (itemId != R.id.wallets) {
                        fragment = null;
                    } else if (MainActivity.this.bettingStatus.equalsIgnoreCase("0")) {
                        Toast.makeText(MainActivity.this, "You re Not Eligible.", Toast.LENGTH_SHORT).show();
                        fragment = null;
                    } else {
                        fragment = new WalletFragment();
                    }
                } else {
                    fragment = new hOmeFragment();
                }
                if (fragment != null) {
                    MainActivity.this.loadFragment(fragment);
                }
                return true;
            }
        });
        // Created once here, then registered on each resume and unregistered on each pause. Its
        // onReceive ignores the intent it is given.
        this.receiverPasswordChanged = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
    }

    /**
     * Each drawer item does one of three things: starts another activity, commits a fragment
     * itself, or sets fragment so loadFragment runs after the drawer closes. The result is true
     * unless loadFragment returns false.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.nav_add_fund:
                startActivity(new Intent(this, AddFundsActivity.class));
                break;
            case R.id.nav_bank:
                fragment = new BankDetailsFragment();
                break;
            case R.id.nav_bid:
                fragment = new HistoryFragment();
                break;
            case R.id.nav_change_password:
                Intent changePasswordIntent = new Intent(this, ForgetPasswordActivity.class);
                changePasswordIntent.putExtra("mAction", "change_password");
                startActivity(changePasswordIntent);
                break;
            case R.id.nav_con:
                startActivity(new Intent(this, ConstactusActivity.class));
                break;
            case R.id.nav_games:
                startActivity(new Intent(this, GameRateActivity.class));
                break;
            case R.id.nav_games_chart:
                startActivity(new Intent(this, GameChartActivity.class));
                break;
            case R.id.nav_his:
                fragment = new WinHistoryFragment();
                break;
            case R.id.nav_home:
                fragment = new hOmeFragment();
                break;
            case R.id.nav_how:
                startActivity(new Intent(this, HowtoPlayActivity.class));
                break;
            case R.id.nav_manage_gpay:
                // The three UPI items differ only in the upitype value. Each commits an
                // AddupiFragment directly under the tag "AddupiFragment", so fragment stays null
                // and loadFragment is skipped.
                FragmentTransaction gpayTransaction = getSupportFragmentManager().beginTransaction();
                AddupiFragment gpayFragment = new AddupiFragment();
                Bundle gpayArgs = new Bundle();
                gpayArgs.putString("upitype", "googlepay");
                gpayArgs.putString("From", "methodglaf");
                gpayFragment.setArguments(gpayArgs);
                gpayTransaction.replace(R.id.fragment_container, gpayFragment, "AddupiFragment");
                gpayTransaction.addToBackStack(null);
                gpayTransaction.commit();
                break;
            case R.id.nav_manage_paytm:
                FragmentTransaction paytmTransaction = getSupportFragmentManager().beginTransaction();
                AddupiFragment paytmFragment = new AddupiFragment();
                Bundle paytmArgs = new Bundle();
                paytmArgs.putString("upitype", "paytm");
                paytmArgs.putString("From", "methodglaf");
                paytmFragment.setArguments(paytmArgs);
                paytmTransaction.replace(R.id.fragment_container, paytmFragment, "AddupiFragment");
                paytmTransaction.addToBackStack(null);
                paytmTransaction.commit();
                break;
            case R.id.nav_manage_phonepe:
                FragmentTransaction phonepeTransaction = getSupportFragmentManager().beginTransaction();
                AddupiFragment phonepeFragment = new AddupiFragment();
                Bundle phonepeArgs = new Bundle();
                phonepeArgs.putString("upitype", "phonepe");
                phonepeArgs.putString("From", "methodglaf");
                phonepeFragment.setArguments(phonepeArgs);
                phonepeTransaction.replace(R.id.fragment_container, phonepeFragment, "AddupiFragment");
                phonepeTransaction.addToBackStack(null);
                phonepeTransaction.commit();
                break;
            // Logout here only shows the confirmation. The preferences are cleared later, from the
            // dialog's yes button.
            case R.id.nav_out:
                showLogoutDialog();
                break;
            case R.id.nav_profile:
                fragment = new ProfileFragment();
                break;
            case R.id.nav_rate:
                rateApp();
                break;
            case R.id.nav_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download the App");
                // shareMessage comes only from a successful checklogin response.
                shareIntent.putExtra(Intent.EXTRA_TEXT, this.shareMessage);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                break;
            case R.id.nav_transfer_point:
                fragment = new TransferpointFragment();
                break;
            case R.id.nav_wallet:
                fragment = new WalletFragment();
                break;
            case R.id.nav_wallet_history:
                startActivity(new Intent(this, WalletHistoryActivity.class));
                break;
            // Withdrawal is committed directly, like the UPI items, so it never passes through
            // loadFragment.
            case R.id.nav_withdraw:
                FragmentTransaction withdrawTransaction = getSupportFragmentManager().beginTransaction();
                WithdrwalPointFragment withdrawFragment = new WithdrwalPointFragment();
                withdrawTransaction.replace(R.id.fragment_container, withdrawFragment, "WithdrwalPointFragment");
                withdrawTransaction.addToBackStack(null);
                withdrawTransaction.commit();
                break;
        }
        // The drawer closes for every item, including those that start another activity.
        this.drawerLayout.closeDrawer(GravityCompat.START);
        // Only items that set fragment reach loadFragment, and its result becomes this method's
        // result.
        if (fragment != null) {
            return loadFragment(fragment);
        }
        return true;
    }

    /**
     * Tries the store app URI first. If no activity can handle it, startActivity throws
     * ActivityNotFoundException and the same path is rebuilt on appLink, so the fallback uses
     * whatever the last successful checklogin supplied.
     */
    public void rateApp() {
        try {
            startActivity(rateIntentForUrl("market://details"));
        } catch (ActivityNotFoundException e) {
            startActivity(rateIntentForUrl(appLink));
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // The store page opens in its own task and is not kept in history.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_ACTIVITY_NEW_DOCUMENT and FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET share the same
            // bit, so both branches add the same value.
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Replaces the container with the given fragment and pushes that onto the back stack. It
     * returns false when the manager held no fragments or when a tagged fragment does not match
     * the top one. onCreate ignores the result, and the drawer handler passes it on as its own.
     */
    private boolean loadFragment(Fragment fragment) {
        Fragment topFragment;
        // With no fragments yet, the first screen is committed straight away. It returns false
        // even though a transaction was committed.
        if (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().size() == 0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, fragment.getTag()).addToBackStack(fragment.getTag()).commit();
            return false;
        }
        // Find the fragment currently on top of the back stack
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // With one back-stack entry, the first fragment in the manager's list is taken as the
            // top one.
            topFragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getBackStackEntryCount() - 1);
        } else {
            // With more entries, the top fragment is looked up by a tag equal to the name of the
            // newest back-stack entry.
            topFragment = getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
        }
        // Every caller passes a newly built fragment, whose tag is null until it is added, so this
        // is the branch they reach. Its entries are then pushed with a null name.
        if (fragment.getTag() == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, fragment.getTag()).addToBackStack(fragment.getTag()).commit();
            return true;
        } else if (topFragment.getTag().equalsIgnoreCase(fragment.getTag())) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, fragment.getTag()).addToBackStack(fragment.getTag()).commit();
            return true;
        }
        // Otherwise nothing is committed.
        return false;
    }

    /**
     * An open drawer only closes. Otherwise super.onBackPressed() pops the support back stack, and
     * the entry count below sees the state after that pop.
     */
    @Override
    public void onBackPressed() {
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        // With the stack emptied by the pop above, the activity closes instead of showing an empty
        // container.
        if (backStackCount == 0) {
            finish();
        } else {
            // getFragmentManager is the framework manager, separate from the support manager whose
            // count was just read. The pop is queued on it.
            getFragmentManager().popBackStack();
        }
    }

    public void showLogoutDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Are you sure you want to Logout?");
        // The custom layout holds its own buttons and the builder has none, so the two listeners
        // below are the only ways to act besides dismissing.
        View customLayout = getLayoutInflater().inflate(R.layout.row_cancledialog, null);
        alert.setView(customLayout);
        Button yes = customLayout.findViewById(R.id.yess);
        Button no = customLayout.findViewById(R.id.btnnon);
        // The dialog is created before the listeners are set so that the no button can dismiss it;
        // it is final so the anonymous class can use it.
        final AlertDialog dialog = alert.create();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences preferences = MainActivity.this.getSharedPreferences("myprefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.apply();
                // Clearing first and then calling resetLoginFlag leaves only the entry that
                // resetLoginFlag writes. The later editor's put is applied after the earlier
                // clear.
                MainActivity.this.resetLoginFlag();
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                // CLEAR_TOP, NEW_TASK and CLEAR_TASK start login in a fresh task. This removes this
                // activity and anything beneath it, so back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * commit writes synchronously on the calling thread, unlike the apply calls elsewhere in this
     * class; its boolean result is ignored.
     */
    public void resetLoginFlag() {
        SharedPreferences.Editor edit = getSharedPreferences("myprefs", MODE_PRIVATE).edit();
        edit.putString("", "");
        edit.commit();
    }

    /**
     * Registration happens on every resume and is undone on pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is attached only while the
        // activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiverPasswordChanged);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiverPasswordChanged, new IntentFilter(ACTION_BROADCAST_NOTI_STATUS));
        // This compares the cached value or the one from the last successful checklogin. A status
        // that checklogin has just changed takes effect on the next resume.
        if (this.maintenanceStatus.equalsIgnoreCase("1")) {
            Intent i = new Intent(this, MainTaincwActivity.class);
            i.putExtra("mains", this.maintenanceMessage);
            startActivity(i);
            // finish does not return from onResume, so checklogin below still runs.
            finish();
        }
        checklogin();
    }

    /**
     * Sends the stored User_ID ("" if none) asynchronously. Retrofit on Android delivers these
     * callbacks on the main thread, which is why the menu and views are touched directly.
     */
    @Override
    public void checklogin() {
        final SharedPreferences sharedPreferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.loginCheck(sharedPreferences.getString("User_ID", "")).enqueue(new Callback<LoginCheckResponse>() {
            @Override
            public void onResponse(Call<LoginCheckResponse> call, Response<LoginCheckResponse> response) {
                // An HTTP error carries no body; like a network failure, it leaves the session.
                if (response.body() == null) {
                    return;
                }
                // A true status means the session is valid, and every cached setting is refreshed
                // from the body.
                if (response.body().isStatus()) {
                    MainActivity.this.maintenanceStatus = response.body().getMaintainence_status();
                    MainActivity.this.maintenanceMessage = response.body().getApp_maintainence_msg();
                    editor.putString("App_maintainence_msg", MainActivity.this.maintenanceMessage);
                    // Numeric values are stored as strings through String.valueOf, matching the
                    // getString reads, such as BalanceAvailable in onCreate.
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
                    editor.putString("maintainence_status", response.body().getMaintainence_status());
                    editor.putString("app_share_content", response.body().getApp_share_content());
                    editor.putString("app_link", response.body().getApp_link());
                    editor.putString("min_transfer", response.body().getMin_transfer());
                    MainActivity.this.bettingStatus = response.body().getBettingStatus();
                    MainActivity.this.appLink = response.body().getApp_link();
                    MainActivity.this.shareMessage = response.body().getApp_share_content();
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                    Menu menu = MainActivity.this.navigationView.getMenu();
                    // Exactly "0", ignoring case, hides five drawer items and the balance views;
                    // for example, "1" or "" makes the branch below show them all.
                    if (MainActivity.this.bettingStatus.equalsIgnoreCase("0")) {
                        MenuItem nav_wallet = menu.findItem(R.id.nav_wallet);
                        MenuItem nav_his = menu.findItem(R.id.nav_his);
                        MenuItem nav_bid = menu.findItem(R.id.nav_bid);
                        MenuItem nav_games = menu.findItem(R.id.nav_games);
                        MenuItem nav_how = menu.findItem(R.id.nav_how);
                        nav_how.setVisible(false);
                        nav_wallet.setVisible(false);
                        nav_his.setVisible(false);
                        nav_bid.setVisible(false);
                        nav_games.setVisible(false);
                        MainActivity.this.tvrs.setVisibility(View.GONE);
                        MainActivity.this.walletimg.setVisibility(View.GONE);
                        // Returning here skips the branch that shows the items again.
                        return;
                    }
                    MenuItem nav_wallet = menu.findItem(R.id.nav_wallet);
                    MenuItem nav_his = menu.findItem(R.id.nav_his);
                    MenuItem nav_bid = menu.findItem(R.id.nav_bid);
                    MenuItem nav_games = menu.findItem(R.id.nav_games);
                    menu.findItem(R.id.nav_how).setVisible(true);
                    nav_wallet.setVisible(true);
                    nav_his.setVisible(true);
                    nav_bid.setVisible(true);
                    nav_games.setVisible(true);
                    MainActivity.this.tvrs.setVisibility(View.VISIBLE);
                    MainActivity.this.walletimg.setVisibility(View.VISIBLE);
                    return;
                }
                // A false status ends the session: preferences are wiped, the login flag is reset
                // and login starts. Unlike logout, no task-clearing flags are set, and finish
                // removes this screen.
                SharedPreferences preferences = MainActivity.this.getSharedPreferences("myprefs", MODE_PRIVATE);
                SharedPreferences.Editor clearingEditor = preferences.edit();
                clearingEditor.clear();
                clearingEditor.apply();
                MainActivity.this.resetLoginFlag();
                MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
                MainActivity.this.finish();
            }

            @Override
            public void onFailure(Call<LoginCheckResponse> call, Throwable t) {
            }
        });
    }
}
