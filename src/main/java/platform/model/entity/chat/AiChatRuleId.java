/*
 * Composite key for AiChatRuleEntity over effect and criteria. Equality is by value, and the hash
 * combines both strings.
 */
package platform.model.entity.chat;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class AiChatRuleId implements Serializable {
    String effect;
    String criteria;
    
    public AiChatRuleId() {}
    public AiChatRuleId(String effect, String criteria) {
        this.effect = effect;
        this.criteria = criteria;
    }
    
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof AiChatRuleId)) return false;
        AiChatRuleId other = (AiChatRuleId) obj;
        // Both parts must match, and a null effect or criteria throws when compared.
        return effect.equals(other.effect) && criteria.equals(other.criteria);
    }
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 83 * hash + effect.hashCode();
        hash = 83 * hash + criteria.hashCode();
        return hash;
    }
}
