/*
 * Wraps a constant label in LiveData, filled in at construction, and exposes it via getText for
 * the UI to observe and show.
 */
package com.alroren.videomaker.alrorenActivity.musicwaveui.musicwavesend;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SendViewModel extends ViewModel {

    public MutableLiveData<String> mText;

    public SendViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is musicwavesend fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
