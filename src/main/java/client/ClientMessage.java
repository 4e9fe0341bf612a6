/*
 * Builds the JSON requests the client sends to the server. Each static factory creates an
 * instance, and the constructor stores the message type under "msg". The factory then chains
 * private add calls that write fields into the instance's own JsonObject. Connection.send calls
 * toJson to turn that object into text. Most numeric arguments are turned into strings before they
 * are added; a few, such as trade profile ids and the marketplace price and profile id, go out as
 * JSON numbers, and id lists become JSON arrays. The quick, tower and multiplayer match factories
 * fix the deck to "Growth Starter".
 */
package client;

import battle.Resources;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import platform.model.entity.message.MessageEntity;

public class ClientMessage {
    /**
     * One instance serves every message; because of pretty printing, toJson output spans several
     * lines rather than one.
     */
    private static Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Body of this message; every add writes here, and adding a key that already exists replaces
     * the earlier value, since JsonObject keeps one entry per key.
     */
    private JsonObject jo = new JsonObject();
    
    /**
     * The type in plain form, kept next to the "msg" property so callers can read it without
     * parsing the JSON.
     */
    public final String msg;

    private ClientMessage(String type) {
        jo.addProperty("msg", type);
        this.msg = type;
    }

    /**
     * Each overload returns this so factories can chain calls; the parameter type chooses the JSON
     * type, and this one stores a JSON string.
     */
    private ClientMessage add(String k, String v) {
        jo.addProperty(k, v);
        return this;
    }
    /**
     * Stores a JSON number; the factories that pass an Integer directly rely on this, so their
     * values go out unquoted.
     */
    private ClientMessage add(String k, Integer v) {
        jo.addProperty(k, v);
        return this;
    }
    
    /**
     * A fresh default Gson turns the list into a JSON array of numbers, so an empty list gives [];
     * a null list would become JsonNull and fail the cast.
     */
    private ClientMessage add(String k, List<Long> list) {
        Gson gs = new com.google.gson.Gson();
        JsonArray ja = (JsonArray)gs.toJsonTree(list);
        jo.add(k, ja);
        return this;
    }
    
    private ClientMessage add(String key, JsonElement je) {
        jo.add(key, je);
        return this;
    }

    /**
     * The wire type is "FirstConnect", and email and password are sent as plain string fields.
     */
    public static ClientMessage signIn(String email, String password) {
        return new ClientMessage("FirstConnect").add("email", email).add("password", password);
    }

    public static ClientMessage joinBattle() {
        return new ClientMessage("JoinBattle");
    }

    public static ClientMessage signOut() {
        return new ClientMessage("SignOut");
    }

    /**
     * The deck name is fixed, so only the robot name changes from call to call.
     */
    public static ClientMessage playSinglePlayerQuickMatch(String robotName) {
        return new ClientMessage("PlaySinglePlayerQuickMatch").add("deck", "Growth Starter")
                .add("robotName", robotName);
    }

    /**
     * levelId is sent as a string, so 7 becomes "7"; a null levelId throws NullPointerException
     * before the message is returned.
     */
    public static ClientMessage playSinglePlayerTowerMatch(Integer levelId) {
        return new ClientMessage("PlaySinglePlayerTowerMatch").add("deck", "Growth Starter")
                .add("levelId", levelId.toString());
    }

    public static ClientMessage quickMatchMultiPlayer() {
        return new ClientMessage("PlayMultiPlayerQuickMatch").add("deck", "Growth Starter");
    }

    public static ClientMessage gameMatchAccept() {
        return new ClientMessage("GameMatchAccept");
    }

    /**
     * Both sacrifice factories send type "SacrificeCard" and differ only in the resource field:
     * GROWTH here, CARDS in the next one.
     */
    public static ClientMessage sacrificeForResource(String card) {
        return new ClientMessage("SacrificeCard").add("card", card).add("resource", "GROWTH");
    }

