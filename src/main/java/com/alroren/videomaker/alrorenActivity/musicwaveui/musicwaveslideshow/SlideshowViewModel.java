/*
 * Provides a fixed label inside LiveData, given its value in the constructor, and exposes it
 * through getText so a fragment can observe it.
 */
package com.alroren.videomaker.alrorenActivity.musicwaveui.musicwaveslideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SlideshowViewModel extends ViewModel {

    public MutableLiveData<String> mText;

    public SlideshowViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is musicwaveslideshow fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
