/*
 * Shows a list of colour themes and, after the user confirms one, applies it and restarts the app
 * into the dashboard. Each bound row shows a theme's name and colour, with a tick on the row at
 * positionToSelect. Clicking a row opens CustomDialogConfirmation for that theme's name.
 * Confirming maps the name to a style through Common.setTheme, shows a progress loader, and 1500
 * ms later finishes the settings task and starts DashboardTVActivity. Focus listeners turn the
 * focused row's text and tick, and the focused dialog button's text, white, and turn them back to
 * the theme's accent colour when focus leaves. When the context is a SettingsActivity, its dialog
 * shadow is shown with the dialog and hidden when it is dismissed.
 */
package com.galvalio.smartersprolive.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvalio.smartersprolive.R;
import com.galvalio.smartersprolive.activity.DashboardTVActivity;
import com.galvalio.smartersprolive.activity.SettingsActivity;
import com.galvalio.smartersprolive.model.ThemeModel;
import com.galvalio.smartersprolive.utils.Common;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One row per ThemeModel; rows recolour themselves on focus so a D-pad user can see which row is
 * current.
 */
public final class ThemesTestAdapter extends RecyclerView.Adapter<ThemesTestAdapter.ViewHolder> {
    /**
     * Used for the dialog shadow, for reading colours and for the restart; the shadow and the
     * restart only happen when this is a SettingsActivity.
     */
    @NotNull
    private final Context contextt;
    /**
     * Theme list read by index in onBindViewHolder; each entry supplies a display name and a
     * colour string.
     */
    @Nullable
    private final ArrayList<ThemeModel> itemsList;
    /**
     * Index of the row whose tick is visible; a value matching no row leaves every tick invisible.
     */
    private final int positionToSelect;
    /**
     * Owner activity passed to the dialog's constructor.
     */
    @NotNull
    private final FragmentActivity requireActivity;

    public ThemesTestAdapter(@NotNull Context contextt, @Nullable ArrayList<ThemeModel> itemsList, int positionToSelect, @NotNull FragmentActivity requireActivity) {
        this.contextt = contextt;
        this.itemsList = itemsList;
        this.positionToSelect = positionToSelect;
        this.requireActivity = requireActivity;
    }