    public static ClientMessage sacrificeForCards(String card) {
        return new ClientMessage("SacrificeCard").add("card", card).add("resource", "CARDS");
    }

    public static ClientMessage playCardInfo(String card) {
        return new ClientMessage("PlayCardInfo").add("card", card);
    }

    public static ClientMessage playCard(String card) {
        return new ClientMessage("PlayCard").add("card", card);
    }

    /**
     * Adds the card, then nests the single position as a one-element array under data.positions;
     * position "A1" gives "data":{"positions":["A1"]}.
     */
    public static ClientMessage playCard(String card, String position) {
        ClientMessage m = new ClientMessage("PlayCard");
        m.add("card", card);
        JsonArray positions = new JsonArray();
        positions.add(new JsonPrimitive(position));        
        JsonObject data = new JsonObject();
        data.add("positions", positions);
        m.jo.add("data", data);
        return m;
    }

    public static ClientMessage surrender() {
        return new ClientMessage("Surrender");
    }

    public static ClientMessage endPhase(String phase) {
        return new ClientMessage("EndPhase").add("phase", phase);
    }

    public static ClientMessage exitMultiplayerQueue() {
        return new ClientMessage("ExitMultiPlayerQueue");
    }

    public static ClientMessage adventureDelete() {
        return new ClientMessage("AdventureDelete");
    }

    public static ClientMessage adventureStart(String mapName) {
        return new ClientMessage("AdventureStart").add("mapName", mapName);
    }

    public static ClientMessage adventurePlay(String deck) {
        return new ClientMessage("PlaySinglePlayerAdventureMatch").add("deck", deck);
    }

    /**
     * The coordinates go out as strings: x 3 and y -1 become "3" and "-1".
     */
    public static ClientMessage adventureMove(int x, int y) {
        return new ClientMessage("AdventureMove").add("targetX", Integer.valueOf(x).toString())
                .add("targetY", Integer.valueOf(y).toString());
    }

    public static ClientMessage adventureCurrent() {
        return new ClientMessage("AdventureCurrent");
    }

    public static ClientMessage adventureMapList() {
        return new ClientMessage("AdventureMapList");
    }

    public static ClientMessage adventureMapData() {
        return new ClientMessage("AdventureMapData");
    }

    public static ClientMessage adventureData() {
        return new ClientMessage("AdventureData");
    }

    public static ClientMessage profileDataInfo() {
        return new ClientMessage("ProfileDataInfo");
    }

    public static ClientMessage profilePageInfo() {
        return new ClientMessage("ProfilePageInfo");
    }

    public static ClientMessage avatarTypes() {
        return new ClientMessage("AvatarTypes");
    }

    /**
     * Each of the five part ids is turned into a string, so any null argument throws
     * NullPointerException.
     */
    public static ClientMessage avatarSave(Integer head, Integer body, Integer leg, Integer armBack,
            Integer armFront) {
        return new ClientMessage("AvatarSave").add("head", head.toString()).add("body", body.toString())
                .add("leg", leg.toString()).add("armBack", armBack.toString())
                .add("armFront", armFront.toString());
    }

    /**
     * The ids go out under cardIds as a JSON array of numbers.
     */
    public static ClientMessage sellCards(List<Long> cardIds) {
        return new ClientMessage("SellCards").add("cardIds", cardIds);
    }

    public static ClientMessage selectPreconstructed(Resources.ResourceType resourceType) {
        return new ClientMessage("SelectPreconstructed").add("resourceType", resourceType.toString());
    }

    public static ClientMessage getStoreItems() {
        return new ClientMessage("GetStoreItems");
    }

    public static ClientMessage buyStoreItem(Long itemId) {
        return new ClientMessage("BuyStoreItem").add("itemId", itemId.toString());
    }

    public static ClientMessage redeem(String code) {
        return new ClientMessage("Redeem").add("code", code);
    }

