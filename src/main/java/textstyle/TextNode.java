/*
 * Base for nodes that render text into a SpannableStringBuilder: a node is attached to a Context2
 * owner, may prepare in beforeRender, and must implement render over a start and end range.
 */
package textstyle;

import android.text.SpannableStringBuilder;

import app.element.Element;
import messaging.RemoteMessageParts;
import nodes.BlockNode;
import render.Context2;

public abstract class TextNode {
    public Context2 owner;

    public void beforeRender(Element e, SpannableStringBuilder sb, RemoteMessageParts buffer) {
    }

    public abstract void render(Element element, SpannableStringBuilder spannableStringBuilder, int start, int end, RemoteMessageParts remoteMessageParts);

    public final void appendNewline(SpannableStringBuilder sb) {
        sb.length();
        // Throws NullPointerException if attach has not been called yet.
        this.owner.getClass();
        sb.append("\n");
    }

    public boolean isBlock() {
        return this instanceof BlockNode;
    }

    public void attach(Context2 owner) {
        this.owner = owner;
    }
}
