/*
 * Lists saved video files in a RecyclerView, sizing each thumbnail to half the screen width minus
 * a margin, with a height chosen from the video's pixel width, then loading it through Glide.
 * Tapping a thumbnail hands the file path to the hosting activity. The list is given once in the
 * constructor and is not replaced by this class.
 */
package com.alroren.videomaker.alrorenAdapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alroren.videomaker.R;
import com.alroren.videomaker.alrorenActivity.alrorenMyCreationActivity;
import com.alroren.videomaker.alrorenModel.EffectClass;
import com.alroren.videomaker.alrorenUtils.Utils;

import java.util.List;

public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.MyViewHolder> {

    /**
     * Held by reference; the constructor log and getItemCount both read its size, so it must not
     * be null.
     */
    public List<String> videosList;
    public Context context;
    public EffectClass effect = new EffectClass();

    public MyCreationAdapter(Context context, List<String> videosList) {
        this.context = context;
        this.videosList = videosList;
        Log.e("mfetchDownloadedVideo", videosList.size() + "");
    }

    @Override
    public int getItemCount() {
        return videosList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // context must be an Activity here, or the cast throws ClassCastException.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is half the screen minus Utils.dpToPx(16); e.g. a 1080px screen with dpToPx
        // returning 32 gives 540 - 32 = 508px, which getVideoHeight turns into a height.
        int imgHeight = getVideoHeight(Utils.getVideoWidth(videosList.get(position)), metrics.widthPixels / 2 - Utils.dpToPx(context, 16.0F));
        ViewGroup.LayoutParams params = holder.themeImage.getLayoutParams();
        params.height = imgHeight;
        // The params are changed in place and set again so the view lays itself out with the new
        // height.
        holder.themeImage.setLayoutParams(params);

        // Glide loads from the local video path asynchronously and puts the result into the sized
        // ImageView.
        Glide.with(context)
                .load(videosList.get(position))
                .into(holder.themeImage);

        // This passes a null effect and the video path, and requires context to be
        // alrorenMyCreationActivity.
        holder.themeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((alrorenMyCreationActivity) context).checkAndOpenVideoPlayerActivity(null, videosList.get(position));

            }
        });

    }

    @NonNull
    @Override
    public MyCreationAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_video_list, parent, false);
        return new MyCreationAdapter.MyViewHolder(view);
    }

    private int getVideoHeight(int w, int imgWidth) {
        // A video width of exactly 540 is treated as portrait 9:16, so height = 16*imgWidth/9; any
        // other width gives 16:9 landscape. Integer division truncates: imgWidth 508 gives 903 for
        // portrait or 285 for landscape.
        return w == 540 ? 16 * imgWidth / 9 : 9 * imgWidth / 16;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView themeImage;
        public ImageView selectImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            themeImage = itemView.findViewById(R.id.iv_theme_image);
            selectImage = itemView.findViewById(R.id.iv_select);
        }
    }
}
