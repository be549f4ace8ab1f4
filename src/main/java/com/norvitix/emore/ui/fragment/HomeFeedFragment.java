package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.bean.response.AllGroupResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.presenter.DrawerHelper;
import com.norvitix.emore.presenter.GroupTimelineSyncPresenter;
import com.norvitix.emore.presenter.HomeTimelinePresenter;
import com.norvitix.emore.presenter.StatusListPresenter;
import com.norvitix.emore.ui.callback.Refreshable;
import com.norvitix.emore.ui.callback.ScrollToTop;
import com.norvitix.emore.ui.callback.TabClickInterceptHandler;
import com.norvitix.emore.ui.fragment.visibility.StatusBaseFragment;
import com.norvitix.emore.util.event.EventBusImpl;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The home page: the timeline of the people followed, or of the group picked in the main screen's
 * drawer. A new pick ("event_change_group") starts the picked timeline afresh.
 */
public class HomeFeedFragment extends StatusBaseFragment<StatusListPresenter>
        implements Refreshable, ScrollToTop, TabClickInterceptHandler {

    /**
     * The screen holding the page, whose drawer holds the group picked.
     */
    public interface Listener {
        DrawerHelper getDrawerHelper();
    }

    private AppComponent appComponent;
    private Observable<AllGroupResponse.Group> groupChanges;
    private Disposable groupSubscription;
    /**
     * Whether the timeline has been fetched since its stored statuses were shown.
     */
    private boolean fetched;

    @Override
    protected void setupComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        AllGroupResponse.Group group = null;
        if (getActivity() instanceof Listener && ((Listener) getActivity()).getDrawerHelper() != null) {
            group = ((Listener) getActivity()).getDrawerHelper().getSelectedGroup();
        }
        presenter = createPresenter(group);
    }

    /**
     * The timeline of group, or the home timeline for no group or one without gid.
     */
    private StatusListPresenter createPresenter(AllGroupResponse.Group group) {
        AppComponent c = appComponent;
        if (group == null || group.gid == null) {
            return new HomeTimelinePresenter(c.context(), this, c.statusApi(), c.statusRepository(),
                    c.attitudeApi(), c.unReadMessageRepository(), c.userApi(), c.userRepository(),
                    c.keymapRepository());
        }
        return new GroupTimelineSyncPresenter(c.context(), group.gid, this, c.statusApi(),
                c.statusRepository(), c.attitudeApi(), c.unReadMessageRepository(), c.userApi(),
                c.userRepository(), c.keymapRepository());
    }

    @Override
    protected void loadData() {
        super.loadData();
        groupChanges = EventBusImpl.getInstance().observe("event_change_group");
        groupSubscription = groupChanges.subscribe(new Consumer<AllGroupResponse.Group>() {
            @Override
            public void accept(AllGroupResponse.Group group) {
                showGroup(group);
            }
        });
    }

    private void showGroup(AllGroupResponse.Group group) {
        presenter.stop();
        presenter = createPresenter(group);
        showList(null);
        fetched = false;
        presenter.start();
    }

    /**
     * The presenter shows the statuses it stored first; the newest are fetched once they are
     * shown, so that the fetch starts from them.
     */
    @Override
    public void showList(List<StatusWrap> list) {
        super.showList(list);
        if (!fetched) {
            fetched = true;
            swipeRefreshLayout.setRefreshing(true);
            presenter.refresh(false);
        }
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        if (groupChanges != null) {
            groupSubscription.dispose();
            EventBusImpl.getInstance().unregister("event_change_group", groupChanges);
            groupChanges = null;
        }
    }

    /**
     * A load of the newest statuses has ended.
     */
    @Override
    public void hideLoading() {
        onRefreshFinished();
    }

    @Override
    public void refreshCurrentPage(int tabIndex) {
        swipeRefreshLayout.setRefreshing(true);
        presenter.refresh(true);
    }

    @Override
    public void scrollCurrentToTop(int tabIndex) {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onTabClickIntercepted(int tabId) {
        scrollCurrentToTop(tabId);
    }
}
