/*
 * Read-only card definition that Hibernate loads, after which init turns the raw columns into
 * transient state. The comma-separated type column becomes a SubType set, the tags text becomes a
 * Tags map, and the rules text is parsed into Function calls. A player-facing description is then
 * built from RuleDescEntity templates through DescBuilder. The order matters: the description and
 * the in-development fallback both read tags and the parsed rules. Static finders wrap a Dao and
 * the named queries below, and allPublic is served from CardTypeCache rather than the database.
 */
package platform.model.entity.card;

import battle.Resources;
import battle.rule.RuleFactory;
import battle.rule.ability.AbilityRule;
import battle.rule.ability.Move;

import com.google.gson.annotations.Expose;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import platform.message.SkipInMessage;
import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.util.LogUtil;
import platform.util.function.Function;
import platform.util.function.FunctionParserUtil;

@Entity
@Table(name = "card_types")
@NamedQueries({
        // Positional parameters bind in order, so byCardImageId needs the same id passed twice,
        // once for each image column it matches.
        @NamedQuery(name = "CardType.byName", query = "SELECT ct FROM CardType ct WHERE ct.name = ?"),
        @NamedQuery(name = "CardType.allPublic", query = "SELECT ct FROM CardType ct WHERE public=1"),
        @NamedQuery(name = "CardType.byAnimationBundleId", query = "SELECT ct FROM CardType ct WHERE animationBundle = ?"),
        @NamedQuery(name = "CardType.byCardImageId", query = "SELECT ct FROM CardType ct WHERE cardImage = ? OR animationPreviewImage = ?")
})
@org.hibernate.annotations.Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Eternal")
public final class CardType extends BaseEntity<Short> {
    private static Dao<CardType, Short> dao = new Dao<CardType, Short>() {
    };

    public static enum Kind {
        SPELL, ENCHANTMENT, CREATURE, STRUCTURE;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public static enum SubType {
        Abjuration,
        Conjuration,
        Destruction,
        Displacement,
        Evocation,
        Exhilaration,
        Vitalisation,

        Artillery,
        Forge,
        Memorial,
        Totem,
        Wall,

        Arcane,
        Automaton,
        Elder,
        Beast,
        Mystic,
        Gravelock, Human,
        Kinfolk,
        Knight,
        Masked,
        Mercenary,
        Rebel,
        Reaver,
        Soldier,
        Tribesman,
        Undead,
        Warden,
        Warrior,

        Anima,
        Bear,
        Bunny,
        Moose,
        Rat,
        Wolf,
        Vaettr,

        Removal,
        Lingering,

        Cat
    }

    @Id @GeneratedValue Short id;

    @Override
    public Short id() {
        return id;
    }

    @Basic(optional = false)
    public String name;
    @Transient
    public String description;
    public String flavor;
    @Column(name = "type")
    private String subTypesStr;

    @Transient
    private EnumSet<SubType> subTypes = EnumSet.noneOf(SubType.class);
    @Enumerated(javax.persistence.EnumType.STRING)
    public Kind kind;
    public int rarity;
    public int hp, ap, ac;
    @Column(name = "cost_decay")
    public int costDecay;
    @Column(name = "cost_order")
    public int costOrder;
    @Column(name = "cost_growth")
    public int costGrowth;
    @Column(name = "cost_energy")
    public int costEnergy;
    @Column(name = "`set`")
    public int set;
    @Column(name = "limited_weight")
    public float limitedWeight;

    // Rule definitions, parsed into rulesList on load
    @SkipInMessage
    @Expose(serialize = false)
    String rules;

    // Stays empty when the rules text is null or empty, or when an in-development card fails to
    // resolve a rule.
    @Transient
    @SkipInMessage
    private List<Function> rulesList = Collections.emptyList();

    @Column(name = "tags")
    @SkipInMessage
    private String tagsStr;

    // Replaced on load only when the tags column is non-null; otherwise it stays an empty Tags,
    // and has() is false for every key.
    @Transient
    public Tags tags = new Tags();

    @Column(name = "card_image_id")
    public Long cardImage;

    @Column(name = "animation_preview_image_id")
    public Long animationPreviewImage;

    @Column(name = "animation_preview_info")
    public String animationPreviewInfo;

    @Column(name = "animation_bundle_id")
    public Long animationBundle;

    @Transient
    AbilitiesPlaceholder abilities = new AbilitiesPlaceholder(this);

    @Transient
    TargetAreaPlaceholder targetArea = new TargetAreaPlaceholder(this);

    @Transient
    PassiveRulesPlaceholder passiveRules = new PassiveRulesPlaceholder(this);

    @Column(name = "public")
    public boolean available;

    public CardType() {
    }

    public CardType(Short id) {
        this.id = id;
    }

    public Resources cost() {
        return new Resources(costDecay, costOrder, costEnergy, costGrowth);
    }

    public List<Function> getRules() {
        return rulesList;
    }

    public boolean isUnit() {
        return isCreature() || isStructure();
    }

    public boolean isCreature() {
        return kind == Kind.CREATURE;
    }

