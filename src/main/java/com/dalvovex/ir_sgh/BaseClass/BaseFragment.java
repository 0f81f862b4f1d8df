package com.dalvovex.ir_sgh.BaseClass;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalvovex.ir_sgh.MainActivity;
import com.dalvovex.ir_sgh.utils.Utils;

/**
 * Base of every screen fragment. It keeps the host activity, which stays set after the fragment
 * is detached so that late network callbacks can still reach the loader, and calls inits() then
 * setEvents() once for every view the fragment creates.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity context;
    protected MainActivity mainActivity;
    protected String[] resourceString;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
        mainActivity = (MainActivity) context;
    }

    /**
     * Runs after onCreateView and onViewCreated, so inits() finds the views looked up there.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inits();
        setEvents();
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void showLoader() {
        getMainActivity().showLoader();
    }

    public void hideLoader() {
        getMainActivity().hideLoader();
    }

    public void makeConnectionToast() {
        if (Utils.getlanguage(context).equals("en")) {
            makeToast("No internet connection");
        } else {
            makeToast("\u0644\u0627 \u064a\u0648\u062c\u062f \u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0625\u0646\u062a\u0631\u0646\u062a");
        }
    }

    public void makeToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public abstract void inits();

    public abstract void setEvents();
}
