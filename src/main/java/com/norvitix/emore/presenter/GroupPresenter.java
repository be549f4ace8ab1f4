/*
 * Manages the user's groups. It fetches them from GroupApi, copies each change into the local
 * GroupDataSource cache, and keeps the in-memory groups list and GroupView2 in step. refresh
 * replaces groups completely, and the cache is cleared and filled again. createGroup, renameGroup
 * and deleteGroup each call the API and write the cache in a doOnNext before the switch to the
 * main scheduler. Each then patches one item of groups and tells the view about that position
 * only. Create and delete also post an event on EventBusImpl. loadMore does nothing, because all
 * groups arrive in a single response.
 */
package com.norvitix.emore.presenter;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.GroupResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.datasource.GroupDataSource;
import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.database.bean.Group;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.ui.view.GroupView2;
import com.norvitix.emore.util.event.EventBusImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupPresenter extends BasePresenter implements AddressContract {

    private GroupApi groupApi;
    private GroupDataSource groupCache;
    private GroupView2 view;
    /**
     * Starts as an empty list. refresh swaps in the list from the response, and later creates and
     * deletes change whichever list is held at that time.
     */
    private List<Group> groups = new ArrayList<Group>();

    public GroupPresenter(GroupApi groupApi, GroupDataSource groupCache, GroupView2 groupView) {
        this.groupApi = groupApi;
        this.groupCache = groupCache;
        this.view = groupView;
    }

    public void onCreate() {}

    public void onResume() {}

    @Override
    public void loadMore() {}

    @Override
    public void refresh() {
        // fetchGroups has already applied IoScheduler, so only the switch to the main scheduler is
        // added here.
        addDisposable(fetchGroups()
                .compose(MainScheduler.<List<Group>>get())
                .doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                view.onRefreshFinished();
            }
        })
                .subscribeWith(new ErrorMessages<List<Group>>(view) {

            // The response list is taken as it is, not copied. groups becomes the same object that
            // was written to the cache.
            public void onGroupsLoaded(List<Group> group) {
                groups = group;
                GroupPresenter.this.view.showList(groups);
            }

            @Override
            public void onNext(List<Group> o){
                onGroupsLoaded(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }

    /**
     * Maps the response to its lists field. Clearing before insertAll leaves the cache holding
     * exactly the groups of the latest fetch.
     */
    private Observable<List<Group>> fetchGroups() {
        return groupApi.getGroups().compose(IoScheduler.<GroupResponse>get()).map(new Function<GroupResponse, List<Group>>() {
            @Override
            public List<Group> apply(GroupResponse groupResponse) throws Exception {
                return groupResponse.lists;
            }
        }).doOnNext(new Consumer<List<Group>>() {
            @Override
            public void accept(List<Group> groupList) throws Exception {
                groupCache.clear();
                groupCache.insertAll(groupList);
            }
        });
    }

    public void createGroup(String name) {
        // The cache insert sits in doOnNext before MainScheduler, so it happens before the
        // subscriber updates the list and the view.
        addDisposable(groupApi.createGroup(name)
                .compose(IoScheduler.<Group>get())
                .doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        groupCache.insert(group);
                    }
                })
                .compose(MainScheduler.<Group>get())
                .subscribeWith(new ErrorMessages<Group>(view) {
            
            // The new group goes at the end, and only that position is reported. With 3 groups it
            // becomes index 3, so showListRange gets start 3 and count 1.
            public void onCreated(Group group) {
                groups.add(group);
                GroupPresenter.this.view.showListRange(groups, groups.size() -1, 1);
                EventBusImpl.getInstance().post("event_group_create", group);
            }

            @Override
            public void onNext(Group o) {
                onCreated(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }

    /**
     * id and name are final because the anonymous subscriber below reads them.
     */
    public void renameGroup(final Long id, final String name) {
        addDisposable(groupApi.updateGroup(id, name)
                .compose(IoScheduler.<Group>get())
                .doOnNext(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        groupCache.insert(group);
                    }
                })
                .compose(MainScheduler.<Group>get())
                .subscribeWith(new ErrorMessages<Group>(view) {
            
            // The local entry is found by id and given the name that was passed in, not the name
            // from the returned group. The loop stops at the first match and reports that index.
            // With no match the list is left unchanged, but the hint is still shown.
            public void onRenamed(Group group) {
                for (int i = 0; i < groups.size(); i++) {
                    Group g = groups.get(i);
                    if (g.getId().equals(id)) {
                        g.setName(name);
                        GroupPresenter.this.view.notifyItemChanged(groups, i);
                        break;
                    }
                }
                GroupPresenter.this.view.showHint("修改成功");
            }

            @Override
            public void onNext(Group o) {
                onRenamed(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }

    /**
     * The cache entry is removed by getIdstr, while the API call and the list lookup use getId.
     */
    public void deleteGroup(final Group group) {
        addDisposable(groupApi.destroyGroup(group.getId())
                .compose(IoScheduler.<WeiboResponse>get())
                .doOnNext(new Consumer<WeiboResponse>() {
                    @Override
                    public void accept(WeiboResponse weiboResponse) throws Exception {
                        groupCache.delete(group.getIdstr());
                    }
                })
                .compose(MainScheduler.<WeiboResponse>get())
                .subscribeWith(new ErrorMessages<WeiboResponse>(view) {
                    
            // Uses an Iterator so the item can be removed while walking the list. i counts the
            // positions passed before the match, so notifyItemRemoved gets the index the item had.
            // Removing the third group reports index 2. The delete event is posted even if no
            // match was found.
            public void onDeleted(WeiboResponse response) {
                int i = 0;
                Iterator iterator = groups.iterator();
                while (iterator.hasNext()) {
                    Group g = (Group) iterator.next();
                    if (g.getId().equals(group.getId())) {
                        iterator.remove();
                        GroupPresenter.this.view.notifyItemRemoved(groups, i);
                        break;
                    }
                    i++;
                }
                EventBusImpl.getInstance().post("event_group_delete", group);
            }

            @Override
            protected void onFailure(Throwable e) {

            }

            @Override
            public void onNext(WeiboResponse o) {
                onDeleted(o);
            }
        }));
    }

}
