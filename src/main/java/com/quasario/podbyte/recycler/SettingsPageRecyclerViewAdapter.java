/*
 * Builds a fixed five-row settings list for a RecyclerView: a header and one checkbox row for
 * storage, then a header and two action rows. The START/COUNT constants split positions into
 * sections. getItemViewType marks the first position of each section as a header, and
 * onCreateViewHolder inflates the matching layout from that ordinal. onBindViewHolder then fills
 * the text and attaches a tap delegate for each row. The checkbox row reads and writes the setting
 * through the shared SettingService, and the action rows start activities through the host
 * Activity.
 */
package com.quasario.podbyte.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quasario.podbyte.R;
import com.quasario.podbyte.SettingsActivity;
import com.quasario.podbyte.model.viewholder.SettingsPageHeaderViewHolder;
import com.quasario.podbyte.model.viewholder.SettingsPageOptionViewHolder;
import com.quasario.podbyte.model.viewholder.SettingsPageViewHolder;
import com.quasario.podbyte.service.SettingService;

public class SettingsPageRecyclerViewAdapter extends RecyclerView.Adapter<SettingsPageViewHolder> {
    /**
     * View types are handed to RecyclerView as these ordinals and turned back with values(), so
     * reordering the constants changes the ints but stays consistent across both methods.
     */
    public static enum SETTINGS_PAGE_ITEM_TYPE {
        Header,
        Option
    }

    /**
     * Sections sit back to back: storage covers positions 0 and 1, with its header first.
     */
    protected static final int STORAGE_START = 0;
    protected static final int STORAGE_COUNT = 2;

    /**
     * The more section starts where storage ends, at position 2, so with MORE_COUNT 3 it covers
     * positions 2 to 4 and the list has five rows in total. Changing a count shifts every later
     * section and the relative positions its switch cases expect.
     */
    protected static final int MORE_START = STORAGE_START + STORAGE_COUNT;
    protected static final int MORE_COUNT = 3;

    /**
     * The Activity is kept to launch other activities and to receive the file picker's result; the
     * application Context is used only for string lookups.
     */
    protected Activity activity;
    protected Context context;

    protected SettingService settingService;

    public SettingsPageRecyclerViewAdapter(Activity activity, SettingService settingService) {
        super();

        this.activity = activity;
        this.context = activity.getApplicationContext();

        this.settingService = settingService;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = SETTINGS_PAGE_ITEM_TYPE.Option.ordinal();

        // Only the first position of each section is a header; positions 1, 3 and 4 stay Option.
        if (position == STORAGE_START || position == MORE_START) {
            itemType = SETTINGS_PAGE_ITEM_TYPE.Header.ordinal();
        }

        return itemType;
    }

    @Override
    public void onBindViewHolder(final SettingsPageViewHolder holder, int position) {
        SETTINGS_PAGE_ITEM_TYPE itemType = SETTINGS_PAGE_ITEM_TYPE.values()[getItemViewType(position)];
        if (itemType == SETTINGS_PAGE_ITEM_TYPE.Header) {
            SettingsPageHeaderViewHolder headerViewHolder = (SettingsPageHeaderViewHolder)holder;

            if (position == STORAGE_START) {
                headerViewHolder.getHeaderText().setText(context.getString(R.string.settings_header_storage));
            } else if (position == MORE_START) {
                headerViewHolder.getHeaderText().setText(context.getString(R.string.settings_header_more));
            }
        } else {
            final SettingsPageOptionViewHolder optionViewHolder = (SettingsPageOptionViewHolder) holder;

            // check storage row
            if (position < MORE_START) {
                // Subtracting the header row turns position 1 into case 0.
                int relativePosition = position - STORAGE_START - 1;

                switch (relativePosition) {
                    case 0:
                        optionViewHolder.getMainText().setText(context.getString(R.string.settings_storage_auto_delete_after_playing));
                        // Visibility is set on every bind because holders are recycled across rows
                        // and would otherwise keep the previous row's subtext or checkbox state.
                        optionViewHolder.getSubText().setVisibility(View.GONE);
                        optionViewHolder.getCheckBox().setVisibility(View.VISIBLE);
                        optionViewHolder.getCheckBox().setChecked(settingService.isAutoDeleteAfterPlaying());
                        // A new delegate replaces whatever an earlier row left on this recycled
                        // holder.
                        optionViewHolder.setDelegate(new SettingsPageOptionViewHolder.SettingsPageOptionsViewHolderDelegate() {
                            @Override
                            public void tapped() {
                                // Toggles the stored flag, then reads it back instead of inverting
                                // the checkbox, so the box shows what the service actually holds.
                                settingService.setAutoDeleteAfterPlaying(!settingService.isAutoDeleteAfterPlaying());
                                optionViewHolder.getCheckBox().setChecked(settingService.isAutoDeleteAfterPlaying());
                            }
                        });
                        break;
                }
            // check more row
            } else {
                // Subtracting the header row makes position 3 case 0 and position 4 case 1.
                int relativePosition = position - MORE_START - 1;

                switch (relativePosition) {
                    case 0:
                        optionViewHolder.getMainText().setText(context.getString(R.string.menu_import_opml));
                        optionViewHolder.getSubText().setVisibility(View.GONE);
                        optionViewHolder.getCheckBox().setVisibility(View.GONE);
                        optionViewHolder.setDelegate(new SettingsPageOptionViewHolder.SettingsPageOptionsViewHolderDelegate() {
                            @Override
                            public void tapped() {
                                // ACTION_GET_CONTENT with a wildcard MIME type lets the user pick
                                // any file; the result returns to the Activity's onActivityResult
                                // under the request code SettingsActivity.FILE_SELECTOR_ACTION.
                                Intent intent= new Intent().setType("*/*").setAction(Intent.ACTION_GET_CONTENT);
                                activity.startActivityForResult(Intent.createChooser(intent, "Select a file"), SettingsActivity.FILE_SELECTOR_ACTION);
                            }
                        });
                        break;
                    case 1:
                        optionViewHolder.getMainText().setText(context.getString(R.string.menu_privacy_policy));
                        optionViewHolder.getSubText().setVisibility(View.GONE);
                        optionViewHolder.getCheckBox().setVisibility(View.GONE);
                        optionViewHolder.setDelegate(new SettingsPageOptionViewHolder.SettingsPageOptionsViewHolderDelegate() {
                            @Override
                            public void tapped() {
                                // Hands a fixed web address to whatever app handles ACTION_VIEW
                                // for it.
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("https://app.example/privacy_policy.html"));
                                activity.startActivity(i);
                            }
                        });
                        break;
                }
            }
        }
    }

    @Override
    public SettingsPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SettingsPageViewHolder viewHolder;
        // viewType is the ordinal returned by getItemViewType.
        SETTINGS_PAGE_ITEM_TYPE itemType = SETTINGS_PAGE_ITEM_TYPE.values()[viewType];

        if (itemType == SETTINGS_PAGE_ITEM_TYPE.Header) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_header, parent, false);
            viewHolder = new SettingsPageHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_option, parent, false);
            viewHolder = new SettingsPageOptionViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Each section's count includes its header row, so 2 + 3 gives the five positions the bind
        // switches cover.
        return STORAGE_COUNT + MORE_COUNT;
    }
}
