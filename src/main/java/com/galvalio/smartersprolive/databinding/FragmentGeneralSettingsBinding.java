/*
 * Binding for fragment_general_settings. The layout's root view is itself the DpadRecyclerView, so
 * getRoot and rvGeneralSettings return the same object.
 */
package com.galvalio.smartersprolive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvalio.smartersprolive.R;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

public final class FragmentGeneralSettingsBinding {
    private final DpadRecyclerView rootView;

    public final DpadRecyclerView rvGeneralSettings;

    private FragmentGeneralSettingsBinding(DpadRecyclerView rootView, DpadRecyclerView rvGeneralSettings) {
        this.rootView = rootView;
        this.rvGeneralSettings = rvGeneralSettings;
    }

    public DpadRecyclerView getRoot() {
        return rootView;
    }

    /**
     * The view is always inflated unattached and then added by hand when attachToParent is true,
     * so parent must be non-null in that case. The cast throws ClassCastException if the layout's
     * root is not a DpadRecyclerView.
     */
    public static FragmentGeneralSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        DpadRecyclerView rvGeneralSettings = (DpadRecyclerView) root;
        return new FragmentGeneralSettingsBinding(rvGeneralSettings, rvGeneralSettings);
    }
}
