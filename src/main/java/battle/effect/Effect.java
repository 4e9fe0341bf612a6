/*
 * Base type of every battle effect here; toString delegates to ToStringBuilder.reflectionToString
 * for all subclasses.
 */
package battle.effect;

import platform.util.ToStringBuilder;

abstract public class Effect {

    public Effect() {
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    public interface ICensorable {

        /**
         * Each implementation in these effects returns true only for the owning player's profile
         * id.
         */
        public boolean allowFor(int profileId);
    }

}