    /**
     * Unlike most factories here, the profile id goes through the Integer overload and stays a
     * JSON number; the decline and accept factories do the same.
     */
    public static ClientMessage tradeInvite(Integer profile) {
        return new ClientMessage("TradeInvite").add("profileId", profile);
    }

    public static ClientMessage tradeDecline(Integer invitor) {
        return new ClientMessage("TradeDecline").add("profileId", invitor);
    }

    public static ClientMessage tradeAccept(Integer invitor) {
        return new ClientMessage("TradeAccept").add("profileId", invitor);
    }

    public static ClientMessage tradeCancel() {
        return new ClientMessage("TradeCancel");
    }

    public static ClientMessage tradeAddCards(List<Long> ids) {
        return new ClientMessage("TradeAddCards").add("cardIds", ids);
    }

    /**
     * A single card is sent as a string under cardId, whereas tradeAddCards sends a number array
     * under cardIds.
     */
    public static ClientMessage tradeRemoveCard(Long i) {
        return new ClientMessage("TradeRemoveCard").add("cardId", i.toString());
    }

    public static ClientMessage acceptBargain() {
        return new ClientMessage("TradeAcceptBargain");
    }

    /**
     * The gold amount is sent as a string: 150 becomes "150".
     */
    public static ClientMessage tradeSetGold(Integer gold) {
        return new ClientMessage("TradeSetGold").add("gold", gold.toString());
    }

    public static ClientMessage cardTypes() {
        return new ClientMessage("CardTypes");
    }

    public static ClientMessage libraryView() {
        return new ClientMessage("LibraryView");
    }

    public static ClientMessage getCardStats(Long id) {
        return new ClientMessage("GetCardStats").add("cardId", id.toString());
    }

    public static ClientMessage upgradeCard(List<Long> ids) {
        return new ClientMessage("UpgradeCard").add("cardIds", ids);
    }

    /**
     * Connection.send uses this and adds a newline after the text, which may itself contain
     * newlines from pretty printing.
     */
    String toJson() {
        return gson.toJson(jo);
    }

    public static ClientMessage overallStats() {
        return new ClientMessage("OverallStats");
    }

    public static ClientMessage roomEnter(String roomName) {
        return new ClientMessage("RoomEnter").add("roomName", roomName);
    }

    public static ClientMessage roomEnterFree(String roomName) {
        return new ClientMessage("RoomEnterFree").add("roomName", roomName);
    }

    public static ClientMessage getTowerInfo() {
        return new ClientMessage("GetTowerInfo");
    }

    public static ClientMessage deckList() {
        return new ClientMessage("DeckList");
    }

    /**
     * The deck's cards go under "cards", not under the "cardIds" key that the sell, trade and
     * upgrade factories use.
     */
    public static ClientMessage deckSave(String name, List<Long> cardIds) {
        return new ClientMessage("DeckSave").add("name", name).add("cards", cardIds);
    }

    /**
     * The second argument is sent under the key toProfileName.
     */
    public static ClientMessage whisper(String text, String toProfileId) {
        return new ClientMessage("Whisper").add("text", text)
                .add("toProfileName", toProfileId);
    }

    public static ClientMessage getPurchaseInfo() {
        return new ClientMessage("GetPurchaseInfo");
    }

    public static ClientMessage getFriends() {
        return new ClientMessage("GetFriends");
    }

    public static ClientMessage removeFriend(String name) {
        return new ClientMessage("RemoveFriend").add("profileName", name);
    }

    public static ClientMessage sendFriendRequest(String name) {
        return new ClientMessage("SendFriendRequest").add("profileName", name);
    }

    public static ClientMessage getFriendRequests() {
        return new ClientMessage("GetFriendRequests");
    }

    public static ClientMessage acceptFriendRequest(String rid) {
        return new ClientMessage("AcceptFriendRequest").add("requestId", rid);
    }