    public boolean isStructure() {
        return kind == Kind.STRUCTURE;
    }

    public boolean isSpell() {
        return kind == Kind.SPELL;
    }

    public boolean isEnchantment() {
        return kind == Kind.ENCHANTMENT;
    }

    public boolean isSubType(SubType subType) {
        return subTypes.contains(subType);
    }

    // Returns a copy, so callers cannot alter this card's own set.
    public EnumSet<SubType> subTypes() {
        return subTypes.clone();
    }

    @javax.persistence.PostLoad
    public void init() {
        // Tags must be built before the try block: the catch consults isInDevelopment, and
        // buildDescription reads a name override from tags.
        splitType();
        buildTagList();
        // A RuleNotFoundException from parsing or from building the description is rethrown unless
        // the card is tagged indev. An indev card loads with no rules and a fixed placeholder
        // description.
        try {
            buildRulesList();
            buildDescription();
        } catch (RuleFactory.RuleNotFoundException e) {
            if (!isInDevelopment()) {
                throw e;
            } else {
                LogUtil.game.warn("Ignoring error because of in development tag: " + e.getMessage());
                rulesList = Collections.emptyList();
                description = "Rules not loaded because of in development tag.";
            }
        }
    }

    public boolean isInDevelopment() {
        // Tag keys are stored lowercased, so this lowercase literal matches an indev tag written
        // in any case.
        return tags.has("indev");
    }

    private void splitType() {
        // Example: "Human,Knight" gives {Human, Knight}. Empty pieces, such as those from "" or a
        // trailing comma, are skipped. An unknown name makes SubType.valueOf throw
        // IllegalArgumentException, which fails the load.
        String[] ss = subTypesStr.split(",");
        for (String subType : ss) {
            if (!subType.isEmpty()) {
                subTypes.add(SubType.valueOf(subType));
            }
        }
    }

    private void buildDescription() {
        description = "";

        // This builder carries only NAME and is reused for the two sentences outside the loop.
        // Each rule gets its own builder below, because DescBuilder.set rejects a key that is set
        // twice.
        DescBuilder descBuilder = new DescBuilder().cardType(this);

        // A creature for which RuleFactory builds no attack-phase stub is described as not
        // attacking, ahead of any rule text.
        if (isCreature() && RuleFactory.createAttackPhaseRuleStubFor(this) == null) {
            description = descBuilder.replace("${NAME} does not attack.");
        }

        for (Function rule : rulesList) {
            // Move is skipped here because its usage count is reported by the check after the
            // loop.
            if (rule.name.equals("Move")) {
                continue;
            }

            RuleDescEntity ruleDesc = RuleDescEntity.findByName(rule.name);
            String ruleDescription;
            // A rule with no RuleDescEntity row, or with a null template, yields a visible
            // placeholder sentence instead of failing. Passive rules are left out of the text
            // entirely.
            if (ruleDesc == null || ruleDesc.description == null) {
                ruleDescription = "Missing description of card rule '" + rule.name + "'!";
            } else {
                if (ruleDesc.isPassive) {
                    continue;
                } else {
                    ruleDescription = ruleDesc.description;
                }
            }

            description = addToDescription(description, new DescBuilder().rule(rule).cardType(this).replace(ruleDescription));
        }

        // Creatures are expected to have one Move usage and structures none, and only a difference
        // is described. Example: a creature with no Move rule gets foundUsages 0 and the text
        // "<name> has [Move] 0.", while a structure whose Move allows 1 gets "<name> has [Move]
        // 1.".
        if (isUnit()) {
            int normalUsages = isCreature() ? 1 : 0;
            int foundUsages = 0;

            for (AbilityRule ar : RuleFactory.createAbilityRuleStubsFor(this)) {
                if (ar instanceof Move) {
                    foundUsages = ar.getMaxUsages();
                    break;
                }
            }

            if (normalUsages != foundUsages) {
                String add = descBuilder.replace("${NAME} has [${MOVE}] " + foundUsages + ".");
                description = addToDescription(description, add);
            }
        } else {
            return;
        }
    }

    // Joins with a single space and drops either side when it is empty, so no leading or doubled
    // spaces appear.
    private static String addToDescription(String description, String toAdd) {
        if (description.isEmpty()) {
            return toAdd;
        }
        if (toAdd.isEmpty()) {
            return description;
        }
        return description + " " + toAdd;
    }

    private void buildTagList() {
        if (tagsStr == null) return;
        tags = Tags.fromString(tagsStr);
    }

    private void buildRulesList() {
        if ((rules == null) || rules.isEmpty()) {
            rulesList = Collections.emptyList();
        } else {
            rulesList = FunctionParserUtil.parse(rules);
        }
    }

    public Long getCardImageId() {
        return cardImage;
    }

    public static CardType find(Short id) {
        return dao.findById(id);
    }

    public static CardType findByName(String name) {
        // Throws IllegalStateException for an unknown name; use findByNameNoThrow when absence is
        // expected.
        CardType cardType = findByNameNoThrow(name);

        if (cardType == null) {
            throw new IllegalStateException("There is no card type with name '" + name + "'");
        }

        return cardType;
    }

