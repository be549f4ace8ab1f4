/*
 * Lists direct-message conversations and starts loading them as soon as the view exists. Tapping a
 * row shows a one-option dialog that opens the chat with the sender. Tapping a child view opens
 * either the sender's profile or a preview of an image message. An options menu item opens the web
 * message page and reports the visit to the presenter. The unread count given to newInstance only
 * decides whether a notice toast appears.
 */
package com.norvitix.emore.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.OnItemClickListener;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.wrap.DirectMessageWrap;
import com.norvitix.emore.database.bean.DirectMessage;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.DirectMessageFragmentComponent;
import com.norvitix.emore.di.provider.DirectMessagePresenterModule;
import com.norvitix.emore.presenter.DirectMessageChatPresenter;
import com.norvitix.emore.presenter.DirectMessagePresenter;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.HttpActivity;
import com.norvitix.emore.ui.activity.UserInfoActivity;
import com.norvitix.emore.ui.adapter.DirectMessageAdapter;
import com.norvitix.emore.util.BitmapTinter;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.emore.helper.LinkRouter;
import com.norvitix.lib.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DirectMessageFragment extends SwipeRefreshListFragment<DirectMessageWrap, DirectMessagePresenter> implements OnItemClickListener {

    /**
     * The unread count is stored under "obj" and read only in onViewCreated.
     */
    public static DirectMessageFragment newInstance(int unread) {
        Bundle args = new Bundle();
        args.putInt("obj", unread);
        DirectMessageFragment fragment = new DirectMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {
        // The message is held in a final local so the dialog listener can still read it after this
        // method returns.
        final DirectMessage directMessage = dataHolder.getItem(position).directMessage;
        // The listener ignores which, so picking the single option opens the chat.
        // ChatFragment.newInstance builds a fragment only to borrow its argument bundle, which
        // DefaultFragmentActivity receives along with the class and the sender's screen name.
        DialogUtils.showListDialog(getActivity(), null,
                new String[]{getString(R.string.gd)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = DefaultFragmentActivity.newIntent(getActivity(), directMessage.getSender_screen_name(), ChatFragment.class,
                                ChatFragment.newInstance(directMessage.getSender_id()).getArguments());
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void onItemChildClick(View view, int position) {
        DirectMessageWrap directMessageWrap = dataHolder.getItem(position);
        DirectMessage directMessage = directMessageWrap.directMessage;
        if (view.getId() == R.id.fq) {
            startActivity(UserInfoActivity.newIntent(getActivity(), directMessage.getSender_id()));
        } else if (view.getId() == R.id.g8) {
            // The view type decides whether a tap on g8 opens a preview; for other types the tap
            // does nothing.
            int type = dataHolder.getItemViewType(position);
            // view types 4 and 3 are the image messages
            if (type == 4 || type == 3) {
                // The preview takes parallel one-element lists: the shown image url, the full url
                // from DirectMessageChatPresenter, and a scale type. Start index 0 is therefore
                // the only valid one.
                ArrayList<String> previewUrls = new ArrayList<>(1);
                previewUrls.add(directMessageWrap.showImageInfo.url);

                ArrayList<String> originalUrls = new ArrayList<>(1);
                originalUrls.add(DirectMessageChatPresenter.getImageUrl(directMessage));

                ArrayList<Integer> imageTypes = new ArrayList<>();
                // Long images are shown from the top (FIT_START) and others centred. The choice
                // travels as the ScaleType ordinal, not as the enum.
                imageTypes.add(BitmapTinter.isLongImage(directMessageWrap.realImageInfo.width,
                        directMessageWrap.realImageInfo.height)
                        ? ImageView.ScaleType.FIT_START.ordinal() : ImageView.ScaleType.FIT_CENTER.ordinal());

                List<ImageView> imageView = new ArrayList<>();
                // The cast requires g8 to be an ImageView; it is passed as the shared view for the
                // preview.
                imageView.add((ImageView) view);
                LinkRouter.openImagePreview(getActivity(), imageView, previewUrls, originalUrls, imageTypes, 0);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // The spinner is set by hand because no pull gesture started this first load.
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh();

        int unread = getArguments().getInt("obj");
        // The unread count only gates the toast; loading goes ahead either way.
        if (unread > 0) {
            ToastUtils.show(getActivity(), "由于微博限制，需要点击右上角进入网页版消未读红点", 1);
        }
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DirectMessageFragmentComponent.builder().setModule(new DirectMessagePresenterModule(this))
                .setComponent(appComponent).build().inject(this);
    }

    @Override
    protected int getMenuRes() {
        return R.menu.w;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle;
        if (item.getItemId() == R.id.qd) {
            startActivity(HttpActivity.newIntent(getActivity(), "https://m.weibo.cn/msg/notes"));
            // Besides opening the web page, the presenter is told that the message box was viewed.
            presenter.recordMsgboxView();
            handle = true;
        } else {
            // Any item other than qd goes to the base class, and its result is returned unchanged.
            handle = super.onOptionsItemSelected(item);
        }
        return handle;
    }

    @Override
    protected BaseRecyclerAdapter<DirectMessageWrap, ? extends BaseViewHolder> createAdapter() {
        return new DirectMessageAdapter(this);
    }



}
