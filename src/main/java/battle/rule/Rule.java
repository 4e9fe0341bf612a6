package battle.rule;

import battle.Game;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

/**
 * Base of every rule. The game is set by the factory or the subclass init.
 */
public abstract class Rule {

    /**
     * Null until the factory or the subclass init sets it.
     */
    protected Game game;

    /**
     * The rule name, as used in card rule functions and rule descriptions.
     */
    public String id() {
        // The simple class name, so renaming a rule class changes the name card rule functions and
        // descriptions use.
        return getClass().getSimpleName();
    }

    /**
     * Puts the rule's arguments into a description builder; subclasses with arguments override.
     */
    public void setDescArgs(DescBuilder descBuilder) {
    }

    public void onMainBegin(boolean isActiveTurn) {
    }

    public void onMainEnd(boolean isActiveTurn) {
    }

    public List<String> tags() {
        return Collections.emptyList();
    }

    @Override
    public String toString() {
        return id();
    }
}
