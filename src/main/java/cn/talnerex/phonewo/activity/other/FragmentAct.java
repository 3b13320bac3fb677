/*
 * Generic host activity: it creates the Fragment class passed in the KEY_CLASS extra, gives it the
 * intent extras as arguments and adds it to the fragment container. It finishes at once when the
 * extra is missing or the fragment cannot be created, and on re-creation it leaves restoration to
 * the saved state.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;

public class FragmentAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getSerializableExtra("KEY_CLASS") != null) {
            setContentView(LayoutIds.activity_fragment);
            // A re-created activity gets its fragment back from the saved state.
            if (savedInstanceState != null) {
                return;
            }
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // newInstance needs an accessible no-argument constructor. A class that cannot be
                // created, or is not a Fragment, throws, and the catch finishes the activity.
                Fragment fragment = (Fragment) ((Class<?>) getIntent().getSerializableExtra("KEY_CLASS")).newInstance();
                // The fragment receives every intent extra as its arguments, KEY_CLASS included.
                fragment.setArguments(getIntent().getExtras());
                fragmentTransaction.add(ViewIds.fragment_container, fragment);
                fragmentTransaction.commit();
            } catch (Exception e) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are registered or handled here.
        return false;
    }
}
