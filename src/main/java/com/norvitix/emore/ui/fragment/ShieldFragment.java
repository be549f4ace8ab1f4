/*
 * Shows the account's block list as cards, using the shared card-list base. The constructor fixes
 * its arguments. The options menu adds one item that asks the presenter to unblock everyone. The
 * adapter titles each card with the blocked user's screen name, takes its image from the large
 * avatar, and hides one view in each row.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.ui.adapter.CardAdapter;
import com.norvitix.emore.ui.fragment.follow.BaseCardListFragment;

/**
 * The blacklist: the people this account blocks, a card each; the menu lifts every block.
 */
public class ShieldFragment extends BaseCardListFragment {

    private static final int MENU_UNBLOCK_ALL = 1;

    /**
     * The arguments are set in the constructor rather than in a factory, so every instance,
     * including one Android recreates through this constructor, loads the same fixed id and type.
     */
    public ShieldFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "231093_-_selfblocked");
        bundle.putInt("type", 1);
        setArguments(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected void setupMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_UNBLOCK_ALL, Menu.NONE, "清空");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the added unblock item is handled here; every other item goes to the superclass.
        if (item.getItemId() == MENU_UNBLOCK_ALL) {
            presenter.unblockAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected BaseRecyclerAdapter<Card, ? extends BaseViewHolder> createAdapter() {
        return new CardAdapter(this) {
            @Override
            protected String getTitle(Card card) {
                // A card without a user gets a null title and a null image url, never an empty
                // string.
                return card.user != null ? card.user.getScreen_name() : null;
            }

            @Override
            protected String getImageUrl(Card card) {
                return card.user != null ? card.user.getAvatar_large() : null;
            }

            @Override
            public void onBindItem(BaseViewHolder holder, Card item, int position) {
                super.onBindItem(holder, item, position);
                // This runs after super.onBindItem, so hiding R.id.o4 is the last visibility set
                // on the row.
                holder.setVisible(R.id.o4, false);
            }
        };
    }
}
