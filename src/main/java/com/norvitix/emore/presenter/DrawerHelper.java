/*
 * Builds and runs the main screen's group drawer. The constructor wraps a GroupAdapter in a
 * FooterRecyclerAdapter with one header row and one footer row, and sends taps either to select or
 * to the activity's group dialogs. The activity then fills the list through setGroups or
 * showGroups. The current pick is kept in selectedGroup, which select, setSelectedGroup and
 * restoreState all write. It survives re-creation of the screen through saveState and
 * restoreState, which share one Bundle key. A pick reaches the listener only after the field has
 * been updated and the drawer has been told to close.
 */
package com.norvitix.emore.presenter;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvitix.adapter.OnItemClickListener;
import com.norvitix.adapter.OnItemClickListener2;
import com.norvitix.emore.bean.response.AllGroupResponse;
import com.norvitix.emore.database.bean.Group;
import com.norvitix.emore.ui.activity.BaseMainActivity;
import com.norvitix.emore.ui.adapter.GroupAdapter;
import com.norvitix.emore.widget.recyclerview.FooterRecyclerAdapter;
import com.norvitix.emore.widget.recyclerview.state.ValueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer of the main screen: the account's groups, to pick the one the home timeline shows,
 * with "全部" above them for the whole timeline (a group without gid) and a row below them that
 * creates a group; each group's buttons rename it (g1) and delete it (fy). The activity hears a
 * pick through the listener and reads it from getSelectedGroup, null before any pick.
 */
public class DrawerHelper implements OnItemClickListener {

    /**
     * Bundle key shared by saveState and restoreState; both must use the same key, or a restored
     * screen falls back to the stored location group.
     */
    private static final String KEY_SELECTED = "drawer_selected_group";

    private final BaseMainActivity activity;
    private final DrawerLayout drawerLayout;
    private final GroupAdapter groupAdapter;
    private final FooterRecyclerAdapter adapter;
    private OnItemClickListener2 listener;
    /**
     * The pick in the service's group shape, however it was made: a tap, a stored group or a
     * restored state. It stays null until one of those sets it.
     */
    private AllGroupResponse.Group selectedGroup;

    /**
     * With a group switcher the drawer's groups can be picked; without one it only lists them.
     */
    public DrawerHelper(final BaseMainActivity activity, DrawerLayout drawerLayout, RecyclerView groupList,
                        RecyclerView unused, final boolean hasGroupSwitcher) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        groupAdapter = new GroupAdapter(activity);
        groupAdapter.setOnItemClickListener(this);
        // A tap on a group row counts as a pick only when the drawer was built with a switcher.
        // The reported position counts the header row as well, so the header count is taken off
        // before the group is looked up.
        groupAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                if (hasGroupSwitcher) {
                    // For example, with the single "全部" header added below, a tap reported at
                    // position 1 picks the group at index 0.
                    select(toItem(groupAdapter.getItem(position - adapter.getHeaderCount())), holder, view, position);
                }
            }
        });
        // The header and the footer wrap the group adapter, so the RecyclerView is given this
        // wrapper rather than groupAdapter.
        adapter = new FooterRecyclerAdapter(groupAdapter);
        adapter.addHeaderView(row("全部", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole-timeline entry is built afresh on each tap with only its title set. It
                // is passed with a null holder and position -1 because it is not one of the group
                // rows.
                AllGroupResponse.Group all = new AllGroupResponse.Group();
                all.title = "全部";
                select(all, null, v, -1);
            }
        }));
        adapter.addFooterView(row("+", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null group asks for a name for a new group, while the g1 button passes the
                // existing group so that it can be renamed.
                activity.askGroupName(null);
            }
        }));
        groupList.setLayoutManager(new LinearLayoutManager(activity));
        groupList.setAdapter(adapter);
    }

    private TextView row(String text, View.OnClickListener onClick) {
        TextView row = new TextView(activity);
        // The padding is 16 density-independent pixels turned into pixels: at a density of 2.0 it
        // is 32 pixels on every side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        row.setOnClickListener(onClick);
        // The rows are children of the RecyclerView, so they take its layout params: full width,
        // with their own height.
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * The field is set before the drawer closes and before the listener is called, so a listener
     * that reads getSelectedGroup sees the new pick.
     */
    private void select(AllGroupResponse.Group group, RecyclerView.ViewHolder holder, View view, int position) {
        selectedGroup = group;
        closeDrawer();
        if (listener != null) {
            listener.onItemClick(holder, view, position);
        }
    }

    /**
     * Turns a stored group into the service's group shape, keeping its id string, its name and its
     * member count.
     */
    private static AllGroupResponse.Group toItem(Group group) {
        AllGroupResponse.Group item = new AllGroupResponse.Group();
        item.gid = group.getIdstr();
        item.title = group.getName();
        item.count = group.getMember_count();
        return item;
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // The same header offset as for row taps applies here. A tap on any child view other than
        // g1 or fy does nothing.
        Group group = groupAdapter.getItem(position - adapter.getHeaderCount());
        if (view.getId() == com.norvitix.emore.R.id.g1) {
            activity.askGroupName(group);
        } else if (view.getId() == com.norvitix.emore.R.id.fy) {
            activity.confirmDeleteGroup(group);
        }
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public AllGroupResponse.Group getSelectedGroup() {
        return selectedGroup;
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void setDrawerEnabled(boolean enabled) {
        // Disabling locks the drawer closed, so the user cannot swipe it open.
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * The group picked before the screen was last saved, else locationGroup.
     */
    public void restoreState(Bundle savedInstanceState, AllGroupResponse.Group locationGroup) {
        // A saved key wins even when its value is null, because saveState writes the field as it
        // stands. Only a missing bundle or a missing key falls back to locationGroup.
        selectedGroup = savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTED)
                ? (AllGroupResponse.Group) savedInstanceState.getSerializable(KEY_SELECTED) : locationGroup;
    }

    public void saveState(Bundle outState) {
        outState.putSerializable(KEY_SELECTED, selectedGroup);
    }

    /**
     * Lists groups given as the service's group teams, headers left out.
     */
    public void setGroups(List<ValueHolder<AllGroupResponse.Group>> groups) {
        // Header entries and empty values are skipped. Long.valueOf throws NumberFormatException
        // for a null or non-numeric gid, which ends the call before anything is shown.
        List<Group> list = new ArrayList<>();
        for (ValueHolder<AllGroupResponse.Group> holder : groups) {
            if (!holder.isHeader && holder.value != null) {
                Group group = new Group();
                group.setIdstr(holder.value.gid);
                group.setId(Long.valueOf(holder.value.gid));
                group.setName(holder.value.title);
                group.setMember_count(holder.value.count);
                list.add(group);
            }
        }
        showGroups(list);
    }

    /**
     * Lists the account's groups.
     */
    public void showGroups(List<Group> groups) {
        // The wrapper is the adapter the RecyclerView observes, so it is the one notified.
        groupAdapter.setData(groups);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks group as the one picked.
     */
    public void setSelectedGroup(Group group) {
        // A null group clears the pick.
        selectedGroup = group == null ? null : toItem(group);
    }
}
