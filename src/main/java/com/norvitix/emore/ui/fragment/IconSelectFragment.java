/*
 * Offers the app's launcher entry points as a list and lets a tap choose which one is active.
 * createAdapter queries them once, and rows show icon and label with a marker on enabled ones.
 * onItemClick rewrites every entry's enabled state through PackageManager and then redraws.
 */
package com.norvitix.emore.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;

import java.util.List;

/**
 * The launcher icons the app declares (its launcher screen and aliases of it): the one tapped
 * becomes the only one the launcher shows.
 */
public class IconSelectFragment extends BaseListFragment<ResolveInfo, Object> {

    @Override
    @SuppressWarnings("deprecation")
    protected BaseRecyclerAdapter<ResolveInfo, ? extends BaseViewHolder> createAdapter() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(getActivity().getPackageName());
        // Disabled entries must be included; otherwise an alias switched off earlier would drop
        // out of the list and could never be picked again.
        List<ResolveInfo> icons = getActivity().getPackageManager()
                .queryIntentActivities(launcher, PackageManager.GET_DISABLED_COMPONENTS);
        return new BaseRecyclerAdapter<ResolveInfo, BaseViewHolder>(this, icons) {
            @Override
            protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                return BaseViewHolder.create(context, parent, android.R.layout.activity_list_item);
            }

            @Override
            public void onBindItem(BaseViewHolder holder, ResolveInfo item, int position) {
                PackageManager pm = context.getPackageManager();
                ((ImageView) holder.getView(android.R.id.icon)).setImageDrawable(item.loadIcon(pm));
                holder.setText(android.R.id.text1, item.loadLabel(pm) + (isEnabled(item) ? " (使用中)" : ""));
            }
        };
    }

    private boolean isEnabled(ResolveInfo icon) {
        int state = getActivity().getPackageManager().getComponentEnabledSetting(component(icon));
        // && binds tighter than ||, so an explicit ENABLED setting wins and DEFAULT falls back to
        // the manifest flag. An alias declared disabled therefore reads as disabled until a tap
        // sets it ENABLED.
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && icon.activityInfo.enabled;
    }

    private static ComponentName component(ResolveInfo icon) {
        return new ComponentName(icon.activityInfo.packageName, icon.activityInfo.name);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        PackageManager pm = getActivity().getPackageManager();
        for (int i = 0; i < dataHolder.getItemCount(); i++) {
            // Every listed entry is written, the tapped one ENABLED and the rest DISABLED;
            // DONT_KILL_APP keeps the process running while its own components change.
            pm.setComponentEnabledSetting(component(dataHolder.getItem(i)), i == position
                    ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        // The entries are not queried again; only the rows are rebound, so the markers follow the
        // new settings.
        dataHolder.notifyDataSetChanged();
    }
}
