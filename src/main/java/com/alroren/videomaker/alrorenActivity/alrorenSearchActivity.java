/*
 * Filters the effect list held by alrorenCategoryActivity by name as the user types and shows the
 * matches through a SearchAdapter. Each text change calls search, which builds a new filtered list
 * and hands it to the adapter. The cancel icon calls close, which clears the text, restores the
 * full list and hides the keyboard.
 */
package com.alroren.videomaker.alrorenActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.videomaker.R;
import com.alroren.videomaker.alrorenAdapter.SearchAdapter;
import com.alroren.videomaker.alrorenModel.EffectClass;
import com.alroren.videomaker.alrorenUtils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class alrorenSearchActivity extends BaseActivity {

    public ImageView backIcon;
    public ImageView cancelIcon;
    public EditText searchBox;
    public List<EffectClass> effects;
    public SearchAdapter adapter;
    public RecyclerView templateList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // The list is the same object alrorenCategoryActivity holds, not a copy; search iterates
        // it, so it must be filled before this screen opens.
        effects = alrorenCategoryActivity.effectList;
        cancelIcon = findViewById(R.id.iv_cancel_search);
        templateList = findViewById(R.id.rv_search_templates);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        templateList.setLayoutManager(layoutManager);
        searchBox = findViewById(R.id.et_search);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the clear in close, so each keystroke filters the
                // full list again from scratch.
                if (s != null) {
                    alrorenSearchActivity.this.search(String.valueOf(s));
                } else {
                    alrorenSearchActivity.this.close();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        adapter = new SearchAdapter(alrorenSearchActivity.this, effects);
        templateList.setAdapter(adapter);
        backIcon = findViewById(R.id.iv_back);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alrorenSearchActivity.this.close();
            }
        });
    }

    private void close() {
        searchBox.getText().clear();
        // Hidden after the clear, whose search("") shows the icon again.
        cancelIcon.setVisibility(View.GONE);
        // Gives the adapter the full list again, the same result search("") already produced
        // during the clear.
        adapter.add(effects);
        adapter.notifyDataSetChanged();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token, falling back to a new,
        // unattached view when nothing has focus.
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(alrorenSearchActivity.this);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);


    }

    /**
     * Case-insensitive substring match on getName: the key "love" keeps "Lovely Frame" because
     * both sides are lowercased. An empty key matches every effect, since contains("") is true.
     */
    private void search(String searchKey) {
        cancelIcon.setVisibility(View.VISIBLE);
        List<EffectClass> searchedEffects = new ArrayList<>();
        for (EffectClass effect : effects) {
            if (effect.getName().toLowerCase().contains(searchKey.toLowerCase())) {
                searchedEffects.add(effect);
            }
        }
        adapter.add(searchedEffects);
        adapter.notifyDataSetChanged();

    }
}
