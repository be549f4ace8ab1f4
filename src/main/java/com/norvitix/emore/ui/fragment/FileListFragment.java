/*
 * Lists the subfolders of the folder path passed to newInstance. createAdapter reads that argument
 * and lists and sorts the directories once into a plain text-row adapter. createView gives the
 * list an opaque background, and a tap passes the chosen folder to the host activity through
 * FileSelectListener.
 */
package com.norvitix.emore.ui.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The folders inside one folder, by name, for FileTreeActivity: a tap on one hands it to the
 * activity, which opens its listing in turn.
 */
public class FileListFragment extends BaseListFragment<File, Object> {

    /**
     * The host activity must implement this, since onItemClick casts getActivity() to it.
     */
    public interface FileSelectListener {
        void onFileSelected(File file);
    }

    public static FileListFragment newInstance(String path) {
        FileListFragment fragment = new FileListFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createView(inflater, container, savedInstanceState);
        // Listings are stacked in one container, so each covers the one below.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        // With no windowBackground in the theme the id is 0, and setBackgroundResource(0) leaves
        // the view without a background.
        view.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        return view;
    }

    @Override
    protected BaseRecyclerAdapter<File, ? extends BaseViewHolder> createAdapter() {
        // listFiles returns null when the path is not a folder or cannot be read, so that case
        // gives an empty list rather than an error.
        File[] dirs = new File(getArguments().getString("path")).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        List<File> list = new ArrayList<>();
        if (dirs != null) {
            // File ordering compares whole paths, which here differ only by name. On Unix-like
            // systems the comparison is case-sensitive, so Music, Download and app sort as
            // Download, Music, app.
            Arrays.sort(dirs);
            list.addAll(Arrays.asList(dirs));
        }
        return new BaseRecyclerAdapter<File, BaseViewHolder>(this, list) {
            @Override
            protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                return BaseViewHolder.create(context, parent, android.R.layout.simple_list_item_1);
            }

            @Override
            public void onBindItem(BaseViewHolder holder, File item, int position) {
                holder.setText(android.R.id.text1, item.getName());
            }
        };
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        ((FileSelectListener) getActivity()).onFileSelected(dataHolder.getItem(position));
    }
}
