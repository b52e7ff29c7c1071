/*
 * Shows a numbered list of file paths in a RecyclerView, decoding each non-empty path into a
 * bitmap and hiding the image for empty entries. Callers replace the whole list with setImages or
 * setImagesText, which differ only in the mode flag they set, and each call redraws every row. A
 * tap on a row reports its position back to the hosting activity.
 */
package com.alroren.videomaker.alrorenAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.videomaker.R;
import com.alroren.videomaker.alrorenActivity.alrorenVideoCreatingActivity;

import java.util.ArrayList;

public class ImageSelectionAdapter extends RecyclerView.Adapter<ImageSelectionAdapter.MyViewHolder> {

    /**
     * Replaced by reference in both setters, so later changes the caller makes to the same list
     * appear after the next notify; a null list gives zero rows.
     */
    public ArrayList<String> imageArray = new ArrayList<>();
    /**
     * True after setImages, false after setImagesText.
     */
    public boolean imagesMode;
    public Context context;

    public ImageSelectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return imageArray != null ? imageArray.size() : 0;
    }

    public void setImages(ArrayList<String> images) {
        this.imageArray = images;
        imagesMode = true;
        notifyDataSetChanged();
    }

    public void setImagesText(ArrayList<String> imagesText) {
        this.imageArray = imagesText;
        this.imagesMode = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Row labels are 1-based: position 0 shows "1".
        holder.numberText.setText(String.valueOf(position + 1));

        // An empty string marks a slot with no image, so the ImageView is hidden instead of
        // decoded.
        if (!imageArray.get(position).equals("")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // decodeFile returns null when the file can't be decoded, and setImageBitmap(null)
            // then shows nothing while the view stays visible.
            Bitmap bitmap = BitmapFactory.decodeFile(imageArray.get(position), options);
            holder.selectedImage.setImageBitmap(bitmap);
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
        }
        // The position captured at bind time is used, and the context must be a
        // alrorenVideoCreatingActivity or the cast throws.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((alrorenVideoCreatingActivity) context).clickedOnImageSelectionAdapter(position);
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_selection_adapter_layout, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView selectedImage;
        public FrameLayout imageSelectFrame;
        public ImageView thumbnail;
        public TextView numberText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedImage = itemView.findViewById(R.id.iv_selected);
            imageSelectFrame = itemView.findViewById(R.id.fl_image_select);
            numberText = itemView.findViewById(R.id.txtNumber);
            thumbnail = itemView.findViewById(R.id.thmub);

        }
    }

}
