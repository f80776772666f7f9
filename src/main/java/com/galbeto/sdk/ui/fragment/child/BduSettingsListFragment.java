/*
 * Settings list variant that shows titled sections of rows in place of a flat list of action
 * names. It reuses the superclass's ListView but swaps in an adapter over items. Each load
 * rebuilds items in a fixed order, then prunes rows based on the current user and resource flags.
 * Only rows whose action is non-null react to taps, and getActionAt maps a tapped position back to
 * its action.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ui.adapter.SettingsActionItem;
import com.galbeto.sdk.ui.adapter.SettingsListAdapterBDU;
import com.galbeto.sdk.ui.adapter.SettingsListItem;
import com.galbeto.sdk.ui.adapter.SettingsTitleItem;
import com.galbeto.sdk.ui.fragment.SettingsFragment;
import com.galbeto.sdk.ui.fragment.SettingsFragmentBDU;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BduSettingsListFragment extends SettingsListFragment {

    protected ArrayAdapter<SettingsListItem> adapter2;
    private Toolbar toolbar;
    public List<SettingsListItem> items = new ArrayList<SettingsListItem>();


    @Override
    protected void initListView() {
        // Through dynamic dispatch, the superclass call runs this class's loadSettingsActions,
        // which fills items. It then builds a String adapter from actions, which this class leaves
        // empty; the lines below replace that adapter.
        super.initListView();

        adapter2 = new SettingsListAdapterBDU(getDatingApplication(), LayoutResources.list_item_settings, items);
        listView.setAdapter(adapter2);
        listView.setOnItemClickListener(this);
        // Separators are cleared both by removing the drawable and by setting the height to zero.
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void loadSettingsActions() {
        // Clearing first keeps a repeated load from duplicating every row.
        items.clear();
        buildItems();

        // Pruning runs after the full build, so each check removes every row with that action,
        // wherever it sits.
        if (!isSafeModeAvailable()) {
            removeAction(SettingsFragment.SettingsAction.SAFE_MODE);
        }
        if (!isScreenNameChangeAllowed())
            removeAction(SettingsFragment.SettingsAction.CHANGE_SCREEN_NAME);

        // The privacy heading goes along with its two actions, so no empty section is left behind.
        if (!isTermsEnabled()) {
            removeTitle(SettingsFragmentBDU.SettingsTittle.PRIVACY_TITTLE.getTitleRes());
            removeAction(SettingsFragment.SettingsAction.TERMS_AND_CONDITIONS);
            removeAction(SettingsFragment.SettingsAction.PRIVACY_POLICY);
        }
    }

    /**
     * Removing through the iterator lets rows be deleted during the walk without a
     * ConcurrentModificationException; every matching row is dropped, not just the first.
     */
    private void removeAction(SettingsFragment.SettingsAction action) {
        Iterator<SettingsListItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object settings = iterator.next().getAction();
            if (settings instanceof SettingsFragment.SettingsAction) {
                if (settings.equals(action))
                    iterator.remove();
            }
        }
    }

    /**
     * Headings are matched by their title resource id, so any heading sharing that id is removed.
     */
    private void removeTitle(int titleRes) {
        Iterator<SettingsListItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            SettingsListItem curItem = iterator.next();
            if (curItem instanceof SettingsTitleItem) {
                SettingsTitleItem title = ((SettingsTitleItem) curItem);
                if (title.getTitleRes() == titleRes)
                    iterator.remove();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Positions index straight into items, because adapter2 wraps the same list. Rows with a
        // null action leave selectedPosition unchanged and send no callback.
        if (items.get(position).getAction() != null) {
            selectedPosition = position;

            callback.onItemSelected(position);
        }
    }

    /**
     * The deactivate and feedback rows are filtered here at build time instead of being pruned
     * afterwards. With every flag on, the build gives 4 headings and 12 actions, 16 rows in all.
     * If terms are then disabled, the privacy heading and its two actions go, leaving 13.
     */
    private void buildItems() {
        items.add(new SettingsTitleItem(SettingsFragmentBDU.SettingsTittle.USER_TITTLE
                .getTitleRes()));
        items.add(new SettingsActionItem(SettingsFragment.SettingsAction.CHANGE_SCREEN_NAME));
        items.add(new SettingsActionItem(SettingsFragment.SettingsAction.CHANGE_PASSWORD));
        items.add(new SettingsActionItem(SettingsFragment.SettingsAction.BLACK_LIST));
        items.add(new SettingsActionItem(SettingsFragment.SettingsAction.SAFE_MODE));

        items.add(new SettingsTitleItem(SettingsFragmentBDU.SettingsTittle.NOTIFICATIONS_TITTLE
                .getTitleRes()));
        items.add(new SettingsActionItem(SettingsFragment.SettingsAction.ACTIVITY_NOTIFICATIONS));
        items.add(new SettingsActionItem(SettingsFragment.SettingsAction.EMAIL_NOTIFICATIONS));

        items.add(new SettingsTitleItem(SettingsFragmentBDU.SettingsTittle.PRIVACY_TITTLE
                .getTitleRes()));
        items.add(new SettingsActionItem(SettingsFragment.SettingsAction.PRIVACY_POLICY));
        items.add(new SettingsActionItem(SettingsFragment.SettingsAction.TERMS_AND_CONDITIONS));

        items.add(new SettingsTitleItem(SettingsFragmentBDU.SettingsTittle.ACCOUNT_TITTLE
                .getTitleRes()));
        items.add(new SettingsActionItem(SettingsFragment.SettingsAction.BILLING_HISTORY));

        if (isDeactivateEnabled())
            items.add(new SettingsActionItem(SettingsFragment.SettingsAction.DEACTIVATE_ACCOUNT));

        if (isFeedbackAvailable())
            items.add(new SettingsActionItem(SettingsFragment.SettingsAction.FEEDBACK));

        items.add(new SettingsActionItem(SettingsFragment.SettingsAction.LOG_OUT));
    }

    /**
     * The scan returns the action at the matching index. A position outside the list yields null
     * instead of throwing.
     */
    public SettingsFragment.SettingsAction getActionAt(int position) {
        SettingsFragment.SettingsAction action = null;
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                action = items.get(i).getAction();
            }
        }

        return action;
    }
}
