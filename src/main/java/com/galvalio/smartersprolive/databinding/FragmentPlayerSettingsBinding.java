/*
 * Binding for fragment_player_settings. The layout's root view is itself the DpadRecyclerView, so
 * getRoot and rvPlayerSettings return the same object.
 */
package com.galvalio.smartersprolive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvalio.smartersprolive.R;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

public final class FragmentPlayerSettingsBinding {
    private final DpadRecyclerView rootView;

    public final DpadRecyclerView rvPlayerSettings;

    private FragmentPlayerSettingsBinding(DpadRecyclerView rootView, DpadRecyclerView rvPlayerSettings) {
        this.rootView = rootView;
        this.rvPlayerSettings = rvPlayerSettings;
    }

    public DpadRecyclerView getRoot() {
        return rootView;
    }

    /**
     * The view is always inflated unattached and then added by hand when attachToParent is true,
     * so parent must be non-null in that case. The cast throws ClassCastException if the root is
     * not a DpadRecyclerView.
     */
    public static FragmentPlayerSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_player_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        DpadRecyclerView rvPlayerSettings = (DpadRecyclerView) root;
        return new FragmentPlayerSettingsBinding(rvPlayerSettings, rvPlayerSettings);
    }
}
