/*
 * Three tiles share one click handler. It tags the chosen kind as an "upitype" argument and
 * replaces this screen with AddupiFragment, keeping this one on the back stack.
 */
package com.brisarel.fgrgment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brisarel.R;

/**
 * Picks the UPI kind (Google Pay, Paytm or PhonePe) whose number AddupiFragment then shows and saves.
 */
public class WithdrawMethodFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_method, container, false);
        // This listener is set only on these three views, so onClick always sees one of their ids.
        view.findViewById(R.id.llgpay).setOnClickListener(this);
        view.findViewById(R.id.llpaytm).setOnClickListener(this);
        view.findViewById(R.id.llphonepe).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Each id maps to one "upitype" value that AddupiFragment receives in its arguments.
        switch (v.getId()) {
            case R.id.llgpay:
                bundle.putString("upitype", "googlepay");
                break;
            case R.id.llpaytm:
                bundle.putString("upitype", "paytm");
                break;
            case R.id.llphonepe:
                bundle.putString("upitype", "phonepe");
                break;
        }
        AddupiFragment someFragment = new AddupiFragment();
        someFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, someFragment, "AddupiFragment");
        // Because of the back-stack entry, Back returns to this picker instead of leaving the
        // screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
