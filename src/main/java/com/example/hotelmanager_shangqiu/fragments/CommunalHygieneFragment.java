/*
 * Scores a public area's hygiene through a two-level choice: level 0 is the school, loaded by the
 * shared loadSchools, and level 1 is a public area of that school, loaded from
 * ALL_PUBLICAREABY_CONDITION. The constructor gives HygieneScoringFragment the layout, the label
 * "公共区域", the INSERT_PUBLIC endpoint and the key "areaid".
 */
package com.example.hotelmanager_shangqiu.fragments;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.AllPublicAreaByCondition;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 卫生打分 of a public area: a school, then one of its public areas (as the public-area score
 * query PublicHealthAchievementsActivity picks them), scored by INSERT_PUBLIC.
 */
public class CommunalHygieneFragment extends HygieneScoringFragment {

    public CommunalHygieneFragment() {
        super(R.layout.fragment_communal_hygiene, "公共区域", Urls.INSERT_PUBLIC, "areaid");
    }

    @Override
    protected void initLevels() {
        // The three arrays line up by level: row, label and prompt text.
        levels(new int[]{R.id.sanitation_school_ll, R.id.sanitation_quyu_ll},
                new int[]{R.id.sanitation_school_tv, R.id.sanitation_quyu_tv},
                new String[]{"请选择校区", "请选择公共区域"});
    }

    @Override
    protected void loadLevel(final int level) {
        if (level == 0) {
            loadSchools(level);
            return;
        }
        // Level 1 asks for the areas of the school chosen at level 0, sent as landNo.
        send(request(Urls.ALL_PUBLICAREABY_CONDITION, "landNo", chosen(0)), new Reply() {
            @Override
            public void got(String body) {
                List<String> ids = new ArrayList<String>();
                List<String> names = new ArrayList<String>();
                // ids and names are filled in the same order, so a choice's index gives both the
                // area id and its name.
                for (AllPublicAreaByCondition.Data area : new Gson().fromJson(body, AllPublicAreaByCondition.class).data) {
                    ids.add(area.fId);
                    names.add(area.fAreaname);
                }
                showChoices(level, ids, names);
            }
        });
    }
}
