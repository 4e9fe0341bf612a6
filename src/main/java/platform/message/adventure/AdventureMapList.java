/*
 * Lists every adventure map by name and size. handle builds a MapInfo for each map entity and
 * returns a new message that holds them, so the received instance's maps stay unset.
 */
package platform.message.adventure;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.Message;
import platform.model.entity.adventure.AdventureMapEntity;

public class AdventureMapList extends AdventureMessage {

    /**
     * Per-map summary copied from the entity, with the width stored as w and the height as h.
     */
    static class MapInfo {
        String name;
        int w;
        int h;
        public MapInfo(AdventureMapEntity am) {
            this.name = am.name;
            this.w = am.width;
            this.h = am.height;
        }
    }
    List<MapInfo> maps;

    AdventureMapList() {}
    AdventureMapList(List<MapInfo> mi) {
        maps = mi;
    }

    @Override
    public Message handle() {
        List<MapInfo> mi = Lists.newArrayList();
        for (AdventureMapEntity am : AdventureMapEntity.all()) {
            mi.add(new MapInfo(am));
        }
        return new AdventureMapList(mi);
    }
}
