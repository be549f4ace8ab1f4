/*
 * Lists nearby points of interest found by the presenter's locating and returns the chosen one to
 * the calling activity. onViewCreated starts the presenter. If all four permissions are already
 * held it locates at once; otherwise it requests them with code 100. The grant callback re-checks
 * the full set before locating. A denial offers the app's system settings page. releaseResources
 * stops the presenter that onViewCreated started.
 */
package com.norvitix.emore.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.easypermissions.EasyPermissions;
import com.norvitix.easypermissions.PermissionCallbacks;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.response.AddressResponse;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.DaggerDialogInjectorComponent;
import com.norvitix.emore.di.provider.AddressPresenterModule;
import com.norvitix.emore.presenter.AddressPresenter;
import com.norvitix.emore.ui.adapter.AddressPoiAdapter;
import com.norvitix.emore.ui.view.RefreshableView;
import com.norvitix.emore.util.DialogUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class PoiSelectFragment extends SwipeRefreshListFragment<AddressResponse.Pois, AddressPresenter>
        implements PermissionCallbacks, RefreshableView<AddressResponse.Pois> {

    /**
     * All four must be held before locating starts, because hasPermissions is always checked
     * against the whole array.
     */
    private static final String[] permissions = new String[]{
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected BaseRecyclerAdapter<AddressResponse.Pois, ? extends BaseViewHolder> createAdapter() {
        return new AddressPoiAdapter(this);
    }

    private void requestLocation() {
        // The spinner is shown by hand because locating starts from code, not from a pull gesture.
        swipeRefreshLayout.setRefreshing(true);
        presenter.startLocating();
    }

    @Override
    public void onPermissionsPermanentlyDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request 100 is handled. A partial grant leaves the list idle, since every
        // permission is checked again.
        if (requestCode == 100) {
            if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
                requestLocation();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Runs for any request code. The positive button opens the app details settings; the
        // negative button only dismisses the dialog.
        DialogUtils.showTwoButtonDialog(getActivity(), getString(com.norvitix.emore.R.string.ct),
                "请开启程序需要的权限", getString(R.string.fo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI naming the app,
                        // built here from the activity's package name.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivityForResult(intent, 10);
                    }
                }, getString(R.string.ak), null);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerDialogInjectorComponent.builder().addressPresenterModule(new AddressPresenterModule(this))
                .appComponent(appComponent).build().inject(this);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {
        // The chosen item goes back under the "obj" extra with RESULT_OK, and the host activity is
        // finished, which closes the picker.
        AddressResponse.Pois addressLocation = dataHolder.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("obj", addressLocation);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    protected void releaseResources() {
        // Pairs with presenter.start() in onViewCreated.
        presenter.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Here the divider colour is resolved once, when the decoration is built.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(com.bilibili.magicasakura.utils.ThemeUtils.getColorById(getActivity(), com.norvitix.emore.R.color.by))
                .sizeResId(com.norvitix.emore.R.dimen.cs).build());
        // The presenter hears the locations from now until the view goes.
        presenter.start();
        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
            requestLocation();
        }else {
            EasyPermissions.requestPermissions(this, 100, this, permissions);
        }
    }
}
