/*
 * Carries optional channel search filters and turns them into the query string that ChannelFacade
 * appends to its search request.
 */
package com.cynoro.bali.channel.schedule;

import com.cynoro.bali.util.encoding.Latin;

public class ChannelSearch {
    private String rating;

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Empty when rating is null; otherwise "rating=" plus the Latin.encoder form of the rating.
     */
    public String toEncodeURL() {
        String encoded = new String();
        if (rating != null) {
            if (encoded.length() == 0) {
                encoded = encoded + "rating=" + Latin.encoder(rating);
            } else {
                encoded = encoded + "&rating=" + Latin.encoder(rating);
            }
        }
        return encoded;
    }
}
