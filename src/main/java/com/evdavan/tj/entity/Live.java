/*
 * Serializable holder for one live item: title, image URLs, live and H5 links and a flag, all
 * Strings.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class Live implements Serializable {

    public String title;
    public String img_url;
    public String live_url;
    public String image_new;
    public String h5_url;
    public String flag;
}