    public static ClientMessage declineFriendRequest(String rid) {
        return new ClientMessage("DeclineFriendRequest").add("requestId", rid);
    }

    public static ClientMessage ping() {
        return new ClientMessage("Ping");
    }

    public static ClientMessage roomChatMessage(String msg) {
        return new ClientMessage("RoomChatMessage").add("text", msg);
    }

    public static ClientMessage lobbyLookup() {
        return new ClientMessage("LobbyLookup");
    }

    /**
     * Sends the enum constant's toString, which is the constant's name unless the enum overrides
     * it.
     */
    public static ClientMessage removeMessage(MessageEntity.Type type) {
        return new ClientMessage("RemoveMessage").add("type", type.toString());
    }

    public static ClientMessage enterLimited() {
        return new ClientMessage("EnterLimited");
    }

    public static ClientMessage selectCardLimited(Long cardId) {
        // The argument is sent as a string under the key cardTypeId.
        return new ClientMessage("SelectCardLimited").add("cardTypeId", cardId.toString());
    }

    public static ClientMessage getCollectionLimited() {
        return new ClientMessage("GetCollectionLimited");
    }

    /**
     * Holds the same fields as deckSave, only added in the other order; the JSON object carries
     * the same keys and values either way.
     */
    public static ClientMessage saveDeckLimited(String name, List<Long> cardIds) {
        return new ClientMessage("DeckSaveLimited").add("cards", cardIds).add("name", name);
    }

    public static ClientMessage deckCardsLimited(String deck){
        return new ClientMessage("DeckCardsLimited").add("deck", deck);
    }
    
    public static ClientMessage withdrawLimited(String deck){
        return new ClientMessage("WithdrawLimited").add("deck", deck);
    }

    public static ClientMessage joinLobby() {
        return new ClientMessage("JoinLobby");
    }
    
    public static ClientMessage didYouKnow(){
        return new ClientMessage("DidYouKnow");
    }
    
    public static ClientMessage matchEnjoyment(Integer rating){
        return new ClientMessage("MatchEnjoyment").add("rating", rating.toString());
    }
    
    public static ClientMessage gameStats(Long gameId) {
        return new ClientMessage("GameStats").add("gameId", gameId.toString());
    }

    /**
     * Mixed encoding: cardId is sent as a string and price as a JSON number through the Integer
     * overload.
     */
    public static ClientMessage marketplaceCreateOffer(Long cardId, Integer price) {
        return new ClientMessage("MarketplaceCreateOffer").add("cardId", cardId.toString()).add("price", price);
    }

    /**
     * The profile id is sent as a JSON number, not as a string.
     */
    public static ClientMessage marketplaceOffersView(Integer profileId){
        return new ClientMessage("MarketplaceOffersView").add("profileId", profileId);
    }
    
    public static ClientMessage marketplaceCancelOffer(Long offerId){
        return new ClientMessage("MarketplaceCancelOffer").add("offerId", offerId.toString());
    }
    
    /**
     * The Short id is turned into a string, so 12 becomes "12".
     */
    public static ClientMessage marketplaceFindOffer(Short cardTypeId) {
        return new ClientMessage("MarketplaceOffersSearchView").add("cardTypeId", cardTypeId.toString());
    }

    public static ClientMessage marketplaceMakeDeal(Long offerId) {
        return new ClientMessage("MarketplaceMakeDeal").add("offerId", offerId.toString());
    }

    public static ClientMessage marketplaceFindAvailable() {
        return new ClientMessage("MarketplaceAvailableOffersListView");
    }
    
    public static ClientMessage marketplaceSoldListView() {
        return new ClientMessage("MarketplaceSoldListView");
    }
    
    /**
     * The transaction id is sent as a string under transactionId.
     */
    public static ClientMessage marketplaceClaim(Long transactionId) {
        return new ClientMessage("MarketplaceClaim").add("transactionId", transactionId.toString());
    }
    
}
