// Stands in for io.rong.imkit.model.Draft (RongCloud IMKit 2.x, not served): the event a saved or
// cleared draft posts on the kit's event bus.
package io.rong.imkit.model;

public class Draft {
    private final String id;
    private final int type;
    private final String content;
    private final String extra;

    public Draft(String id, int type, String content, String extra) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
