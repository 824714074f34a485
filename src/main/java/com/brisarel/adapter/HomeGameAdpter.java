/*
 * Binds each game row of a RecyclerView with the game's name, its result, its open and close times
 * turned into 12-hour text, and a status chosen from a shared-preferences flag and the item's
 * market status. When both are "1", a CountDownTimer kept on the holder counts down to the advance
 * open instant and, when it ends, calls notifyItemChanged so the next bind counts down to the
 * advance close instant instead. Every bind and every recycle cancels the holder's earlier timer
 * first, so at most one timer writes into a holder. Clicks on the play icon (running market only)
 * and on imgsuma (always) go to the listener set through setClickListener, with a session tag and
 * the row position.
 */
package com.brisarel.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.R;
import com.brisarel.model.game.GameListItem;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HomeGameAdpter extends RecyclerView.Adapter<HomeGameAdpter.MyViewHolder> {

    Context context;
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so rows
     * and getItemCount follow that list once the caller notifies the adapter.
     */
    ArrayList<GameListItem> gameList=new ArrayList<>();
    /**
     * Each screen sets its own on every adapter it builds.
     */
    private RecyclerViewClickListener itemClickListener;
    ConstraintLayout constraintLayout;
    /**
     * These fields are overwritten on every bind, so after scrolling they hold values from
     * whichever row was bound last, not from any one row.
     */
    Timestamp openTimestamp,closeTimestamp;
    String strDate,openTimeText,closeTimeText,closedae;

    public HomeGameAdpter(Context context, ArrayList<GameListItem> gameList, ConstraintLayout constraintLayout) {
        this.context = context;
        this.gameList = gameList;
        this.constraintLayout = constraintLayout;
    }

    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public HomeGameAdpter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_home_game, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeGameAdpter.MyViewHolder holder, int position) {

        holder.tv1.setText(gameList.get(position).getName());

        // Both calendars start at the current moment and are then set to the advance open and
        // close instants; these instants, not the plain times, drive the countdowns.
        Calendar cal_open = Calendar.getInstance();
        Calendar cal_close = Calendar.getInstance();

        // The plain open and close times are read as 24-hour HH:mm, so "14:30" parses and "2:30
        // PM" does not.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            // The advance times run day, month, year and a 24-hour clock together with no
            // separator before the hour, in the form ddMMyyyy followed by 18:30:00.
            SimpleDateFormat instantFormat = new SimpleDateFormat("ddMMyyyyHH:mm:ss", Locale.ENGLISH);
            cal_open.setTime(instantFormat.parse(gameList.get(position).getOpen_time_advance()));
            cal_close.setTime(instantFormat.parse(gameList.get(position).getClose_time_advance()));
            Date openTime = sdf.parse(gameList.get(position).getOpenTime());
            Date closeTime = sdf.parse(gameList.get(position).getCloseTime());
            // Formats with the device locale, so "14:30" becomes "02:30 PM" in an English locale;
            // the parse further down reads this label text back.
            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa");
            System.out.println("Given time in AM/PM: " + displayFormat.format(openTime));
            holder.tvnormal.setText(displayFormat.format(openTime));
            openTimeText=displayFormat.format(openTime);
            closeTimeText=displayFormat.format(closeTime);
            holder.tvnnumber.setText(displayFormat.format(closeTime));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.star.setText(gameList.get(position).getResult());

        Calendar cal = Calendar.getInstance();
        Date currentDate = cal.getTime();

        SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String todayText = dayFormat.format(currentDate);
        // The open and close instants are rebuilt from the label text just set, today's date in
        // dd-MM-yyyy plus a time such as "02:30 PM", so this step relies on the labels holding
        // hh:mm aa text.
        String openText = todayText.concat(" ").concat(holder.tvnormal.getText().toString());
        String closeText = todayText.concat(" ").concat(holder.tvnnumber.getText().toString());
        Date openDate;
        Date closeDate;
        try {
            // Parses with the default locale, the same one that formatted the labels, so the AM/PM
            // marker matches.
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            openDate = dateTimeFormat.parse(openText);
            closeDate = dateTimeFormat.parse(closeText);
            openTimestamp = new java.sql.Timestamp(openDate.getTime());
            closeTimestamp = new java.sql.Timestamp(closeDate.getTime());

        } catch (Exception e) {
            // Any failure here shows a short toast with "Open" and the exception text, and the
            // bind carries on.
            Toast.makeText(context, "Open" + e.toString(), Toast.LENGTH_SHORT).show();
        }

        SharedPreferences prefs = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // A missing key gives "", which takes the closed branch at the end.
        String bettingStatus = prefs.getString("bettingStatus", "");
        // A rebound row stops the countdown it started before.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        // Only "1", in either case, enables betting; inside that, only a market_status of "1"
        // starts a countdown.
        if (bettingStatus.equalsIgnoreCase("1")) {
            holder.imgpalhy.setVisibility(View.VISIBLE);
            if (gameList.get(position).getMarket_status().equalsIgnoreCase("1")) {
                holder.btn_login.setText("Market is Running");
                holder.playgame.setText("Play");
                holder.btn_login.setTextColor(context.getResources().getColor(R.color.green));
                holder.imgpalhy.setImageResource(R.drawable.playeds);

                // expiryTime is the open instant minus now in milliseconds, so an open time ten
                // minutes ahead gives 600000; expiryTime_close is found the same way from the
                // close instant.
                long timer = cal_open.getTimeInMillis();
                Date today = new Date();
                long currentTime = today.getTime();
                long expiryTime = timer - currentTime;

                long timer_close = cal_close.getTimeInMillis();
                Date today_close = new Date();
                long currentTime_close = today_close.getTime();
                long expiryTime_close = timer_close - currentTime_close;
                // The tag is fixed at bind time: "open" while the open instant is still ahead,
                // else "close". The open countdown's onFinish rebinds the row, and that bind picks
                // "close".
                String session = timer >= currentTime ? "open" : "close";
                // itemClickListener has to be set through setClickListener before any click, since
                // it is called without a null check.
                holder.imgpalhy.setOnClickListener(v -> itemClickListener.itemclick(session, position, 0));

                if (timer >= currentTime) {
                    // count down to the open time
                    holder.countDownTimer = new CountDownTimer(expiryTime, 500) {
                        public void onTick(long millisUntilFinished) {
                            // Example: 3725000 ms gives 3725 s, 62 min and 1 h, shown as "1 H:2
                            // M:5 S". Zero parts are left out, so 3600000 shows just "1 H:". Hours
                            // are taken modulo 24, so whole days do not show.
                            long seconds = millisUntilFinished / 1000;
                            long minutes = seconds / 60;
                            long hours = minutes / 60;
                            long days = hours / 24;

                            String h = "";
                            if ((hours % 24) > 0)
                                h = (hours % 24) + " H:";
                            String m = "";
                            if ((minutes % 60) > 0)
                                m = (minutes % 60) + " M:";
                            String s = "";
                            if ((seconds % 60) > 0)
                                s = (seconds % 60) + " S";
                            holder.tvRemainingTimeOpen.setText(
                                    "Time open " + h + m + s);

                            // Each tick shows the open label and hides the close label, overriding
                            // any visibility left by an earlier bind of this holder.
                            holder.tvRemainingTimeClose.setVisibility(View.GONE);
                            holder.tvRemainingTimeOpen.setVisibility(View.VISIBLE);
                            holder.tvRemainingTimeOpen.setTextColor(
                                    holder.itemView.getContext().getResources().getColor(R.color.black));
                        }

                        @Override
                        public void onFinish() {
                            holder.tvRemainingTimeOpen.setText("");
                            // Now open: bind again to count down to the close.
                            notifyItemChanged(position);
                        }
                    }.start();
                } else {
                    // open time has passed, count down to the close time
                    holder.countDownTimer = new CountDownTimer(expiryTime_close, 500) {
                        public void onTick(long millisUntilFinished) {
                            long seconds = millisUntilFinished / 1000;
                            long minutes = seconds / 60;
                            long hours = minutes / 60;
                            long days = hours / 24;

                            String h = "";
                            if ((hours % 24) > 0)
                                h = (hours % 24) + " H:";
                            String m = "";
                            if ((minutes % 60) > 0)
                                m = (minutes % 60) + " M:";
                            String s = "";
                            if ((seconds % 60) > 0)
                                s = (seconds % 60) + " S";
                            holder.tvRemainingTimeClose.setText(
                                    "Time close " + h + m + s);
                            holder.tvRemainingTimeClose.setTextColor(
                                    holder.itemView.getContext().getResources().getColor(R.color.black));
                            holder.tvRemainingTimeOpen.setVisibility(View.GONE);
                            holder.tvRemainingTimeClose.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish() {
                            holder.tvRemainingTimeClose.setText("");
                        }
                    }.start();
                }
            } else {
                // No countdown starts for a market that isn't running; any timer from an earlier
                // bind was already cancelled above.
                holder.btn_login.setText("Market is Closed");
                holder.playgame.setText("Close");
                holder.btn_login.setTextColor(context.getResources().getColor(R.color.red));
                holder.imgpalhy.setImageResource(R.drawable.playeds);
            }
        } else {
            // With betting off, both remaining-time labels are hidden and no timer is started.
            holder.btn_login.setText("Market is Closed");
            holder.playgame.setText("Close");
            holder.btn_login.setTextColor(context.getResources().getColor(R.color.red));
            holder.imgpalhy.setVisibility(View.VISIBLE);
            holder.tvRemainingTimeClose.setVisibility(View.GONE);
            holder.imgpalhy.setImageResource(R.drawable.playeds);
            holder.tvRemainingTimeOpen.setVisibility(View.GONE);
        }

        // This icon always reports "close" with the position from this bind, whatever the market
        // or betting state.
        holder.imgsuma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.itemlikeclick("close", position, 0);
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        // Cancelling here stops the timer from writing into a holder that will show another row or
        // wait in the pool.
        super.onViewRecycled(holder);
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the base adapter, which returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only hands a
        // pooled holder back to the same position.
        return position;
    }

    @Override
    public int getItemCount() {

        return gameList.size();
    }

    /**
     * Only the views looked up in the constructor are set; the other view fields stay null, and
     * countDownTimer stays null until the first bind of a running market.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout maincpouns;
        TextView playgame,tvnnumbers,btn_login,tvRemainingTimeOpen,tvRemainingTimeClose,bettnig,tv1,tvnnumber,tvnormal,star;
        ImageView itemimg,imgpalhy,imglike,imglike2,imgsuma;
        CountDownTimer countDownTimer;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            star=itemView.findViewById(R.id.star);
            tv1=itemView.findViewById(R.id.tv1);
            tvRemainingTimeOpen=itemView.findViewById(R.id.tvRemainingTimeOpen);
            tvRemainingTimeClose=itemView.findViewById(R.id.tvRemainingTimeClose);
            tvnormal=itemView.findViewById(R.id.tvnormal);
            tvnnumber=itemView.findViewById(R.id.tvnnumber);
            playgame=itemView.findViewById(R.id.playgame);
            imgsuma=itemView.findViewById(R.id.imgsuma);
            btn_login=itemView.findViewById(R.id.btn_login);
            imgpalhy=itemView.findViewById(R.id.imgpalhy);
            tvnnumbers=itemView.findViewById(R.id.tvnnumbers);
        }
    }

    /**
     * Prints the current time of day as 24-hour HH:mm:ss to standard output, such as "14:05:09";
     * it returns nothing and touches no adapter state.
     */
    public static void getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date=cal.getTime();
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String formattedDate=dateFormat.format(date);
        System.out.println("Current time of the day using Calendar - 24 hour format: "+ formattedDate);
    }
}
