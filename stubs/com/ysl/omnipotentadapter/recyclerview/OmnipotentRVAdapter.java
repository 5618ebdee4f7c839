// Stand-in for the omnipotentadapter library (com.ysl.omnipotentadapter). Here it is the base of
// the app's list adapters: it keeps the item list (the list given to the constructor, not a copy),
// inflates the given row layout into an OmnipotentRVHolder, hands each row to onBindData, and has
// the list edits (refresh, addAll, add, remove, modify, clear) that redraw the rows.
package com.ysl.omnipotentadapter.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ysl.omnipotentadapter.helper.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T, one row layout per view type.
 */
public abstract class OmnipotentRVAdapter<T> extends RecyclerView.Adapter<OmnipotentRVHolder> {

    protected Context mContext;
    protected List<T> mList;
    private final int[] mLayoutIds;
    private OnViewClickListener<T> mOnItemClickListener;

    public OmnipotentRVAdapter(Context context, int... layoutIds) {
        this(context, null, layoutIds);
    }

    public OmnipotentRVAdapter(List<T> list, int... layoutIds) {
        this(null, list, layoutIds);
    }

    public OmnipotentRVAdapter(Context context, List<T> list, int... layoutIds) {
        mContext = context;
        mList = list == null ? new ArrayList<T>() : list;
        mLayoutIds = layoutIds;
    }

    /**
     * Binds item, the row at position, to the holder's views.
     */
    protected abstract void onBindData(OmnipotentRVHolder viewHolder, int position, T item);

    /**
     * Row taps are reported to listener unless onBindData sets its own click on the row view.
     */
    public void setOnItemClickListener(OnViewClickListener<T> listener) {
        mOnItemClickListener = listener;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OmnipotentRVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mLayoutIds[viewType], parent, false);
        return new OmnipotentRVHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OmnipotentRVHolder holder, int position) {
        final T item = mList.get(position);
        final int pos = position;
        if (mOnItemClickListener != null) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, pos, item);
                }
            });
        }
        onBindData(holder, position, item);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the items with those of list.
     */
    public void refresh(List<T> list) {
        if (list != mList) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the items of list.
     */
    public boolean addAll(List<T> list) {
        boolean changed = list != null && mList.addAll(list);
        notifyDataSetChanged();
        return changed;
    }

    public void add(T data) {
        mList.add(data);
        notifyDataSetChanged();
    }

    public boolean remove(T data) {
        boolean removed = mList.remove(data);
        notifyDataSetChanged();
        return removed;
    }

    /**
     * Puts newData in place of the item at index and redraws that row.
     */
    public void modify(int index, T newData) {
        mList.set(index, newData);
        notifyItemChanged(index);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
