/*
 * Stores a single placeholder message in LiveData when created and returns it through getText for
 * any observer in the view layer.
 */
package com.alroren.videomaker.alrorenActivity.musicwaveui.musicwaveshare;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ShareViewModel extends ViewModel {

    public MutableLiveData<String> mText;

    public ShareViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is musicwaveshare fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
