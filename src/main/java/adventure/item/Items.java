/*
 * Static registry that maps item ids to Item objects. It is filled once when the class loads, and
 * each entry couples an id with battle setup rules aimed at the human side, the AI side or both,
 * through UnitFilter targets. findItem is the only public lookup. It and add both raise
 * AssertionError, on an unknown id and on a duplicate id.
 */
package adventure.item;

import battle.setup.function.Setup;
import battle.setup.function.Target;
import battle.setup.function.init.IdolsSetup;
import battle.setup.function.init.ResourcesSetup;
import battle.setup.function.unit.AddMoveSetup;
import battle.setup.function.unit.ArmorSetup;
import battle.setup.function.unit.CurseSetup;
import battle.setup.function.unit.DamageUnitSetup;
import battle.setup.function.unit.DominionApSetup;
import battle.setup.function.unit.DrawScrollPillageSetup;
import battle.setup.function.unit.HasteSetup;
import battle.setup.function.unit.IncApSetup;
import battle.setup.function.unit.IncHpSetup;
import battle.setup.function.unit.InspireApSetup;
import battle.setup.function.unit.InspireCdSetup;
import battle.setup.function.unit.ModBaseCdSetup;
import battle.setup.function.unit.ModCdSetup;
import battle.setup.function.unit.NonCombatArmorSetup;
import battle.setup.function.unit.PiercingSetup;
import battle.setup.function.unit.PoisonImmunitySetup;
import battle.setup.function.unit.RelentlessSetup;
import battle.setup.function.unit.SlayerSetup;
import battle.setup.function.unit.SpikySetup;
import battle.util.UnitFilter;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Registry class for items and the resulting behavior.
 * For lookup, there's a static map that is populated by the static initializer.
 */

public class Items {

    /**
     * Keys are boxed shorts, so lookups must pass a short; findItem's parameter type guarantees
     * this.
     */
    private static final Map<Short, Item> items = Maps.newHashMap();

    //Keep these ordered, sort by id
    static {
        // Ids 1 and 22 are not registered, so findItem throws for them.
        add( 2, new IncApSetup(human()));
        add( 3, new IdolsSetup(Target.P2, 9));
        add( 4, new IncHpSetup(human()));
        add( 5, new IdolsSetup(Target.P1, 11));
        // These entries pair up as +1 for the AI side and -1 for the human side on the same kind
        // of setup.
        add( 6, new ModBaseCdSetup(ai(), 1));
        add( 7, new ModBaseCdSetup(human(), -1));
        add( 8, new ModCdSetup(ai(), 1));
        add( 9, new ModCdSetup(human(), -1));
        add(10, new HasteSetup(both()));
        add(11, new RelentlessSetup(human().attackRule()));
        add(12, new PiercingSetup(human().distanceAttack()));
        add(13, new CurseSetup(ai()));
        add(14, new PoisonImmunitySetup(human()));
        add(15, new NonCombatArmorSetup(human()));
        add(16, new ArmorSetup(both()));
        add(17, new ArmorSetup(human()));
        add(18, new AddMoveSetup(both(), 1));
        add(19, new AddMoveSetup(human(), 1));
        add(20, new SpikySetup(both()));
        add(21, new SpikySetup(human()));
        add(23, new IncHpSetup(human().structures()));
        add(24, new IncHpSetup(human().creatures()));
        add(25, new DamageUnitSetup(ai().creatures()));

        add(26, new ResourcesSetup(Target.P1, 1));
        add(27, new SlayerSetup(both().creatures()));
        add(28, new SlayerSetup(human().creatures()));
        add(29, new InspireApSetup(both().creatures()));
        add(30, new InspireApSetup(human().creatures()));
        add(31, new InspireCdSetup(both().creatures().acEnabled()));
        add(32, new DrawScrollPillageSetup(both().creatures()));
        add(33, new DominionApSetup(human().creatures()));
    }


    public static Item findItem(short id) {
        Item item = items.get(id);
        // AssertionError is an Error, so a catch of Exception around a lookup will not stop it.
        if (item == null) throw new AssertionError("Item doesn't exist, id: " + id);
        return item;
    }

    private static Item add(int itemId, Setup... setups) {
        // The cast would wrap ids outside the short range; every id registered above fits.
        short id = (short) itemId;
        Item item = new Item(id, setups);
        // A duplicate id throws while the static block runs, which makes the class fail to
        // initialise, so every later use of Items also fails.
        if (items.put(id, item) != null) throw new AssertionError("Trying to add two adventure items with the same id: " + itemId);
        return item;
    }

    private static UnitFilter human() { return Target.human(); }
    private static UnitFilter ai() { return Target.ai(); }
    private static UnitFilter both() { return Target.both(); }
}
