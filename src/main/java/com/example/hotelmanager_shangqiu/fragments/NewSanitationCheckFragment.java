/*
 * Drives a five-step cascade of pickers for scoring a room: campus, area, building, floor and
 * room. initLevels registers each step's row, text view and hint. loadLevel(level) fetches one
 * step's choices using the ids picked at earlier steps through chosen(n). It parses that step's
 * reply shape and hands parallel id and name lists to showChoices. Each constructor fixes the
 * type, scoring URL and room hint, so a subclass reuses the cascade for another kind of room.
 */
package com.example.hotelmanager_shangqiu.fragments;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.AllAreaByCondition;
import com.example.hotelmanager_shangqiu.info.AllRoomBean;
import com.example.hotelmanager_shangqiu.info.Allfloor;
import com.example.hotelmanager_shangqiu.info.aAllByConditions;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 卫生打分 of a dorm room: school, area, building, floor and room are picked as on the history
 * tab (NewSanitationCheckHistoryFragment), then the room is scored by INSERT_DORMITORY.
 */
public class NewSanitationCheckFragment extends HygieneScoringFragment {

    /**
     * Only the last picker's hint varies between variants; initLevels reads it.
     */
    private final String roomHint;

    public NewSanitationCheckFragment() {
        // Default variant: dorm rooms, scored through INSERT_DORMITORY.
        this("宿舍", Urls.INSERT_DORMITORY, "请选择房间");
    }

    /** A room tab of another check item type, scored by insertUrl. */
    protected NewSanitationCheckFragment(String type, String insertUrl, String roomHint) {
        super(R.layout.fragment_new_sanitation_check, type, insertUrl, "room");
        this.roomHint = roomHint;
    }

    @Override
    protected void initLevels() {
        // The three arrays line up by index, one entry per step: row container, text view and
        // hint; index 4 is the room step.
        levels(new int[]{R.id.sanitation_school_ll, R.id.sanitation_quyu_ll, R.id.sanitation_louyu_ll,
                        R.id.sanitation_louceng_ll, R.id.sanitation_check_ll},
                new int[]{R.id.sanitation_school_tv, R.id.sanitation_quyu_tv, R.id.sanitation_louyu_tv,
                        R.id.sanitation_louceng_tv, R.id.sanitation_check_tv},
                new String[]{"请选择校区", "请选择区域", "请选择楼宇", "请选择楼层", roomHint});
    }

    /** School, area, building, floor (sent by its name, as the history tab does) and room. */
    @Override
    protected void loadLevel(final int level) {
        // Step 0 depends on no earlier choice and uses its own superclass loader.
        if (level == 0) {
            loadSchools(level);
            return;
        }
        final String[] params;
        final String url;
        if (level == 1) {
            url = Urls.ALL_AREABYCONDITION;
            // Each later request keys on an earlier pick; for example, the area list needs the
            // campus chosen at step 0.
            params = new String[]{"landNo", chosen(0)};
        } else if (level == 2) {
            url = Urls.ALL_BYCONDITIONS;
            // The check type is sent as well, so a variant built with another type asks for its
            // own set of buildings.
            params = new String[]{"areaId", chosen(1), "type", type()};
        } else if (level == 3) {
            url = Urls.ALL_FLOOR;
            params = new String[]{"buildId", chosen(2)};
        } else {
            url = Urls.ALL_BYROOMS;
            // Rooms need both the building from step 2 and the floor from step 3; any level above
            // 3 lands here.
            params = new String[]{"buildId", chosen(2), "floor", chosen(3)};
        }
        send(request(url, params), new Reply() {
            @Override
            public void got(String body) {
                // ids and names stay parallel: entry i in each describes the same choice.
                List<String> ids = new ArrayList<String>();
                List<String> names = new ArrayList<String>();
                Gson gson = new Gson();
                if (level == 1) {
                    for (AllAreaByCondition.Data area : gson.fromJson(body, AllAreaByCondition.class).data) {
                        ids.add(area.fId);
                        names.add(area.fAreaname);
                    }
                } else if (level == 2) {
                    for (aAllByConditions.Data building : gson.fromJson(body, aAllByConditions.class).data) {
                        ids.add(building.hbId);
                        names.add(building.hbHousbuildingname);
                    }
                } else if (level == 3) {
                    // Floors arrive as a bare JSON array, unlike the other steps, whose replies
                    // wrap their items in a data field.
                    List<Allfloor> floors = gson.fromJson(body, new TypeToken<List<Allfloor>>() {
                    }.getType());
                    for (Allfloor floor : floors) {
                        // A floor's name doubles as its id, so chosen(3) yields the name that the
                        // room request sends as floor.
                        ids.add(floor.name);
                        names.add(floor.name);
                    }
                } else {
                    for (AllRoomBean.Data room : gson.fromJson(body, AllRoomBean.class).data) {
                        ids.add(room.hrId);
                        names.add(room.hrRoomname);
                    }
                }
                // The level is passed back so that the matching picker receives these choices.
                showChoices(level, ids, names);
            }
        });
    }
}
