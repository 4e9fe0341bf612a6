/*
 * Tracks subtypes as counts on top of EnumValue, where a subtype is present while its count is at
 * least 1. An instance is seeded either from a set, with each member counted once, or from another
 * instance's counts. It converts back to an EnumSet on demand.
 */
package battle.rule.modifier.values;

import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map.Entry;

import platform.model.entity.card.CardType.SubType;

public class SubTypesValue extends EnumValue<SubType> {
    private static final List EMPTY_LIST = Collections.emptyList();

    public SubTypesValue(EnumSet<SubType> subTypes) {
        super(SubType.class);
        for (SubType key : subTypes) {
            set(key, 1);
        }
    }

    public SubTypesValue(SubTypesValue subTypes) {
        super(SubType.class);
        // Copies the other instance's map entries into this instance's own map, so later changes
        // to one don't reach the other.
        _map.putAll(subTypes._map);
    }

    public boolean isSubType(SubType type) {
        return has(type);
    }

    public EnumSet<SubType> subTypes() {
        // Starts from an empty set of the enum class and adds only keys whose count is 1 or more,
        // the same test has() uses.
        EnumSet<SubType> subTypes = Sets.newEnumSet(EMPTY_LIST, SubType.class);
        for (Entry<SubType, Integer> e : _map.entrySet()) {
            if (e.getValue() >= 1) {
                subTypes.add(e.getKey());
            }
        }
        return subTypes;
    }
}
