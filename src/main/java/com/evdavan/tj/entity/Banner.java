/*
 * Serializable holder for a banner's image, image_new and target URL strings.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class Banner implements Serializable {

    public String image;
    public String target_url;
    public String image_new;

}
