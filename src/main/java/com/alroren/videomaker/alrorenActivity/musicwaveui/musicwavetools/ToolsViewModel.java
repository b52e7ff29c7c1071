/*
 * Keeps a constant message in LiveData, assigned once on creation, and returns it from getText for
 * an observing screen to display.
 */
package com.alroren.videomaker.alrorenActivity.musicwaveui.musicwavetools;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ToolsViewModel extends ViewModel {

    public MutableLiveData<String> mText;

    public ToolsViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is musicwavetools fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
