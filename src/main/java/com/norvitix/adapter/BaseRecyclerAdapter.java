package com.norvitix.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter over a list of items. Subclasses create holders in onCreateHolder and bind
 * each item in onBindItem. A click on a whole item goes to onItemClickListener2, a long press to
 * the long-click listener; clicks on views inside an item are wired by the subclass in
 * onHolderCreated.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What images load for: the fragment, activity or context the adapter was made with. */
    protected final Object host;
    protected final Context context;
    protected final LayoutInflater inflater;
    protected OnItemClickListener onItemClickListener;
    protected OnItemClickListener2 onItemClickListener2;
    protected OnItemLongClickListener onItemLongClickListener;

    private ArrayList<T> entities = new ArrayList<>();

    /**
     * host is a support Fragment, an Activity or a Context.
     */
    public BaseRecyclerAdapter(Object host) {
        this(host, null);
    }

    public BaseRecyclerAdapter(Object host, List<T> items) {
        this.host = host;
        this.context = host instanceof Fragment ? ((Fragment) host).getActivity()
                : host instanceof View ? ((View) host).getContext() : (Context) host;
        this.inflater = LayoutInflater.from(context);
        if (items != null) {
            entities.addAll(items);
        }
    }

    /**
     * The adapter's own list: changes to it show after a notify call.
     */
    public List<T> getEntities() {
        return entities;
    }

    /**
     * Replaces the items; null empties the list. The caller notifies the change.
     */
    public void setData(List<T> items) {
        entities = new ArrayList<>();
        if (items != null) {
            entities.addAll(items);
        }
    }

    public T getItem(int position) {
        return entities.get(position);
    }

    public boolean removeItem(T item) {
        return entities.remove(item);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.onItemClickListener2 = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    protected View inflateView(ViewGroup parent, int layoutRes) {
        return inflater.inflate(layoutRes, parent, false);
    }

    protected abstract VH onCreateHolder(ViewGroup parent, int viewType);

    /**
     * Called once for each new holder, after item clicks are wired, for the subclass to wire
     * clicks on the views inside the item.
     */
    public void onHolderCreated(VH holder, View itemView, int viewType) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH holder = onCreateHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener2 != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener2.onItemClick(holder, v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(holder, v, position);
            }
        });
        onHolderCreated(holder, holder.itemView, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindItem(holder, getItem(position), position);
    }

    public void onBindItem(BaseViewHolder holder, T item, int position) {
    }
}
