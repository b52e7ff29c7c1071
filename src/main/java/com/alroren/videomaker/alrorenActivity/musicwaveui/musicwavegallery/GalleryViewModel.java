/*
 * Keeps a fixed placeholder label in a LiveData field, set once when the model is built, and hands
 * it out through getText for a fragment to observe.
 */
package com.alroren.videomaker.alrorenActivity.musicwaveui.musicwavegallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GalleryViewModel extends ViewModel {

    public MutableLiveData<String> mText;

    public GalleryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is musicwavegallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
