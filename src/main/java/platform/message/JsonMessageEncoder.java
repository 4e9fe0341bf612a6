/*
 * Converts server messages and game objects into JSON through one Gson instance that the static
 * initializer builds once and every encode call shares. The initializer installs an exclusion rule
 * for fields and a custom serializer for each game type. encode first lets the message fill its
 * own name field, then passes the message to Gson with its runtime class. Nested boards, units,
 * cards and rule placeholders are then handled by the registered serializers, which call back into
 * the context for their own nested values. The effect-list, ability and passive-rule serializers
 * return JSON null instead of an empty array.
 */
package platform.message;

import battle.Board;
import battle.Color;
import battle.Idol;
import battle.Position;
import battle.Resources;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.DamageType;
import battle.rule.RuleFactory;
import battle.rule.ability.AbilityRule;
import battle.rule.attack.AttackRule;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.spell.SpellRule;
import battle.util.TileSet;

import com.google.common.collect.Sets;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.pretty.time.PrettyTime;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.model.entity.card.DescBuilder;
import platform.model.entity.card.RuleDescEntity;
import platform.model.entity.deck.DeckEntity;
import platform.util.function.Function;

/**
 * Holds only static members, and being abstract it cannot be instantiated directly.
 */
public abstract class JsonMessageEncoder {
    /**
     * A {@link com.google.gson.ExclusionStrategy} that excludes {@link platform.message.SkipInMessage}
     * fields.
     */
    private static class SkipInMessageStrategy implements ExclusionStrategy {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // @Expose wins over SkipInMessage. A field with @Expose(serialize = false) is dropped,
            // and one with @Expose(serialize = true) is kept even if it also carries
            // SkipInMessage. Without @Expose, only a SkipInMessage annotation drops the field.
            // getAnnotation can see it because SkipInMessage has RUNTIME retention.
            Expose e = f.getAnnotation(Expose.class);

            if(e != null) {
                return !e.serialize();
            } else {
                return f.getAnnotation(SkipInMessage.class) != null;
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No whole class is excluded here. EffectListSerializer drops effects whose class
            // carries SkipInMessage on its own.
            return false;
        }
    }

    /**
     * Built once in the static block below and reused by all encode and toJsonTree calls.
     */
    private static final Gson gson;

    private static final String ColorKey = "color";
    private static final String PositionKey = "position";

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        builder.setExclusionStrategies(new SkipInMessageStrategy());

        // registerTypeAdapter binds to exactly the class given. The Card registration below
        // instead uses a hierarchy adapter so that it also covers Card subclasses.
        builder.registerTypeAdapter(GregorianCalendar.class, new CalendarSerializer());
        builder.registerTypeAdapter(Board.class, new BoardSerializer());
        builder.registerTypeAdapter(Tile.class, new TileSerializer());
        builder.registerTypeAdapter(Idol.class, new IdolSerializer());
        builder.registerTypeAdapter(Unit.class, new UnitSerializer());
        builder.registerTypeAdapter(Position.class, new PositionSerializer());
        builder.registerTypeAdapter(Resources.class, new ResourcesSerializer());
        builder.registerTypeHierarchyAdapter(Card.class, new CardSerializer());

        builder.registerTypeAdapter(CardType.Tags.class, new TagsSerializer());
        builder.registerTypeAdapter(CardType.AbilitiesPlaceholder.class, new AbilitiesPlaceholderSerializer());
        builder.registerTypeAdapter(CardType.TargetAreaPlaceholder.class, new TargetAreaPlaceholderSerializer());
        builder.registerTypeAdapter(CardType.PassiveRulesPlaceholder.class, new PassiveRulesPlaceholderSerializer());

        builder.registerTypeAdapter(TileSet.class, new TileCollectionSerializer());
        builder.registerTypeAdapter(Color.class, new ColorSerializer());
        builder.registerTypeAdapter(DamageType.class, new DamageTypeSerializer());

        // The TypeToken captures the full generic type, so these two serializers apply only where
        // Gson sees exactly Collection<DeckEntity> or List<Effect>.
        builder.registerTypeAdapter(new TypeToken<Collection<DeckEntity>>(){}.getType(), new DeckCollectionSerializer());
        builder.registerTypeAdapter(new TypeToken<List<Effect>>(){}.getType(), new EffectListSerializer());

