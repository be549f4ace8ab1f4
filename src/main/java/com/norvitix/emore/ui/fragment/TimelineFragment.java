/*
 * Builds the messages tab: four fixed entry rows above a refreshable list of recent contacts.
 * setupComponent injects the presenter. loadData shows the spinner and starts a refresh, and the
 * presenter answers through appendContacts for the list and showUnreadMessage for the badges.
 * onResume asks again for the unread counts. The message-box count is kept in a field so its entry
 * can pass it on to DirectMessageFragment.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.RecentContactResponse;
import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.FragmentAtComponent;
import com.norvitix.emore.di.provider.FragmentAtModule;
import com.norvitix.emore.presenter.RecentContactPresenter;
import com.norvitix.emore.ui.activity.CommentsActivity;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.MentionActivity;
import com.norvitix.emore.ui.adapter.RecentContactAdapter;
import com.norvitix.emore.ui.view.RecentContactView;

import java.util.List;

/**
 * The messages tab: entries for the mentions, the comments, the likes and the message box, each
 * with its unread count, above the people the user has talked with; a tap on one opens the
 * conversation.
 */
public class TimelineFragment extends SwipeRefreshListFragment<RecentContactResponse.RecentContact, RecentContactPresenter>
        implements RecentContactView {

    /**
     * The last message-box count from showUnreadMessage; it is 0 until the first report and is
     * handed to DirectMessageFragment.newInstance when the entry is tapped.
     */
    private int msgbox;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timeline, container, false);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        FragmentAtComponent.builder()
                .setModule(new FragmentAtModule(this))
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        super.setupView(view, savedInstanceState);
        view.findViewById(R.id.timeline_mention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new android.content.Intent(getActivity(), MentionActivity.class));
            }
        });
        view.findViewById(R.id.timeline_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new android.content.Intent(getActivity(), CommentsActivity.class));
            }
        });
        view.findViewById(R.id.timeline_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The likes entry opens ListFragment inside DefaultFragmentActivity, with no
                // arguments, titled with the given label.
                startActivity(DefaultFragmentActivity.newIntent(getActivity(), "赞", ListFragment.class));
            }
        });
        view.findViewById(R.id.timeline_msgbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // msgbox is read at tap time, not when the listener is set, so the latest reported
                // count is passed; only the arguments of the new DirectMessageFragment are used,
                // not the instance.
                startActivity(DefaultFragmentActivity.newIntent(getActivity(), "私信", DirectMessageFragment.class,
                        DirectMessageFragment.newInstance(msgbox).getArguments()));
            }
        });
    }

    @Override
    protected BaseRecyclerAdapter<RecentContactResponse.RecentContact, ? extends BaseViewHolder> createAdapter() {
        return new RecentContactAdapter(this);
    }

    @Override
    protected void loadData() {
        // The spinner is turned on by hand because onRefresh is called directly here, not from a
        // pull gesture.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * The counts change while the lists are open, so they are read again on each return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the reload when no presenter has been injected yet.
        if (presenter != null) {
            presenter.loadUnread();
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        RecentContactResponse.RecentContact contact = dataHolder.getItem(position);
        // The chat is titled with the contact's screen name and opened for the contact's user id;
        // position is used as the data index with no header offset.
        startActivity(DefaultFragmentActivity.newIntent(getActivity(), contact.user.getScreen_name(), ChatFragment.class,
                ChatFragment.newInstance(contact.user.getId()).getArguments()));
    }

    @Override
    public void showUnreadMessage(UnReadMessage unReadMessage) {
        View view = getView();
        // A report that arrives when the fragment has no view is dropped, and msgbox keeps its old
        // value.
        if (view == null) {
            return;
        }
        msgbox = unReadMessage.getMsgbox();
        // The mention badge adds the mentions in statuses to the mentions in comments; 3 and 4
        // show 7.
        showCount(view, R.id.timeline_mention_count, unReadMessage.getMention_status() + unReadMessage.getMention_cmt());
        showCount(view, R.id.timeline_comment_count, unReadMessage.getCmt());
        showCount(view, R.id.timeline_like_count, unReadMessage.getAttitude());
        showCount(view, R.id.timeline_msgbox_count, msgbox);
    }

    /**
     * A badge shows a count above zero, 99 at most.
     */
    private static void showCount(View view, int id, int count) {
        TextView badge = (TextView) view.findViewById(id);
        // A count of 0 or below hides the badge, though its text is still set; 5 shows "5", and
        // 150 is capped to show "99".
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(String.valueOf(Math.min(count, 99)));
    }

    @Override
    public void appendContacts(List<RecentContactResponse.RecentContact> contactList, int headDuo) {
        // headDuo is passed to appendList unchanged.
        appendList(contactList, headDuo);
    }
}
