/*
 * Read-only wrapper around one JSON object received from the server. fromJson parses the text,
 * type reads the "msg" field, and the getters pull out primitives or arrays by key; the constants
 * are type names to compare with type(). The getters make no checks of their own: a missing key
 * ends in NullPointerException, and text that is not a JSON object fails the cast in fromJson.
 */
package client;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

public class ServerMessage {
    private static JsonParser parser = new JsonParser();
    /**
     * Type names compared against type(); Connection checks FAIL, so when throwOnFail is set a
     * reply with "msg":"Fail" becomes a FailException.
     */
    public static final String SERVER_INFO = "ServerInfo";
    public static final String PROFILE_INFO = "ProfileInfo";
    public static final String PING = "Ping";
    public static final String OK = "Ok";
    public static final String FAIL = "Fail";
    public static final String GAME_MATCH = "GameMatch";
    public static final String GAME_INFO = "GameInfo";
    public static final String NEW_EFFECTS = "NewEffects";
    public static final String LIBRARY_VIEW = "LibraryView";
    public static final String RESOURCE_UPDATE = "ResourceUpdate";
    public static final String CARD_SACRIFICED = "CardSacrificed";
    public static final String CARD_INFO = "CardInfo";
    public static final String BATTLE_REDIRECT = "BattleRedirect";
    public static final String SURRENDER = "Surrender";
    public static final String ADVENTURE_CURRENT = "AdventureCurrent";
    public static final String ADVENTURE_MAP_LIST = "AdventureMapList";
    public static final String ADVENTURE_MAP_DATA = "AdventureMapData";
    public static final String ADVENTURE_DATA = "AdventureData";
    public static final String ADVENTURE_MOVE_RESPONSE = "AdventureMoveResponse";
    public static final String PROFILE_DATA_INFO = "ProfileDataInfo";
    public static final String PROFILE_PAGE_INFO = "ProfilePageInfo";
    public static final String AVATAR_TYPES = "AvatarTypes";
    public static final String GET_CARD_IDS = "GetCardIds";
    public static final String BUY_CARD = "BuyCard";
    public static final String BUY_STORE_ITEM_RESPONSE = "BuyStoreItemResponse";
    /**
     * The Java name differs from the value on the wire: TRADE_REQUEST matches type
     * "TradeInviteForward".
     */
    public static final String TRADE_REQUEST ="TradeInviteForward";
    public static final String TRADE_RESPONSE = "TradeResponse";
    public static final String TRADE_VIEW = "TradeView";
    public static final String MARKETPLACE_OFFERS = "MarketplaceOffersView";
    public static final String MARKETPLACE_SEARCH_VIEW = "MarketplaceOffersSearchView";
    public static final String MARKETPLACE_AVAILABLE = "MarketplaceAvailableOffersListView";
    public static final String MARKETPLACE_SOLD_LIST_VIEW = "MarketplaceSoldListView";
    public static final String CARD_TYPES = "CardTypes";
    public static final String GET_CARD_STATS = "GetCardStats";
    public static final String OVERALL_STATS = "OverallStats";
    public static final String GET_STORE_ITEMS = "GetStoreItems";
    public static final String GET_PURCHASE_INFO = "GetPurchaseInfo";
    public static final String GET_TOWER_INFO = "GetTowerInfo";
    public static final String PURCHASE_STATUS = "PurchaseStatus";
    public static final String DECK_LIST = "DeckList";
    public static final String DECK_CARDS = "DeckCards";
    public static final String ROOM_ENTER = "RoomEnter";
    public static final String LOBBY_LOOKUP = "LobbyLookup";
    public static final String WHISPER = "Whisper";
    public static final String GET_FRIENDS = "GetFriends";
    public static final String SEND_FRIEND_REQUEST = "SendFriendRequest";
    public static final String GET_FRIEND_REQUESTS = "GetFriendRequests";
    public static final String ACCEPT_FRIEND_REQUEST = "AcceptFriendRequest";
    public static final String DECLINE_FRIEND_REQUEST = "DeclineFriendRequest";
    public static final String FRIEND_REQUEST_UPDATE = "FriendRequestUpdate";
    public static final String FRIEND_UPDATE = "FriendUpdate";
    public static final String ENTER_LIMITED = "EnterLimited";
    public static final String NEXT_CARDS_LIMITED = "NextCardsLimited";
    public static final String GET_COLLECTION_LIMITED = "GetCollectionLimited";
    public static final String DID_YOU_KNOW = "DidYouKnow";
    public static final String MESSAGE = "Message";


    /**
     * data() returns this same object, so changes made through it show up in later getter calls.
     */
    private JsonObject data;
    private ServerMessage(JsonObject data) {
        this.data = data;
    }

    /**
     * Throws ClassCastException when the text parses to something other than a JSON object, such
     * as an array.
     */
    public static ServerMessage fromJson(String json) {
        return new ServerMessage((JsonObject)parser.parse(json));
    }

    /**
     * Reads the type from "msg", the same key ClientMessage writes for requests.
     */
    public String type() {
        return getString("msg");
    }

    public boolean has(String key) {
        return data.has(key);
    }

    /**
     * getAsString also converts numbers and booleans, so 5 gives "5"; a missing key ends in
     * NullPointerException.
     */
    public String getString(String key) {
        return data.getAsJsonPrimitive(key).getAsString();
    }

    /**
     * A string value is parsed rather than rejected, so "yes" gives false; a missing key ends in
     * NullPointerException.
     */
    public boolean getBoolean(String key) {
        return data.getAsJsonPrimitive(key).getAsBoolean();
    }

    @Override
    public String toString() {
        return data.toString();
    }

    /**
     * Copies each element's string form into a new list in array order; an empty array gives an
     * empty list.
     */
    public List<String> stringArray(String key) {
        JsonArray ja = data.getAsJsonArray(key);
        List<String> elements = Lists.newArrayList();
        for (JsonElement e : ja)
            elements.add(e.getAsString());
        return elements;
    }

    /**
     * Numbers written as strings such as "42" convert too, because getAsLong parses them; a
     * non-numeric element throws NumberFormatException.
     */
    public List<Long> longArray(String key) {
        JsonArray ja = data.getAsJsonArray(key);
        List<Long> elements = Lists.newArrayList();
        for (JsonElement e : ja)
            elements.add(e.getAsLong());
        return elements;
    }

    /**
     * Gives direct access to the underlying object for fields the getters do not cover.
     */
    public JsonObject data() {
        return data;
    }
}
