/*
 * Feeds a list of folders to a list view, one single-line row per folder showing its name and
 * picture count.
 */
package com.norvitix.imageselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvitix.imageselector.model.Folder;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders the picker can show, each as its name and count of pictures.
 */
public class FolderAdapter extends BaseAdapter {

    private List<Folder> folders = new ArrayList<>();

    /**
     * Keeps the given list itself, not a copy, and sends no change notification.
     */
    public void setFolders(List<Folder> folders) {
        this.folders = folders;
    }

    public Folder getFolder(int position) {
        return folders.get(position);
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow order, not the folder.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's simple_list_item_1 layout has a TextView as its root, which is why
            // the recycled view is cast straight to TextView below.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        Folder folder = getFolder(position);
        ((TextView) convertView).setText(folder.name + " (" + folder.count + ")");
        return convertView;
    }
}
