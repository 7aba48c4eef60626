package com.galrera.zoodenzali.Models;

/**
 * One content item as the database holds it.
 */
public class Content {

    public final int id;
    public final String title;
    public final String text;
    public boolean favorite;

    public Content(int id, String title, String text, boolean favorite) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.favorite = favorite;
    }
}
