package com.brisarel.fgrgment;

import androidx.fragment.app.Fragment;

/**
 * Parent of fragments that confirm the session with the server for the stored user.
 */
public abstract class BaseFragment extends Fragment {
    String userid;

    public abstract void checklogin();
}
