/*
 * Builds the launcher list by pairing each entry of the effect_names array with the entry at the
 * same index of effect_widths. It shows that list in a vertical RecyclerView through
 * SearchAdapter, and wires two buttons that start the search screen and the saved-videos screen.
 */
package com.alroren.videomaker.alrorenActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.videomaker.R;
import com.alroren.videomaker.alrorenAdapter.SearchAdapter;
import com.alroren.videomaker.alrorenModel.EffectClass;
import com.alroren.videomaker.alrorenUtils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher screen: lists the effects of the effect_names and effect_widths arrays, and leads to
 * search and to the saved videos.
 */
public class alrorenCategoryActivity extends BaseActivity {

    /**
     * Static so other screens can read the same list. onCreate replaces it with a new list each
     * time, so a reference taken earlier keeps the old entries.
     */
    public static List<EffectClass> effectList = new ArrayList<>();
    public RecyclerView effectsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        String[] names = getResources().getStringArray(R.array.effect_names);
        int[] widths = getResources().getIntArray(R.array.effect_widths);
        effectList = new ArrayList<>();
        // The names array sets the count. widths needs at least as many entries or widths[i]
        // throws, and any extra widths are ignored; for example, 3 names and 3 widths give 3
        // effects.
        for (int i = 0; i < names.length; i++) {
            EffectClass effect = new EffectClass();
            effect.name = names[i];
            effect.width = widths[i];
            effectList.add(effect);
        }
        effectsView = findViewById(R.id.rv_effects);
        effectsView.setLayoutManager(new LinearLayoutManager(this));
        effectsView.setAdapter(new SearchAdapter(this, effectList));

        findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(alrorenCategoryActivity.this, alrorenSearchActivity.class));
            }
        });
        findViewById(R.id.bt_my_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(alrorenCategoryActivity.this, alrorenMyCreationActivity.class));
            }
        });
    }
}
