/*
 * Runs one direct-message conversation between the signed-in user and the user whose id is in the
 * arguments. setupView wires the pull-to-refresh list, the text send button and the image picker,
 * registers an observer from the presenter on the adapter, then starts the presenter. The
 * presenter pushes changes back through the TimelineView methods, each of which swaps the
 * adapter's data before notifying; onResume and onPause forward to the presenter, and
 * releaseResources stops it when the view is destroyed.
 */
package com.norvitix.emore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvitix.adapter.OnItemClickListener;
import com.norvitix.emore.R;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.bean.wrap.DirectMessageWrap;
import com.norvitix.emore.database.bean.DirectMessage;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.ChatFragmentComponent;
import com.norvitix.emore.di.provider.TimelineModule;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.emore.presenter.DirectMessageChatPresenter;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.adapter.DirectMessageAdapter;
import com.norvitix.emore.ui.view.TimelineView;
import com.norvitix.lib.toast.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;

/**
 * One conversation, oldest message first: a pull at the top loads older messages, new ones come
 * in while the page shows. The bar at the bottom sends text or a picture; the menu blocks the
 * other user. A message that failed to send is sent again by a tap on its mark.
 */
public class ChatFragment extends BaseFragment<DirectMessageChatPresenter> implements TimelineView,
        OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int PICK_IMAGES = 10;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DirectMessageAdapter adapter;
    private EditText input;

    /**
     * The conversation with the user uid.
     */
    public static ChatFragment newInstance(long uid) {
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read from the arguments on each call, so the fragment must have been made by newInstance, or
     * getArguments returns null.
     */
    private long otherUid() {
        return getArguments().getLong("uid");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // The presenter calls the other user "self" and the signed-in one "recipient".
        ChatFragmentComponent.builder()
                .setModule(new TimelineModule(otherUid(), AccountManager.getInstance().getCurrentUid(), this))
                .setAppComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called and the block item never appears.
        setHasOptionsMenu(true);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.chat_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.chat_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DirectMessageAdapter(this);
        adapter.setOnItemClickListener((OnItemClickListener) this);
        // Registered before setAdapter, so the presenter's observer sees the change notifications
        // sent by the methods below.
        adapter.registerAdapterDataObserver(presenter.createAdapterObserver());
        recyclerView.setAdapter(adapter);
        input = (EditText) view.findViewById(R.id.chat_input);
        view.findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only whitespace sends nothing and the field keeps its text.
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    presenter.sendTextMessage(text);
                    input.setText(null);
                }
            }
        });
        view.findViewById(R.id.chat_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker for images only with at most nine picks; its result comes back
                // to onActivityResult under PICK_IMAGES.
                Matisse.from(ChatFragment.this)
                        .choose(MimeType.ofImage(), false)
                        .maxSelectable(9)
                        .forResult(PICK_IMAGES);
            }
        });
        // Started after the adapter and its observer exist, so whatever the presenter sends
        // through the view methods finds them set.
        presenter.start();
        // The first page of the conversation.
        presenter.resendFailedMessages();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, with a result code other than RESULT_OK, sends nothing.
        if (requestCode == PICK_IMAGES && resultCode == android.app.Activity.RESULT_OK) {
            // The picker names the files of the pictures picked.
            ArrayList<String> paths = new ArrayList<>(Matisse.obtainPathResult(data));
            // The paths are copied into an ArrayList for the presenter, together with the value
            // Matisse.obtainOriginalState reads from the same result.
            presenter.sendImageMessages(paths, Matisse.obtainOriginalState(data));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        // The presenter is told before the base class pauses, the reverse of onResume, where it is
        // told after.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void releaseResources() {
        presenter.stop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, android.view.MenuInflater inflater) {
        // Added in code with the R.id.chat_block id that onOptionsItemSelected checks.
        menu.add(0, R.id.chat_block, 0, "屏蔽");
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.chat_block) {
            presenter.blockUser(otherUid());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Older messages.
     */
    @Override
    public void onRefresh() {
        // Called by the pull gesture of swipeRefreshLayout; setLoadMoreEnable or onLoadMoreError
        // stops the spinner afterwards.
        presenter.resume();
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // The message under the tapped child view; the view's id picks the action below.
        DirectMessageWrap wrap = adapter.getItem(position);
        if (view.getId() == R.id.fq) {
            startActivity(UserInfoActivity.newIntent(getActivity(), wrap.directMessage.getSender_id()));
        } else if (view.getId() == R.id.g3) {
            presenter.resendMessage(wrap.directMessage, position);
        } else if (view.getId() == R.id.g8 && wrap.realImageInfo != null) {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(wrap.showImageInfo.url);
            ArrayList<String> originals = new ArrayList<>();
            originals.add(DirectMessageChatPresenter.getImageUrl(wrap.directMessage));
            ArrayList<Integer> scaleTypes = new ArrayList<>();
            scaleTypes.add(ImageView.ScaleType.FIT_CENTER.ordinal());
            List<ImageView> views = new ArrayList<>();
            views.add((ImageView) view);
            LinkRouter.openImagePreview(getActivity(), views, urls, originals, scaleTypes, 0);
        }
    }

    @Override
    public void setMessages(List<DirectMessageWrap> messages) {
        adapter.setData(messages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeInserted(List<DirectMessageWrap> messages, int position, int count) {
        adapter.setData(messages);
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void notifyItemChanged(List<DirectMessageWrap> messages, int position) {
        adapter.setData(messages);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void notifyItemRemoved(List<DirectMessageWrap> messages, int position) {
        adapter.setData(messages);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onMessagesAdded(int count) {
        // Scrolls to the last row whatever count is.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void setTimeLabels(ArrayMap<String, DirectMessage> timeLabels) {
        adapter.setMessageMap(timeLabels);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        // Stops the spinner of a finished pull and, when enable is false, turns the pull off so no
        // further older pages are asked for.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(enable);
    }

    @Override
    public void onLoadMoreError() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void moveToPosition(int position) {
        // Puts the row at the very top of the list, unlike scrollToPosition below, which only
        // scrolls until the row is visible.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void showDialogLoading(boolean loading, int message) {
        setLoading(loading);
    }

    @Override
    public void onBlockSuccess() {
        ToastUtils.show(getActivity(), "已屏蔽");
    }
}
