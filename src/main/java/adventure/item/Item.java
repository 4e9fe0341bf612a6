/*
 * Links an item id to its type entity, found by that id, and to the battle setup rules it adds.
 * The varargs rules are copied into a new list.
 */
package adventure.item;

import battle.setup.function.Setup;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.adventure.AdventureItemTypeEntity;

public class Item {
    public final short id;
    public final AdventureItemTypeEntity type;
    public final List<Setup> setupRules;

    public Item(short itemId, Setup... setupRules) {
        this.id = itemId;
        this.type = AdventureItemTypeEntity.find(itemId);
        this.setupRules = Lists.newArrayList(setupRules);
    }
}