        gson = builder.create();
    }



    /**
     * preSerialize must run first so the inherited msg field holds the message name before the
     * fields are read.
     */
    public static void encode(Message msg, JsonWriter writer) {
        msg.preSerialize();
        // Passing msg.getClass() makes Gson write the concrete subclass's fields, not only those
        // declared on Message.
        gson.toJson(msg, msg.getClass(), writer);
    }


    /**
     * Same steps as the writer overload, but it builds and returns the whole JSON text as a
     * String.
     */
    public static String encode(Message msg) {
        msg.preSerialize();
        return gson.toJson(msg, msg.getClass());
    }

    /**
     * An object as the messages give it, for answers that are not messages (the HTTP API).
     */
    public static JsonElement toJsonTree(Object src) {
        // No preSerialize call is made here, so a Message passed in keeps whatever msg value it
        // already had. Gson picks the serializers by the runtime class of src.
        return gson.toJsonTree(src);
    }

    //region Serializers

    // region CalendarSerializer
    static class CalendarSerializer implements JsonSerializer<Calendar> {
        @Override
        public JsonElement serialize(Calendar c, Type type, JsonSerializationContext ctx) {
            // A new formatter is made for each value. The output is a phrase relative to the time
            // of encoding, not a fixed timestamp, so the same calendar encodes differently later
            // on.
            PrettyTime format = new PrettyTime(Locale.ENGLISH);
            return new JsonPrimitive(format.format(c.getTime()));
        }
    }
    // endregion

    // region CardSerializer
    static class CardSerializer implements JsonSerializer<Card> {
        @Override
        public JsonElement serialize(Card src, Type type, JsonSerializationContext ctx) {
            JsonObject card = new JsonObject();

            // The object is built by hand, so only these five properties appear, whatever other
            // fields Card has or how they are annotated.
            card.addProperty("id", src.id());
            card.addProperty("typeId", src.type.id());
            card.addProperty("tradable", src.tradable);
            card.addProperty("isToken", src.isToken());
            card.addProperty("level", src.level);

            return card;
        }
    }
    // endregion

    // region TileCollectionSerializer
    static class TileCollectionSerializer implements JsonSerializer<TileSet> {
        @Override
        public JsonElement serialize(TileSet src, Type type, JsonSerializationContext ctx) {
            JsonArray tiles = new JsonArray();

            // Each tile becomes {color, position}. The position goes through PositionSerializer,
            // so row 2, column 3 gives "2,3". TileSerializer writes position.toString() instead.
            for(Tile t : src) {
                JsonObject tile = new JsonObject();

                tile.addProperty(ColorKey, t.color.toString());
                tile.add(PositionKey, ctx.serialize(t.position));

                tiles.add(tile);
            }

            return tiles;
        }
    }
    // endregion

    // region PositionSerializer
    static class PositionSerializer implements JsonSerializer<Position> {
        @Override
        public JsonElement serialize(Position src, Type type, JsonSerializationContext ctx) {
            // Row and column joined by a comma with no spaces, e.g. row 0, column 4 becomes "0,4".
            return new JsonPrimitive(src.row + "," + src.column);
        }
    }
    // endregion

    // region ColorSerializer
    static class ColorSerializer implements JsonSerializer<Color> {
        @Override
        public JsonElement serialize(Color color, Type type, JsonSerializationContext ctx) {
            return new JsonPrimitive(color.toString());
        }
    }
    // endregion

    // region ResourcesSerializer
    static class ResourcesSerializer implements JsonSerializer<Resources> {
        @Override
        public JsonElement serialize(Resources src, Type type, JsonSerializationContext ctx) {
            // No wrapper object is written. The JSON is whatever amounts serializes to.
            return ctx.serialize(src.amounts);
        }
    }
    // endregion

    // region DeckCollectionSerializer
    static class DeckCollectionSerializer implements JsonSerializer<Collection<DeckEntity>> {
        @Override
        public JsonElement serialize(Collection<DeckEntity> src, Type typeOfSrc, JsonSerializationContext context) {
            JsonArray decks = new JsonArray();

            // Each deck becomes {name, cards: [card id, ...]}. An empty collection gives [] rather
            // than null.
            for(DeckEntity d : src) {
                JsonObject deck = new JsonObject();

                deck.addProperty("name", d.name());

                JsonArray cardIDs = new JsonArray();
                for(Card c : d.getCards())
                    cardIDs.add(new JsonPrimitive(c.id()));

                deck.add("cards", cardIDs);

                decks.add(deck);
            }

            return decks;
        }
    }
    // endregion

    // region EffectListSerializer
    static class EffectListSerializer implements JsonSerializer<List<Effect>> {
        @Override
        public JsonElement serialize(List<Effect> src, Type typeOfSrc, JsonSerializationContext context) {
            JsonArray effects = new JsonArray();

            for(Effect e : src) {
                // getClass().getAnnotation sees only the concrete class's own annotation, because
                // SkipInMessage is not marked @Inherited.
                if(e.getClass().getAnnotation(SkipInMessage.class) != null) continue;

                JsonObject effect = new JsonObject();
                // Each effect is wrapped in a one-key object named after its class, e.g.
                // {"SomeEffect": {...}}. context.serialize uses the effect's runtime class for the
                // inner fields.
                effect.add(e.getClass().getSimpleName(), context.serialize(e));

                effects.add(effect);
            }

            // An empty list, or one where every effect was skipped, yields JSON null instead of
            // [].
            return (effects.size() > 0) ? effects : JsonNull.INSTANCE;
        }
    }
    // endregion

    // region BoardSerializer
    static class BoardSerializer implements JsonSerializer<Board> {
        @Override
        public JsonElement serialize(Board board, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject boardElement = new JsonObject();
            boardElement.addProperty(ColorKey, board.color.toString());

            JsonArray tiles = new JsonArray();
            Collection<CardType> types = Sets.newHashSet();
            for(Unit unit : board.units()) {
                types.add(unit.card.type);

                // The cast holds because UnitSerializer builds a JsonObject. Position and buffs
                // are added on top of the ap, ac, hp and card properties it writes.
                JsonObject unitElement = (JsonObject) context.serialize(unit);
                unitElement.addProperty(PositionKey, unit.tile().position.toString());

                // The "buffs" key appears only when the unit has at least one enchantment.
                List<EnchantmentRule.EnchantmentInfo> buffs = unit.enchantmentInfo();
                if (!buffs.isEmpty()) {
                    unitElement.add("buffs", context.serialize(buffs));
                }

                tiles.add(unitElement);
            }
            // Despite the key name, the array holds one entry for each unit on the board, so empty
            // tiles do not appear.
            boardElement.add("tiles", tiles);

            // Idols are reduced to their hit points in board order; e.g. three idols with 10, 10
            // and 7 hp give [10,10,7].
            Idol[] idols = board.idols();
            int[] idolsHp = new int[idols.length];
            for(int i = 0 ; i < idols.length ; i++)
                idolsHp[i] = idols[i].hp();

            boardElement.add("idols", context.serialize(idolsHp));

            return boardElement;
        }
    }
    // endregion

    // region TileSerializer
    static class TileSerializer implements JsonSerializer<Tile> {
        @Override
        public JsonElement serialize(Tile src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject tile = new JsonObject();
            tile.addProperty(ColorKey, src.color.toString());
            tile.addProperty(PositionKey, src.position.toString());

            return tile;
        }
    }
    // endregion

    // region IdolSerializer
    static class IdolSerializer implements JsonSerializer<Idol> {
        @Override
        public JsonElement serialize(Idol src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject idol = new JsonObject();
            idol.addProperty(ColorKey, src.color.toString());
            // The position is added as a plain property value, not through PositionSerializer.
            idol.addProperty(PositionKey, src.position);
            idol.addProperty("hp", src.hp());
            idol.addProperty("maxHp", src.maxHp());

            return idol;
        }
    }
    // endregion

    // region UnitSerializer
    static class UnitSerializer implements JsonSerializer<Unit> {
        @Override
        public JsonElement serialize(Unit src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject unit = new JsonObject();
            // The card goes through the hierarchy-registered CardSerializer, so only its ids and
            // flags are nested here.
            unit.add("card", context.serialize(src.card));
            unit.addProperty("ap", src.ap());
            unit.addProperty("ac", src.ac());
            unit.addProperty("hp", src.hp());

            return unit;
        }
    }
    // endregion

    // region DamageTypeSerializer
    static class DamageTypeSerializer implements JsonSerializer<DamageType> {
        @Override
        public JsonElement serialize(DamageType src, Type typeOfSrc, JsonSerializationContext context) {
            // Clients only get one of three kinds: combat, terminal or magical
            if(src.isPhysical()) {
                // isPhysical is tested before isTerminal, so a type that is both is sent as
                // COMBAT. Any type that is neither becomes MAGICAL.
                src = DamageType.COMBAT;
            } else if(src.isTerminal()) {
                src = DamageType.TERMINAL;
            } else {
                src = DamageType.MAGICAL;
            }

            // Only the collapsed constant's toString reaches the client, never the original type.
            return new JsonPrimitive(src.toString());
        }
    }
    // endregion

    // region TagsSerializer
    static class TagsSerializer implements JsonSerializer<CardType.Tags> {
        @Override
        public JsonElement serialize(CardType.Tags src, Type typeOfSrc, JsonSerializationContext context) {
            // The tags are written as whatever map toMap returns.
            return context.serialize(src.toMap());
        }
    }
    // endregion

    // region AbilitiesPlaceholderSerializer
    static class AbilitiesPlaceholderSerializer implements JsonSerializer<CardType.AbilitiesPlaceholder> {
        @Override
        public JsonElement serialize(CardType.AbilitiesPlaceholder src, Type typeOfSrc, JsonSerializationContext context) {
            JsonArray abilities = new JsonArray();

            // Rule stubs are created from the card type each time a placeholder is serialized.
            // Each ability becomes {id, name, description, cost}.
            for(AbilityRule a : RuleFactory.createAbilityRuleStubsFor(src.ct)) {
                JsonObject ability = new JsonObject();

                ability.addProperty("id", a.id());
                ability.addProperty("name", a.displayName());
                ability.addProperty("description", a.displayDescription());
                ability.add("cost", context.serialize(a.cost()));

                abilities.add(ability);
            }

            // A card type with no ability stubs yields JSON null instead of [].
            return (abilities.size() > 0) ? abilities : JsonNull.INSTANCE;
        }
    }
    // endregion

    // region TargetAreaPlaceholderSerializer
    static class TargetAreaPlaceholderSerializer implements JsonSerializer<CardType.TargetAreaPlaceholder> {
        @Override
        public JsonElement serialize(CardType.TargetAreaPlaceholder src, Type typeOfSrc, JsonSerializationContext context) {
            // The attack rule is checked first, so if a type has both, the attack's target area is
            // sent. With neither rule, the result is JSON null.
            AttackRule ar = RuleFactory.createAttackRuleStubFor(src.ct);
            if(ar != null) return new JsonPrimitive(ar.targetArea().name());

            SpellRule sr = RuleFactory.createSpellRuleStubFor(src.ct);
            if(sr != null) return new JsonPrimitive(sr.targetArea().name());

            return JsonNull.INSTANCE;
        }
    }
    // endregion

    // region PassiveRulesPlaceholderSerializer
    static class PassiveRulesPlaceholderSerializer implements JsonSerializer<CardType.PassiveRulesPlaceholder> {
        @Override
        public JsonElement serialize(CardType.PassiveRulesPlaceholder src, Type typeOfSrc, JsonSerializationContext context) {
            JsonArray passive = new JsonArray();

            // Every rule name must have a RuleDescEntity. A missing one throws InternalError,
            // which aborts encoding of the whole message. Non-passive rules are skipped.
            for(Function function : src.ct.getRules()) {
                RuleDescEntity desc = RuleDescEntity.findByName(function.name);
                if(desc == null)
                    throw new InternalError("Missing rule for " + function.name);
                else if(!desc.isPassive)
                    continue;

                JsonObject ruleObj = new JsonObject();

                // The builder is bound to this rule and card type and fills their values into the
                // placeholders of both the display name and the description text.
                DescBuilder descBuilder = new DescBuilder()
                        .rule(function)
                        .cardType(src.ct);

                ruleObj.addProperty("displayName", descBuilder.replace(desc.displayName()));
                ruleObj.addProperty("description", descBuilder.replace(desc.description));

                passive.add(ruleObj);
            }

            // Yields JSON null when the card type has no passive rules.
            return (passive.size() > 0) ? passive : JsonNull.INSTANCE;
        }
    }
    // endregion
    //endregion
}
