package platform.message.chat;

import platform.cli.Cli;
import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.service.MessageCenter;
import platform.service.chat.ChatService;
import platform.service.moderator.ModeratorService;

/**
 * The super class for chat messages sent by users on the platform.
 */
public abstract class ChatMessage extends ReceivableMessage {

    /**
     * The maximum length allowed for a chat message.
     * <p>
     * Any message longer than this value will be truncated.
     */
    public static final int MESSAGE_LENGTH_CAP = 512;

    /**
     * The name of the user that sent the message.
     * <p>
     * The server sets it to the name of the sending user.
     */
    protected String from;

    /**
     * The text to send in the chat.
     */
    public String text;

    /**
     * The censored version of text, see ChatService.censor.
     */
    private String censoredText;

    public ChatMessage() {

    }

    public ChatMessage(String from, String text) {
        this.from = from;
        this.text = text;
        this.censoredText = ChatService.censor(text);
        if (this.censoredText.equals(text)) {
            this.censoredText = null;
        }
    }

    @Override
    public final Message handle() {
        from = sender.name;
        if (text == null) {
            return fail("Text argument not set in chat message.");
        }
        if (text.length() > MESSAGE_LENGTH_CAP) {
            text = text.substring(0, MESSAGE_LENGTH_CAP);
        }

        //Replace angle-bracket tags with square brackets
        text = text.replaceAll("<(.*?)>", "[$1]");

        if (isCliMessage(text)) {
            //Messages starting with a slash are CLI commands
            CliResponse cliResponse = Cli.handle(sender, text);
            if (cliResponse != null) {
                MessageCenter.post(cliResponse, sender);
            }
            return null;
        }

        long msLeft = ModeratorService.updateMute(sender);
        if (msLeft > 0) {
            MessageCenter.post(new CliResponse(false, ModeratorService.muteMessage(msLeft)), sender);
            return null;
        }

        censoredText = ChatService.censor(text);
        if (censoredText.equals(text)) {
            censoredText = null;
        }
        return handleChatMessage();
    }


    public abstract Message handleChatMessage();

    private boolean isCliMessage(String text) {
        return text.startsWith("/");
    }

}
