/*
 * Pairs a Fragment with a page title. The one-argument constructor leaves the title null.
 */
package com.evdavan.tj.entity;

import androidx.fragment.app.Fragment;

public class PagerBean {
    public Fragment fragment;
    public String title;

    public PagerBean(Fragment fragment) {
        this.fragment = fragment;
    }

    public PagerBean(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