    /**
     * Builds and shows a new dialog on each call, then dims the settings screen behind it. The
     * dismiss listener added below undoes that dimming, so each show is paired with one hide.
     */
    public final void showConfirmationDialog(@Nullable String themeName) {
        CustomDialogConfirmation customDialogConfirmation = new CustomDialogConfirmation(this.requireActivity, themeName);
        customDialogConfirmation.show();
        // The shadow is shown only when the context is a SettingsActivity; any other context skips
        // it, and an exception here does not stop the dialog.
        try {
            Context context = this.contextt;
            SettingsActivity settingsActivity = context instanceof SettingsActivity ? (SettingsActivity) context : null;
            if (settingsActivity != null) {
                settingsActivity.showDialogShadow();
            }
        } catch (Exception unused) {
        }
        // Returning false consumes no key, so the dialog's own key handling, such as Back to
        // cancel, still runs.
        customDialogConfirmation.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                return false;
            }
        });
        // Runs for every way the dialog closes, including the cancel button and Back, so the
        // shadow is always removed.
        customDialogConfirmation.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                try {
                    Context context = contextt;
                    SettingsActivity settingsActivity = context instanceof SettingsActivity ? (SettingsActivity) context : null;
                    if (settingsActivity != null) {
                        settingsActivity.hideDialogShadow();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * One row per list entry.
     */
    public int getItemCount() {
        return this.itemsList.size();
    }

    @NotNull
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_themes_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Lets the inner listeners and the dialog reach the adapter's context for colours and the
     * restart.
     */
    @NotNull
    public final Context getContextt() {
        return this.contextt;
    }

    /**
     * Fills a holder for one row: title, background colour, tick state, then the click and focus
     * listeners. Any exception thrown while binding is swallowed, so steps after the failing one
     * are skipped for that row.
     */
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, int position) {
        // The click listener below captures this final name. It is taken at bind time, so the
        // dialog shows the name the row had when it was last bound.
        final String themeName;
        try {
            // A null list or a null entry gives a null name, which String.valueOf turns into the
            // text "null" in the title.
            ThemeModel themeModel = this.itemsList != null ? this.itemsList.get(position) : null;
            themeName = themeModel != null ? themeModel.getThemeName() : null;
            TextView tvTitle = viewHolder.getTvTitle();
            if (tvTitle != null) {
                tvTitle.setText(String.valueOf(themeName));
            }
            View container = viewHolder.getContainer();
            if (container != null) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot read. The
                // catch below then leaves this row's tick and listeners as they were from its last
                // binding.
                container.setBackgroundColor(Color.parseColor(themeModel != null ? themeModel.getThemeColor() : null));
            }



            // Both branches are required for recycled holders. INVISIBLE rather than GONE keeps
            // the tick's space, so titles line up whether or not a row is selected.
            if (position == this.positionToSelect) {
                ImageView ivTick = viewHolder.getIvTick();
                if (ivTick != null) {
                    ivTick.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView ivTick = viewHolder.getIvTick();
                if (ivTick != null) {
                    ivTick.setVisibility(View.INVISIBLE);
                }
            }

            ConstraintLayout llContainer = viewHolder.getLlContainer();
            if (llContainer != null) {
                // Setting a new listener replaces the one from the holder's previous row, so a
                // recycled holder always opens the dialog for its current row.
                llContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        showConfirmationDialog(themeName);
                    }
                });
                // A new focus listener is bound to this holder with the current position, again
                // replacing any earlier one.
                llContainer.setOnFocusChangeListener(new OnFocusChangeAccountListener(viewHolder, position));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Recolours one row when focus enters or leaves it: white while focused, the theme's accent
     * colour otherwise.
     */
    public final class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        @Nullable
        private final ViewHolder holder;
        /**
         * Position given at bind time; it is read only through getPosition.
         */
        private int position;

        public OnFocusChangeAccountListener(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        public final int getPosition() {
            return this.position;
        }

        @SuppressLint({"ResourceType"})
        public void onFocusChange(@NotNull View view, boolean hasFocus) {
            // Gaining focus makes both the tick and the title white; an exception while reading
            // the colour is ignored and the row stays as it was.
            if (hasFocus) {
                try {
                    ViewHolder viewHolder = this.holder;
                    if (viewHolder != null) {
                        ImageView ivTick = viewHolder.getIvTick();
                        if (ivTick != null) {
                            // SRC_IN paints every opaque pixel of the tick white and keeps the
                            // icon's alpha, so its outline is unchanged.
                            ivTick.setColorFilter(ResourcesCompat.getColor(getContextt().getResources(), R.color.white, (Resources.Theme) null), PorterDuff.Mode.SRC_IN);
                        }
                    }
                    ViewHolder viewHolder2 = this.holder;
                    if (viewHolder2 != null) {
                        TextView textView2 = viewHolder2.getTvTitle();
                        if (textView2 != null) {
                            textView2.setTextColor(ResourcesCompat.getColor(ThemesTestAdapter.this.getContextt().getResources(), R.color.white, (Resources.Theme) null));
                        }
                    }
                } catch (Exception unused) {
                }
            } else {
                // The accent colour comes from the active theme, so after a theme change unfocused
                // rows follow the new accent.
                int colorAccordingToTheme = Common.INSTANCE.getColorAccordingToTheme(ThemesTestAdapter.this.getContextt(), android.R.attr.colorAccent);
                ViewHolder viewHolder4 = this.holder;
                if (viewHolder4 != null) {
                    TextView textView = viewHolder4.getTvTitle();
                    if (textView != null) {
                        textView.setTextColor(colorAccordingToTheme);
                    }
                }
                ViewHolder viewHolder6 = this.holder;
                if (viewHolder6 != null) {
                    ImageView ivTick = viewHolder6.getIvTick();
                    if (ivTick != null) {
                        // setColorFilter(int) tints with SRC_ATOP, so the tick returns to the
                        // accent colour and keeps its shape.
                        ivTick.setColorFilter(colorAccordingToTheme);
                    }
                }
            }
        }

        /**
         * Updates the stored position only; the focus colours do not depend on it.
         */
        public final void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Confirmation dialog for one theme. Its views are looked up in onCreate, which Dialog runs on
     * the first show, so the getters return null before show has been called.
     */
    public final class CustomDialogConfirmation extends Dialog {
        @NotNull
        private final Activity activity;
        @Nullable
        private LinearLayout btnCancel;
        @Nullable
        private LinearLayout btnExit;
        @Nullable
        private TextView tvMessage;
        @Nullable
        private TextView tvNegativeButton;
        @Nullable
        private TextView tvPositiveButton;
        @Nullable
        private TextView tvTitle;
        /**
         * The name chosen from the list; it is used in the message and to pick the style when the
         * user confirms.
         */
        @Nullable
        private final String themeName;

        /**
         * Dialog uses the activity as its context, so the dialog's window belongs to that
         * activity.
         */
        public CustomDialogConfirmation(@Nullable Activity activity, String themeName) {
            super(activity);
            this.activity = activity;
            this.themeName = themeName;
        }

        @Nullable
        public final LinearLayout getBtnCancel() {
            return this.btnCancel;
        }

        @Nullable
        public final LinearLayout getBtnExit() {
            return this.btnExit;
        }

        @Nullable
        public final TextView getTvMessage() {
            return this.tvMessage;
        }

        @Nullable
        public final TextView getTvNegativeButton() {
            return this.tvNegativeButton;
        }

        @Nullable
        public final TextView getTvPositiveButton() {
            return this.tvPositiveButton;
        }

        @Nullable
        public final TextView getTvTitle() {
            return this.tvTitle;
        }

        /**
         * Inflates the shared exit-app layout and relabels it for a theme restart, then wires
         * focus colours and the two buttons.
         */
        public void onCreate(@Nullable Bundle bundle) {
            super.onCreate(bundle);
            setContentView(R.layout.custom_layout_exit_app);
            this.btnExit = (LinearLayout) findViewById(R.id.btn_exit);
            this.btnCancel = (LinearLayout) findViewById(R.id.btn_cancel);
            this.tvTitle = (TextView) findViewById(R.id.container_top);
            this.tvMessage = (TextView) findViewById(R.id.title_exit_app);
            this.tvPositiveButton = (TextView) findViewById(R.id.tv_positive_button);
            this.tvNegativeButton = (TextView) findViewById(R.id.tv_negative_button);
            LinearLayout linearLayout = this.btnExit;
            if (linearLayout != null) {
                // Both buttons share one listener class; it tells them apart by the view's tag.
                linearLayout.setOnFocusChangeListener(new OnFocusChangeAccountListener());
            }
            LinearLayout linearLayout2 = this.btnCancel;
            if (linearLayout2 != null) {
                linearLayout2.setOnFocusChangeListener(new OnFocusChangeAccountListener());
            }
            TextView textView = this.tvPositiveButton;
            if (textView != null) {
                // Only the positive label is replaced; the negative button keeps the layout's
                // text.
                textView.setText("Restart");
            }
            TextView textView2 = this.tvTitle;
            if (textView2 != null) {
                textView2.setText("Red\u00e9marrer LKTV");
            }
            TextView textView3 = this.tvMessage;
            if (textView3 != null) {
                // The theme name is inserted as given; a null name appears as "null".
                textView3.setText("Red\u00e9marrage pour mettre le th\u00e8me \"" + this.themeName + "\" .");
            }
            // Focus starts on the confirm button, so pressing select on a remote confirms straight
            // away.
            LinearLayout linearLayout3 = this.btnExit;
            if (linearLayout3 != null) {
                linearLayout3.requestFocus();
            }
            LinearLayout linearLayout4 = this.btnExit;
            if (linearLayout4 != null) {
                linearLayout4.setOnClickListener(new View.OnClickListener() {

                    public final void onClick(View view) {
                        try {
                            // The loader stays up until the delayed task below dismisses it.
                            Common.INSTANCE.showProgressLoader(getContextt(), "Changement de Couleur...");
                            // The theme change and the restart happen only when the adapter's
                            // context is a SettingsActivity.
                            if (getContextt() instanceof SettingsActivity) {
                                // Each known name selects one style and passes the same name on,
                                // for example "Vert" gives R.style.AppTheme_Green. A name matching
                                // none of these calls no setTheme, but the restart below is still
                                // scheduled.
                                if ("D\u00e9faut".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme, "D\u00e9faut");
                                } else if ("Vert".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_Green, "Vert");
                                } else if ("Violet".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_Purple, "Violet");
                                } else if ("Moutarde".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_Mustard, "Moutarde");
                                } else if ("Rose".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_Pink, "Rose");
                                } else if ("Bleu".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_FacebookBlue, "Bleu");
                                } else if ("Rouge".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_Red, "Rouge");
                                } else if ("Orange".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_Orange, "Orange");
                                } else if ("Vert Pale".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_SeaGreen, "Vert Pale");
                                } else if ("Vert Clair".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_ParrotGreen, "Vert Clair");
                                } else if ("Rose Or".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_RoseGold, "Rose Or");
                                } else if ("Vert Olive".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_OliveGreen, "Vert Olive");
                                } else if ("Marron".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_Brown, "Marron");
                                } else if ("Bleu Turquoise".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_PeacockBlue, "Bleu Turquoise");
                                } else if ("Rose Pale".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_Onion, "Rose Pale");
                                } else if ("Rouge Pale".equals(themeName)) {
                                    Common.INSTANCE.setTheme(getContextt(), R.style.AppTheme_BitterSweet, "Rouge Pale");
                                }
                                // After 1500 ms on the main thread, this removes the loader,
                                // closes the settings task's activities and starts a new
                                // DashboardTVActivity, so the app reopens on the dashboard.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public final void run() {
                                        Common.INSTANCE.dismissProgressLoader();
                                        ((SettingsActivity) getContextt()).finishAffinity();
                                        getContextt().startActivity(new Intent(getContextt(), DashboardTVActivity.class));
                                        ((SettingsActivity) getContextt()).finishAffinity();
                                    }
                                }, 1500);
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
            }
            LinearLayout linearLayout5 = this.btnCancel;
            if (linearLayout5 != null) {
                linearLayout5.setOnClickListener(new View.OnClickListener() {
                    // Dismissing fires the adapter's dismiss listener, which hides the settings
                    // shadow.
                    public final void onClick(View view) {
                        CustomDialogConfirmation.this.dismiss();
                    }
                });
            }
        }

        /**
         * The setters replace the views found in onCreate; the focus listeners read them through
         * the getters, so a replaced view is the one recoloured.
         */
        public final void setBtnCancel(@Nullable LinearLayout linearLayout) {
            this.btnCancel = linearLayout;
        }

        public final void setBtnExit(@Nullable LinearLayout linearLayout) {
            this.btnExit = linearLayout;
        }

        public final void setTvMessage(@Nullable TextView textView) {
            this.tvMessage = textView;
        }

        public final void setTvNegativeButton(@Nullable TextView textView) {
            this.tvNegativeButton = textView;
        }

        public final void setTvPositiveButton(@Nullable TextView textView) {
            this.tvPositiveButton = textView;
        }

        public final void setTvTitle(@Nullable TextView textView) {
            this.tvTitle = textView;
        }

        /**
         * Colours the focused dialog button's label white and returns it to the accent colour when
         * focus leaves.
         */
        public final class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
            public OnFocusChangeAccountListener() {
            }

            public void onFocusChange(@Nullable View view, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        // The view's tag must equal "btn_exit" or "btn_cancel"; a view with any
                        // other tag, or none, is left unchanged.
                        if (view != null && "btn_exit".equals(view.getTag())) {
                            TextView tvPositiveButton = CustomDialogConfirmation.this.getTvPositiveButton();
                            if (tvPositiveButton == null) {
                                return;
                            }
                            tvPositiveButton.setTextColor(ResourcesCompat.getColor(ThemesTestAdapter.this.getContextt().getResources(), R.color.white, (Resources.Theme) null));
                        } else if (view != null && "btn_cancel".equals(view.getTag())) {
                            TextView tvNegativeButton = CustomDialogConfirmation.this.getTvNegativeButton();
                            if (tvNegativeButton == null) {
                                return;
                            }
                            tvNegativeButton.setTextColor(ResourcesCompat.getColor(ThemesTestAdapter.this.getContextt().getResources(), R.color.white, (Resources.Theme) null));
                        }
                    } catch (Exception unused) {
                    }
                } else {
                    try {
                        // The accent colour is read once, before choosing the button, and is used
                        // for whichever label lost focus.
                        int color = Common.INSTANCE.getColorAccordingToTheme(ThemesTestAdapter.this.getContextt(), android.R.attr.colorAccent);
                        if (view != null && "btn_exit".equals(view.getTag())) {
                            TextView tvPositiveButton = CustomDialogConfirmation.this.getTvPositiveButton();
                            if (tvPositiveButton == null) {
                                return;
                            }
                            tvPositiveButton.setTextColor(color);
                        } else if (view != null && "btn_cancel".equals(view.getTag())) {
                            TextView tvNegativeButton = CustomDialogConfirmation.this.getTvNegativeButton();
                            if (tvNegativeButton == null) {
                                return;
                            }
                            tvNegativeButton.setTextColor(color);
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }
    }

    /**
     * Holds the four row views looked up once per inflated row, so binding does not search the
     * view tree again.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        private ImageView ivTick;
        @Nullable
        private TextView tvTitle;
        @Nullable
        private View container;
        @Nullable
        private ConstraintLayout llContainer;

        public ViewHolder(View view) {
            super(view);
            // findViewById returns null when the id is absent from the row layout; every caller
            // checks each getter for null before using it.
            this.ivTick = view.findViewById(R.id.iv_tick);
            this.tvTitle = view.findViewById(R.id.tv_title);
            // container takes the theme colour as its background, while llContainer receives the
            // click and focus listeners.
            this.container = view.findViewById(R.id.container);
            this.llContainer = view.findViewById(R.id.ll_container);
        }

        @Nullable
        public final View getContainer() {
            return this.container;
        }

        @Nullable
        public final ImageView getIvTick() {
            return this.ivTick;
        }

        @Nullable
        public final ConstraintLayout getLlContainer() {
            return this.llContainer;
        }

        @Nullable
        public final TextView getTvTitle() {
            return this.tvTitle;
        }

        public final void setContainer(@Nullable View view) {
            this.container = view;
        }

        public final void setIvTick(@Nullable ImageView imageView) {
            this.ivTick = imageView;
        }

        public final void setLlContainer(@Nullable ConstraintLayout constraintLayout) {
            this.llContainer = constraintLayout;
        }

        public final void setTvTitle(@Nullable TextView textView) {
            this.tvTitle = textView;
        }
    }
}
