/*
 * Holds one placeholder string in LiveData, assigned in the constructor, and returns it from
 * getText so an observing view can display it.
 */
package com.alroren.videomaker.alrorenActivity.musicwaveui.musicwavehome;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {

    public MutableLiveData<String> mText;

    public HomeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is musicwavehome fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
