/*
 * Wraps a chat library message and derives a display string from it once, in the constructor,
 * through dealContent.
 */
package com.lib.bean.data;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class ChatMessage {

    private EMMessage message;
    private String content;

    public ChatMessage(EMMessage msg) {
        this.message = msg;
        // content is computed only here and in explicit dealContent calls; setMessage leaves it
        // unchanged.
        dealContent();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public EMMessage getMessage() {
        return message;
    }

    public void setMessage(EMMessage message) {
        this.message = message;
    }

    public void dealContent() {
    	content = message.getBody().toString();
    	switch (message.getType()) {
    	// Text bodies show the message text as sent. Other types keep toString as is.
    	case TXT:
    		// The cast relies on TXT messages carrying a TextMessageBody.
    		content = ((TextMessageBody) message.getBody()).getMessage();
    		break;

    	default:
    		break;
    	}
    }
}
