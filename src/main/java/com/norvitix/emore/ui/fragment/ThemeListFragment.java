/*
 * Shows the selectable theme colours and applies the one the user picks through ThemeManager.
 * createAdapter builds a fixed list plus a custom-colour entry and marks the current theme.
 * Tapping a type-1 item selects it at once. Tapping a type-2 item opens ColorPickerActivity, and
 * its result updates that entry's colour and selects it.
 */
package com.norvitix.emore.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.ThemeItem;
import com.norvitix.emore.presenter.AccountActions;
import com.norvitix.emore.ui.activity.ColorPickerActivity;
import com.norvitix.emore.ui.adapter.ThemeAdapter;
import com.norvitix.emore.helper.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class ThemeListFragment extends BaseListFragment<ThemeItem, AccountActions> {

    @Override
    protected BaseRecyclerAdapter<ThemeItem, ? extends BaseViewHolder> createAdapter() {
        // The sixteen fixed entries come first, so the custom entry appended after them sits at
        // index 16.
        List<ThemeItem> themeItems = new ArrayList<>();
        themeItems.add(new ThemeItem(getResources().getColor(R.color.gb), 0));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.ew), 1));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.ae), 2));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.cw), 3));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.h_), 4));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.fc), 5));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.cz), 6));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.h1), "(Android6.0以下部分手机不会沉浸式)", 7));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.ac), "普通黑", 9));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.ah), 10));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.aq), 11));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.bd), 12));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.et), 13));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.fx), 14));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.b5), 17));
        themeItems.add(new ThemeItem(getResources().getColor(R.color.a), "A屏黑",  15));

        int customThemeColor = ThemeManager.getCustomThemeColor(getActivity(), 0);
        themeItems.add(new ThemeItem(customThemeColor, "自定义颜色", 2, 8));

        // Only the first item whose theme equals the saved index is marked; if none matches,
        // nothing starts selected.
        int theme = ThemeManager.getInstance().getThemeIndex();
        for (ThemeItem themeItem : themeItems) {
            if (themeItem.theme == theme) {
                themeItem.isSelect = true;
                break;
            }
        }

        return new ThemeAdapter(this, themeItems);
    }

    // item type 2 is the custom colour entry
    private int findCustomColorPosition() {
        // Returns the index of the first type-2 item, or -1 when there is none.
        int position = -1;
        for (int i = 0; i < dataHolder.getItemCount(); i++) {
            if (dataHolder.getItem(i).type == 2) {
                position = i;
                break;
            }
        }

        return position;
    }

    private void selectTheme(int position) {

        // Every item is cleared before one is marked, so at most one stays selected. The second
        // loop then finds that item and saves its theme index through ThemeManager.
        List<ThemeItem> themeItens = dataHolder.getEntities();

        for (ThemeItem themeItem : themeItens) {
            themeItem.isSelect = false;
        }

        dataHolder.getItem(position).isSelect = true;

        dataHolder.notifyDataSetChanged();

        for (int i = 0; i < dataHolder.getEntities().size(); i++) {
            ThemeItem themeItem = dataHolder.getItem(i);
            if (themeItem.isSelect) {
                ThemeManager.getInstance().setThemeIndex(getActivity(), themeItem.theme);
                break;
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {
        ThemeItem themeItem = dataHolder.getItem(position);

        // Items of any other type ignore the tap.
        if (themeItem.type == 1) {
            selectTheme(position);
        }else if (themeItem.type == 2) {
            Intent intent = new Intent(getActivity(), ColorPickerActivity.class);
            // Request code 100 is matched again in onActivityResult.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Missing extras fall back to 0, 0 and mode 1. The custom theme is saved before the
            // list entry is touched.
            int themeColor =  data.getIntExtra("theme_color", 0);
            int accentColor =  data.getIntExtra("accent_color", 0);
            int themeColorMode =  data.getIntExtra("theme_color_mode", 1);
            ThemeManager.getInstance().saveCustomTheme(getActivity(), themeColor, accentColor, themeColorMode);
            int position = findCustomColorPosition();
            // Only positions above 0 update the entry's colour and selection; the custom theme
            // saved above stays saved either way.
            if (position > 0) {
                dataHolder.getItem(position).color = themeColor;
                selectTheme(position);
            }
        }
    }
}
