/*
 * Holds one chat entry: a title, a timestamp and a read flag, all mutable through setters; the
 * no-argument constructor is what Gson can use when ChatListConverter parses JSON.
 */
package com.welsavan.whatstoolcopy.data.model;

public
class ChatItem
{
    private String title;
    private long   timestamp;
    private boolean read;

    public
    ChatItem()
    {

    }

    /**
     * Only the title is set; timestamp stays 0 and read stays false until their setters run.
     */
    public
    ChatItem( final String title )
    {
        this.title = title;
    }

    public
    String getTitle()
    {
        return title;
    }

    public
    long getTimestamp()
    {
        return timestamp;
    }

    public
    boolean isRead()
    {
        return read;
    }

    public
    void setRead( final boolean read )
    {
        this.read = read;
    }

    public
    void setTitle( final String title )
    {
        this.title = title;
    }

    public
    void setTimestamp( final long timestamp )
    {
        this.timestamp = timestamp;
    }
}
