/*
 * Shows each effect's name as a row in a RecyclerView; tapping a row opens the video player for
 * that effect through the hosting BaseActivity, passing an empty path. add swaps in a whole new
 * list and redraws every row.
 */
package com.alroren.videomaker.alrorenAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.videomaker.R;
import com.alroren.videomaker.alrorenModel.EffectClass;
import com.alroren.videomaker.alrorenUtils.BaseActivity;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

    public List<EffectClass> effectList;
    public Context context;

    public SearchAdapter(Context context, List<EffectClass> effectList) {
        this.context = context;
        this.effectList = effectList;
    }

    /**
     * Despite the name, replaces the list reference instead of appending, then refreshes all rows.
     */
    public void add(List<EffectClass> effectList) {
        this.effectList = effectList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // effectList must be non-null, both here and when given to the constructor.
        return effectList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.trendingSearchText.setText(effectList.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).checkAndOpenVideoPlayerActivity(effectList.get(position), "");
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_trending_search, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView trendingSearchText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            trendingSearchText = itemView.findViewById(R.id.tv_trending_search);
        }
    }
}
