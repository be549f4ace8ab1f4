/*
 * Lists the current user's friends in a letter-grouped list so one can be picked as a mention, and
 * returns the chosen screen name to the calling activity. The presenter loads the users and a map
 * from each letter to a list position. showSimpleUsers passes both to the list and the side letter
 * index, and touching a letter scrolls to the stored position. A user can be picked from the list
 * or through a search screen; either way the activity finishes with RESULT_OK and an intent
 * carrying the name.
 */
package com.norvitix.emore.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.wrap.SimpleUserWrapper;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.MentionSelectComponent;
import com.norvitix.emore.di.provider.VoiceModule;
import com.norvitix.emore.presenter.FriendSelectPresenter;
import com.norvitix.emore.ui.activity.search.SearchMentionUserActivity;
import com.norvitix.emore.ui.adapter.SimpleUserAdapter;
import com.norvitix.emore.ui.view.MentionSelectView;
import com.norvitix.emore.widget.recyclerview.state.ValueHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.norvitix.lib.widget.LetterIndexView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MentionSelectFragment extends BaseListFragment<ValueHolder<SimpleUserWrapper>, FriendSelectPresenter>
 implements MentionSelectView {

    /**
     * Maps an index letter to the list position where its group starts; null until the first
     * showSimpleUsers call.
     */
    private Map<String, Integer> letterIndexMap;

    @BindView(R.id.gv)
    LetterIndexView letterIndexView;

    Unbinder unbinder;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bt, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used when the search screen is started from the menu; its
        // result intent is passed through unchanged to this activity's caller.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {
        Intent intent = new Intent();
        // Positions include the list's header views
        ValueHolder<SimpleUserWrapper> holder = dataHolder.getItem(position - recyclerView.getAdapter().getHeaderCount());
        // Header rows only label a letter group, so tapping one selects nothing and the screen
        // stays open.
        if (!holder.isHeader) {
            // The pick is recorded in the presenter's selection history before the activity
            // closes.
            presenter.addSelectHistory(holder.value.simpleUser);
            // The caller reads the picked name from the mUsername extra.
            intent.putExtra("mUsername", holder.value.simpleUser.getScreen_name());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(com.bilibili.magicasakura.utils.ThemeUtils.getColorById(getActivity(), R.color.by))
                        .sizeResId(R.dimen.cs).build());
        letterIndexView.setOnTouchingLetterChangedListener(new LetterIndexView.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Touches that come before the data has loaded are ignored.
                if (letterIndexMap != null) {
                    Integer index = letterIndexMap.get(letter);
                    // Positions outside the current item count are skipped, so a map out of step
                    // with the list cannot scroll past its end.
                    if (index >= 0 && index < dataHolder.getItemCount()) {
                        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
                        // An offset of 0 puts the group's first row at the top of the list rather
                        // than merely bringing it into view.
                        llm.scrollToPositionWithOffset(index, 0);
                    }
                }

            }

            @Override
            public void onTouchEnded() {

            }
        });

        // Loading starts only after the divider and letter listener are set up, so the first
        // result finds both ready.
        presenter.start();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        MentionSelectComponent.builder().appComponent(appComponent).mentionModule(new VoiceModule(AccountManager.getInstance().getCurrentUid(), this))
                .build().inject(this);
    }

    @Override
    public void showSimpleUsers(List<ValueHolder<SimpleUserWrapper>> friends, Map<String, Integer> letterIndexMap) {
        // The map is stored together with the list so letter touches match the list just shown.
        setEntities(friends);
        this.letterIndexMap = letterIndexMap;

        // The index shows letters in the order of their first character code; for example "#" (35)
        // comes before "A" (65). Keys with the same first character keep their map order, because
        // Collections.sort is stable.
        List<String> letters = new ArrayList<>(letterIndexMap.keySet());
        Collections.sort(letters, new Comparator<String>() {
            public int compareFirstChar(String o1, String o2) {
                return o1.charAt(0) - o2.charAt(0);
            }

            @Override
            public int compare(String o1, String o2) {
                return compareFirstChar(o1, o2);
            }
        });
        letterIndexView.setLetters(letters);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.je) {
            // Reload asks the presenter to fetch the friend list again.
            presenter.reload();
            result = true;
        } else if (item.getItemId() == R.id.kn) {
            // The search screen's result returns through onActivityResult with request code 100.
            startActivityForResult(new Intent(getActivity(), SearchMentionUserActivity.class), 100);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected BaseRecyclerAdapter<ValueHolder<SimpleUserWrapper>, ? extends BaseViewHolder> createAdapter() {
        // The adapter is given this fragment, which receives item taps through onItemClick.
        return new SimpleUserAdapter(this);
    }

    @Override
    protected int getMenuRes() {
        return R.menu.h;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