    public static CardType findByNameNoThrow(String name) {
        return dao.findOneByNamedQuery("CardType.byName", name);
    }

    public static List<CardType> all() {
        return dao.findAll();
    }

    public static List<CardType> allPublic() {
        // Served from CardTypeCache, so the list is fixed at the first use of that class and later
        // database changes are not seen.
        return CardTypeCache.allPublic();
    }

    static List<CardType> allPublicNoCache() {
        return dao.findByNamedQuery("CardType.allPublic");
    }

    public static CardType findByAnimationBundleId(Long animationBundleId) {
        return dao.findOneByNamedQuery("CardType.byAnimationBundleId", animationBundleId);
    }

    public static CardType findByCardImageId(Long cardImageId) {
        return dao.findOneByNamedQuery("CardType.byCardImageId", cardImageId, cardImageId);
    }

    public boolean hasGraphics() {
        // Units need a card image, an animation bundle and a preview image; spells and
        // enchantments need only the card image.
        if (isUnit()) {
            if (animationBundle == null || animationPreviewImage == null || cardImage == null) {
                return false;
            }
        } else {
            if (cardImage == null) {
                return false;
            }
        }
        return true;
    }

    public Resources.ResourceType color() {
        // Returns the first ResourceType, in enum declaration order, whose cost is positive, or
        // null when no cost is above zero.
        for (Resources.ResourceType rt : Resources.ResourceType.values()) {
            if (cost().get(rt) > 0) {
                return rt;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKind(Kind kind) {
        this.kind = kind;
    }

    public void setSubTypesStr(String subTypesStr) {
        this.subTypesStr = subTypesStr;
    }

    // Holds only a back-reference to the owning card type, like the other two placeholder classes.
    public static class AbilitiesPlaceholder {
        public final CardType ct;

        public AbilitiesPlaceholder(CardType ct) {
            this.ct = ct;
        }
    }

    public static class PassiveRulesPlaceholder {
        public final CardType ct;

        public PassiveRulesPlaceholder(CardType ct) {
            this.ct = ct;
        }
    }

    public static class TargetAreaPlaceholder {
        public final CardType ct;

        public TargetAreaPlaceholder(CardType ct) {
            this.ct = ct;
        }
    }

    // Typed tag values keyed by lowercased name. Lookups do not lowercase the key, so callers must
    // pass lowercase keys.
    public static class Tags {
        private final Map<String, Object> tags = new HashMap<>();

        private Tags() {
        }

        private Tags(Map<String, Object> map) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Keys that differ only in case, such as Name and name, collide after lowercasing
                // and throw IllegalStateException.
                String key = entry.getKey().toLowerCase();
                if (tags.containsKey(key)) {
                    throw new IllegalStateException("Duplicated Tags key: " + entry.getKey());
                }
                tags.put(key, entry.getValue());
            }
        }

        public boolean has(String tag) {
            return tags.containsKey(tag);
        }

        public int getInt(String tag) {
            // Throws NullPointerException when the tag is absent, and ClassCastException when the
            // value is a Boolean or String. A Float value is truncated, so 1.5 gives 1.
            return ((Number) tags.get(tag)).intValue();
        }

        public String getString(String tag) {
            // Throws NullPointerException when the tag is absent; the two-argument form returns
            // the default instead.
            return tags.get(tag).toString();
        }

        public String getString(String tag, String defaultValue) {
            Object value = tags.get(tag);
            if (value != null) {
                return value.toString();
            } else {
                return defaultValue;
            }
        }

        public Map<String, Object> toMap() {
            return new HashMap<>(tags);
        }

        private static Object convertToPrimitiveOrString(String s) {
            // Conversions are tried in order: booleans case-insensitively, then int, then float,
            // and otherwise the original string is kept. Examples: "TRUE" gives true, "3" gives 3,
            // "1.5" gives 1.5f, "Owl Sage" is unchanged.
            String low = s.toLowerCase();
            if (low.equals("true") || low.equals("false")) {
                return low.equals("true");
            }

            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException ignore) {
            }

            try {
                return Float.parseFloat(s);
            } catch (NumberFormatException ignore) {
            }

            return s;
        }

        // One "key=value" per line; a key without a value is stored as true
        public static Tags fromString(String s) {
            Map<String, Object> map = new HashMap<>();
            for (String line : s.split("\n")) {
                // Splitting at the first '=' only keeps any '=' inside the value, so "a=b=c"
                // stores key a with value "b=c". Blank lines and lines with an empty key are
                // skipped. A key repeated with the same spelling is overwritten by the later line
                // rather than rejected.
                String[] words = line.split("=", 2);
                String key = words[0].trim();
                if (key.isEmpty())
                    continue;
                if (words.length == 1) {
                    map.put(key, Boolean.TRUE);
                } else {
                    map.put(key, convertToPrimitiveOrString(words[1].trim()));
                }
            }
            return new Tags(map);
        }
    }
}
