/*
 * Shows a swipe-refreshable list of cards, and loads it only once location and storage permissions
 * are held. After injection, view creation adds dividers, starts the presenter and runs
 * checkPermissionsAndLoad. That method, also used by every swipe, either loads at once or requests
 * the permissions under code 100 and leaves the load to onPermissionsGranted. releaseResources
 * stops the presenter, pairing with the start in onViewCreated, and tapping a card opens its
 * scheme link.
 */
package com.norvitix.emore.ui.fragment.cards;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.easypermissions.EasyPermissions;
import com.norvitix.easypermissions.PermissionCallbacks;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.ListFragmentComponent;
import com.norvitix.emore.di.provider.TopicModule;
import com.norvitix.emore.presenter.NearbyCardPresenter;
import com.norvitix.emore.ui.adapter.CardAdapter;
import com.norvitix.emore.ui.fragment.SwipeRefreshListFragment;
import com.norvitix.emore.ui.view.CardListView;
import com.norvitix.emore.helper.AppUtils;
import com.norvitix.emore.helper.LinkRouter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class CardListFragment extends SwipeRefreshListFragment<Card, NearbyCardPresenter> implements PermissionCallbacks, CardListView{

    /**
     * All four must be held before any load starts, and both checkPermissionsAndLoad and
     * onPermissionsGranted test the whole array.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @Override
    protected void setupComponent(AppComponent appComponent) {
        ListFragmentComponent.builder()
                .appComponent(appComponent)
                .listModule(new TopicModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(ThemeUtils.getColorById(getActivity(), R.color.by))
                .sizeResId(R.dimen.cs).build());
        // The presenter hears the locations from here on, until the view goes.
        presenter.start();
        checkPermissionsAndLoad();
    }

    @Override
    protected void releaseResources() {
        presenter.stop();
    }

    @Override
    public void onRefresh() {
        checkPermissionsAndLoad();
    }

    private void checkPermissionsAndLoad() {
        // When everything is already held the load runs directly; otherwise nothing loads until a
        // permission callback runs.
        if (com.norvitix.easypermissions.EasyPermissions.hasPermissions(getActivity(), permissions)) {
            startLoading();
        } else {
            // Request code 100 must match the check in onPermissionsGranted, or a grant would
            // never start loading.
            com.norvitix.easypermissions.EasyPermissions.requestPermissions(this, 100, this, permissions);
        }
    }

    private void startLoading() {
        // The spinner is turned on here so that a load started from view creation or from a grant
        // shows progress, not only one started by a swipe.
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
    }

    @Override
    protected BaseRecyclerAdapter<Card, ? extends BaseViewHolder> createAdapter() {
        // Cards use title_sub as their title and pic as their image.
        return new CardAdapter(this) {
            @Override
            protected String getTitle(Card card) {
                return card.title_sub;
            }

            @Override
            protected String getImageUrl(Card card) {
                return card.pic;
            }
        };
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The granted callback can report only part of the requested set, so the full array is
        // checked again, and a partial grant leaves the list unloaded.
        if (requestCode == 100 && EasyPermissions.hasPermissions(getActivity(), permissions)) {
            startLoading();
        }
    }

    /**
     * A plain denial does nothing, so the list stays unloaded until the next swipe asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsPermanentlyDenied(int requestCode, List<String> perms) {
        // Asking again cannot help after a permanent denial, so a dialog is shown instead of
        // another request.
        AppUtils.showPermissionDialog(getActivity(), null);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        Card card = dataHolder.getItem(position);
        LinkRouter.openUriString(getActivity(), card.scheme);
    }
}
