/*
 * Pop-up window data held in public strings. act_del starts as "0", while the others start as
 * null.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class PopWindow implements Serializable {

    public String act_del = "0";
    public String banner_title;
    public String pop_window_img;
    public String target_url;


}
