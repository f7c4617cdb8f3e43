/*
 * Serializable holder for one scrolling investment item: title, image, intro, activity status and
 * target URL as Strings.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class InvestmentScrool  implements Serializable {

    public String title;
    public String image;
    public String intro;
    public String act_status;
    public String target_url;
}
