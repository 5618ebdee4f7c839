/*
 * Shows saved search history entries in a RecyclerView, each row holding a name label and a delete
 * icon. Tapping a row passes the view, its position and its name to the OnItemClickListener.
 * Tapping the delete icon removes the entry from the database through HistoryDBAdapter by id,
 * rebinds the rows, then calls the owning SearchActivity's retrieve. The adapter keeps a reference
 * to the list it is given and reads it on every bind.
 */
package com.norsanex.miaokanvideo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.activity.SearchActivity;
import com.norsanex.miaokanvideo.bean.SearchHistoryBean;
import com.norsanex.miaokanvideo.db.HistoryDBAdapter;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.MyHolder> {
    SearchActivity activity;
    List<SearchHistoryBean> histories;
    HistoryDBAdapter db;
    public SearchHistoryAdapter(SearchActivity activity, List<SearchHistoryBean> histories) {
        this.activity = activity;
        this.histories = histories;
        // Built with the activity as its context; this adapter uses it only for deletes.
        db = new HistoryDBAdapter(activity);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from item_search_history and wrapped in a MyHolder, which looks up
        // the name label and delete icon once.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, null);
        return new MyHolder(v);
    }
    private SearchHistoryAdapter.OnItemClickListener mListener;
    public void setOnItemClickListener(SearchHistoryAdapter.OnItemClickListener li){
        mListener=li;
    }
    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.tvSearchHistoryName.setText(histories.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is invoked without a null check, so setOnItemClickListener must be
                // called before any row can be tapped.
                mListener.onItemClick(v,position,histories.get(position).getName());
            }
        });

        holder.delete_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time. The entry is removed from the
                // database only and stays in histories, so the rows are rebound and then the
                // activity's retrieve is called.
                db.deleteData(histories.get(position).getId());
                notifyDataSetChanged();
                activity.retrieve();
            }
        });
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvSearchHistoryName;
        ImageView delete_data;

        public MyHolder(View itemView) {
            super(itemView);
            tvSearchHistoryName = (TextView) itemView.findViewById(R.id.tv_search_history_name);
            delete_data = itemView.findViewById(R.id.delete_data);
        }
    }
    //接口
    public interface OnItemClickListener {
        void onItemClick(View view , int position, String name);
    }
}
